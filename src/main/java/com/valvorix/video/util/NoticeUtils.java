/*
 * Shows short or long toasts from either a string resource id or plain text.
 */
package com.valvorix.video.util;

import android.content.Context;
import android.widget.Toast;

public class NoticeUtils {
    private NoticeUtils() {
    }

    public static void toastShort(Context context, int res) {
        // Toasts must be created on a thread with a Looper, normally the main thread, and this
        // holds for every method here.
        Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
    }

    public static void toastShort(Context context, String toastText) {
        Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
    }

    public static void toastLong(Context context, int res) {
        Toast.makeText(context, context.getString(res), Toast.LENGTH_LONG).show();
    }

    public static void toastLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
