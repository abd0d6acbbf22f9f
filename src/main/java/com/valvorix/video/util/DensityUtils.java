package com.valvorix.video.util;

import android.content.Context;

/**
 * Conversions with the display metrics of the context's resources.
 */
public class DensityUtils {

    private DensityUtils() {
    }

    /**
     * Rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Follows the orientation: the width of the current configuration.
     */
    public static int getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
