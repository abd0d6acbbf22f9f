/*
 * Shared constants: language and region codes for the supported locales, their display names, a
 * feedback address and numeric gender codes.
 */
package com.valvorix.video.util;

public class Constants {
    /**
     * Simplified and traditional Chinese share the language code "zh", so only the region codes
     * below tell them apart.
     */
    public static final String LANGUAGE_US = "en";
    public static final String LANGUAGE_CN = "zh";
    public static final String LANGUAGE_TW = "zh";
    public static final String LANGUAGE_MY = "ms";

    public static final String LOCALE_US = "US";
    public static final String LOCALE_CN = "CN";
    public static final String LOCALE_TW = "TW";
    public static final String LOCALE_MY = "MY";

    public static final String LOCALE_DISPLAY_LANGUAGE_CN = "简体中文";
    public static final String LOCALE_DISPLAY_LANGUAGE_TW = "繁體中文";
    public static final String LOCALE_DISPLAY_LANGUAGE_US = "English";
    public static final String LOCALE_DISPLAY_LANGUAGE_MY = "Bahasa Melayu";

    public static final String FEEDBACK_EMAIL = "feedback@mail.example";

    /**
     * Gender codes 0 to 3. Code that stores or compares them relies on these exact numbers.
     */
    public static final int SECRET = 0;
    public static final int MALE = 1;
    public static final int FEMALE = 2;
    public static final int OTHER = 3;

    private Constants() {}
}
