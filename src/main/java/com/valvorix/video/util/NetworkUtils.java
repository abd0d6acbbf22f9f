/*
 * Tracks connectivity in four public static flags that any code can read. checkNetworkConnectivity
 * refreshes all four, and each check queries the active network again. The mobile subtype decides
 * whether a connection counts as fast. getIpAddress separately reads the Wi-Fi address and prints
 * it as dotted decimal.
 */
package com.valvorix.video.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class NetworkUtils {
    /**
     * Each flag starts false and holds the result of the latest checkNetworkConnectivity call. It
     * stays as it is until that call runs again, which NetworkReceiver does on each broadcast.
     */
    public static boolean wifiConnected = false;
    public static boolean mobileConnected = false;
    public static boolean isOnLine = false;
    public static boolean fastConnected = false;

    private NetworkUtils() {
    }

    private static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when no network is active, and each check below treats that as not
        // connected.
        return cm.getActiveNetworkInfo();
    }

    public static void checkNetworkConnectivity(Context context) {
        // The four checks query the system separately, so if the network changes between them, the
        // flags can disagree for that round.
        isConnected(context);
        isConnectedMobile(context);
        isConnectedWifi(context);
        isConnectedFast(context);
    }

    private static boolean isConnected(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return isOnLine = (info != null && info.isConnected());
    }

    private static boolean isConnectedWifi(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return wifiConnected = (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    private static boolean isConnectedMobile(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return mobileConnected = (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    private static boolean isConnectedFast(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // A connection counts as fast only when it is connected and isConnectionFast accepts its
        // type and subtype.
        return fastConnected = (info != null && info.isConnected() && isConnectionFast(info.getType(),
                info.getSubtype()));
    }

    /**
     * Wi-Fi is always fast, mobile depends on the subtype, and any other type counts as slow. For
     * example, TYPE_MOBILE with NETWORK_TYPE_LTE gives true, and with NETWORK_TYPE_EDGE gives
     * false.
     */
    private static boolean isConnectionFast(int type, int subType) {
        boolean result = true;
        if (type == ConnectivityManager.TYPE_WIFI) {
            result = true;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    result = false;
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    result = false;
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    result = false;
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    result = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    result = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    result = false;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    result = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    result = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    result = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    result = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    result = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    result = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    result = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    result = false;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    result = true;
                    break;
                // Unknown
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                // Unknown subtypes, and any subtype not listed above, count as slow.
                default:
                    result = false;
                    break;
            }
        } else {
            result = false;
        }
        return result;
    }

    public static String getIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // WifiInfo gives the IPv4 address as an int with the first octet in the lowest byte, and
        // gives 0 when Wi-Fi has no address.
        int ip = wifiManager.getConnectionInfo().getIpAddress();

        return String.format("%d.%d.%d.%d", ip & 0xff, ip >> 8 & 0xff, ip >> 16 & 0xff,
                ip >> 24 & 0xff);
    }

}
