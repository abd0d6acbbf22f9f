/*
 * Static helpers that test a string against a regular expression and turn a byte count into a
 * localized size label in megabytes or gigabytes.
 */
package com.valvorix.video.util;

import android.content.Context;

import com.valvorix.video.R;

import java.util.regex.Pattern;

public class StringUtils {
    public static final String SPECIAL_CHAR_REGULAR_EXPRESSION = ".*[\\~\\!\\@\\#\\$\\%\\^\\&\\*\\ " +
            "\\.\\(\\)\\_\\+].*";
    public static final String EMAIL_REGULAR_EXPRESSION = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A" +
            "-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";

    /**
     * Compiles the pattern again on every call. A null pattern or null input returns false, and
     * matches() requires the whole string to match, not just a part of it.
     */
    public static boolean verifyRegular(String regular, String str) {
        if (regular == null) {
            return false;
        }
        Pattern p = Pattern.compile(regular);
        return str != null && p.matcher(str).matches();

    }

    /**
     * Sizes below one GiB use the whole-megabyte count, which integer division truncates.
     * 524,288,000 bytes gives 500 MB, while 1,610,612,736 bytes gives a GB value of 1.5.
     */
    public static String formatFileSize(Context context, long bytes) {
        final double sizeGB = bytes * 1.0 / (1024 * 1024 * 1024);
        final long sizeMB = bytes / (1024 * 1024);
        if (sizeGB < 1.0) {
            return String.format(context.getString(R.string.formatter_byte_mb), sizeMB);
        } else {
            return String.format(context.getString(R.string.formatter_byte_gb), sizeGB);
        }
    }
}
