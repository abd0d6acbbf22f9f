package com.valvorix.video.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.valvorix.video.R;

/**
 * Reads and writes the app's default SharedPreferences, the same file that ApplicationModule
 * provides and that the preference listeners watch.
 */
public class PreferenceUtils {

    private static final String KEY_PLAY_WIFI_ONLY = "pref_key_play_wifi_only";
    private static final String KEY_DOWNLOAD_WIFI_ONLY = "pref_key_download_wifi_only";

    private PreferenceUtils() {
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(Context context, String key) {
        return getSharedPreferences(context).getBoolean(key, false);
    }

    public static void saveBooleanConfig(Context context, String key, boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return getSharedPreferences(context).getLong(key, 0);
    }

    public static void saveLong(Context context, String key, long value) {
        getSharedPreferences(context).edit().putLong(key, value).apply();
    }

    /**
     * Null when nothing is stored under key.
     */
    public static String getString(Context context, String key) {
        return getSharedPreferences(context).getString(key, null);
    }

    public static void saveString(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * The country code of the chosen app language, as LocaleHelper maps it; US until one is
     * chosen.
     */
    public static String localeCode(Context context) {
        return getSharedPreferences(context).getString(
                context.getString(R.string.pref_key_locale), Constants.LOCALE_US);
    }

    /**
     * Stores the country code under the key LanguageActivity listens to.
     */
    public static void changeAppLocale(String countryCode, Context context) {
        saveString(context, context.getString(R.string.pref_key_locale), countryCode);
    }

    /**
     * Wi-Fi only is the default, so nothing plays or downloads on mobile data unasked.
     */
    public static boolean isPlayWifiOnly(Context context) {
        return getSharedPreferences(context).getBoolean(KEY_PLAY_WIFI_ONLY, true);
    }

    public static void savePlayPref(Context context, boolean wifiOnly) {
        saveBooleanConfig(context, KEY_PLAY_WIFI_ONLY, wifiOnly);
    }

    public static boolean isDownloadWifiOnly(Context context) {
        return getSharedPreferences(context).getBoolean(KEY_DOWNLOAD_WIFI_ONLY, true);
    }

    public static void saveDownloadPref(Context context, boolean wifiOnly) {
        saveBooleanConfig(context, KEY_DOWNLOAD_WIFI_ONLY, wifiOnly);
    }
}
