package com.valvorix.video.util;

import android.util.Log;

/**
 * Thin wrapper of {@link Log}: every tag of the app carries the same prefix and is kept within
 * the length that {@link Log#isLoggable(String, int)} accepts.
 */
public class LogUtils {
    private static final String LOG_PREFIX = "vrx_";
    private static final int MAX_LOG_TAG_LENGTH = 23;

    private LogUtils() {
    }

    public static String makeLogTag(String str) {
        String tag = LOG_PREFIX + str;
        return tag.length() > MAX_LOG_TAG_LENGTH ? tag.substring(0, MAX_LOG_TAG_LENGTH) : tag;
    }

    public static String makeLogTag(Class<?> cls) {
        return makeLogTag(cls.getSimpleName());
    }

    public static void LOGD(String tag, String message) {
        Log.d(tag, message);
    }

    public static void LOGI(String tag, String message) {
        Log.i(tag, message);
    }

    public static void LOGW(String tag, String message) {
        Log.w(tag, message);
    }

    public static void LOGE(String tag, String message) {
        Log.e(tag, message);
    }
}
