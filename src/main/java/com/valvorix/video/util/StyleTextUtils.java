package com.valvorix.video.util;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Builds styled text: each method spans the whole text, and concat keeps the spans.
 */
public class StyleTextUtils {

    private StyleTextUtils() {
    }

    public static CharSequence bold(String text) {
        return span(text, new StyleSpan(Typeface.BOLD));
    }

    /**
     * @param color a color value, not a resource id
     */
    public static CharSequence color(int color, String text) {
        return span(text, new ForegroundColorSpan(color));
    }

    public static CharSequence concat(CharSequence... texts) {
        return TextUtils.concat(texts);
    }

    private static CharSequence span(String text, Object what) {
        SpannableString s = new SpannableString(text);
        s.setSpan(what, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
}
