package com.valvorix.video.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Identifies the device and this build of the app in login and analytics requests.
 */
public class DeviceUtils {

    /**
     * The application id and versionName of the manifest.
     */
    private static final String APP_ID = "com.valvorix.video";
    private static final String APP_VERSION = "1.0";

    private DeviceUtils() {
    }

    @SuppressLint("HardwareIds")
    public static String androidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The telephony id when READ_PHONE_STATE is granted and the system hands it out, otherwise the
     * Android ID.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String deviceId(Context context) {
        String id = null;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                id = tm == null ? null : tm.getDeviceId();
            } catch (SecurityException e) {
                // Android 10 and later keep the id from ordinary apps even with the permission.
                e.printStackTrace();
            }
        }
        return TextUtils.isEmpty(id) ? androidId(context) : id;
    }

    public static String appId() {
        return APP_ID;
    }

    public static String appVersion() {
        return APP_VERSION;
    }

    public static String osVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String modelNumber() {
        return Build.MODEL;
    }
}
