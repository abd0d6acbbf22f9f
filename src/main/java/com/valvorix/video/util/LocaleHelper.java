/*
 * Applies the region saved in PreferenceUtils to the app's resources and to the JVM default
 * locale. A fixed table maps region codes to locales, and any code missing from it falls back to
 * Locale.US. onCreate reads the preference and updates the configuration. The lookup helpers reuse
 * the same table for lists and language tags.
 */
package com.valvorix.video.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class LocaleHelper {
    public static final String LANGUAGE_MY = "ms";
    private static final String LANGUAGE_IN = "in";

    public static final String REGION_MY = "MY";
    private static final String REGION_ID = "ID";
    private static final String REGION_THAI = "TH";
    private static final String REGION_VIETNAM = "VN";

    /**
     * Keyed by region code. LinkedHashMap keeps insertion order, so predefinedLocales lists US,
     * ID, MY, TH, VN, CN, TW in that order. The map is filled once, in the static block.
     */
    private static HashMap<String, Locale> sLanguages = new LinkedHashMap<>();

    static {
        sLanguages.put(Locale.US.getCountry(), Locale.US);
        // Keyed by region ID, but the locale is built with the language code "in".
        sLanguages.put(REGION_ID, new Locale(LANGUAGE_IN, REGION_ID));
        sLanguages.put(REGION_MY, new Locale(LANGUAGE_MY, REGION_MY));
        sLanguages.put(REGION_THAI, new Locale("th", REGION_THAI));
        sLanguages.put(REGION_VIETNAM, new Locale("vi", REGION_VIETNAM));
        sLanguages.put(Locale.PRC.getCountry(), Locale.PRC);
        sLanguages.put(Locale.TRADITIONAL_CHINESE.getCountry(), Locale.TRADITIONAL_CHINESE);
    }

    private LocaleHelper() {

    }

    /**
     * The update only touches the current Resources configuration, so this has to run again after
     * the saved region changes.
     */
    public static void onCreate(Context context) {
        String region = PreferenceUtils.localeCode(context);
        setLocale(context, region);
    }

    private static void setLocale(Context context, String region) {
        updateResource(context, region);
    }

    @TargetApi(17)
    private static void updateResource(Context context, String region) {
        Locale locale = sLanguages.get(region);
        // An unknown or null region selects Locale.US.
        if (locale == null) {
            locale = Locale.US;
        }
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        if (CompatUtils.IS_ANDROID_17_LATER) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        // Also changes the JVM-wide default, so later formatting without an explicit locale, such
        // as SimpleDateFormat in DateTimeUtils, follows the chosen region.
        Locale.setDefault(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    private static void persist(Context context, String language) {
        PreferenceUtils.changeAppLocale(language, context);
    }

    public static List<Locale> predefinedLocales() {
        // Returns a fresh list, so callers can change it without touching the table.
        return new ArrayList<>(sLanguages.values());
    }

    public static Locale getLocale(String country) {
        Locale local = sLanguages.get(country);
        if (local == null) {
            local = Locale.US;
        }
        return local;
    }

    public static String convertLocalCode(Context context) {
        String code = PreferenceUtils.localeCode(context);
        Locale locale = getLocale(code);
        LogUtils.LOGD(LocaleHelper.class.getSimpleName(), " result " + locale.getLanguage() + "-" + locale.getCountry());
        // Builds a language-region tag: region "MY" gives "ms-MY", and an unknown code gives
        // "en-US".
        return locale.getLanguage() + "-" + locale.getCountry();
    }
}
