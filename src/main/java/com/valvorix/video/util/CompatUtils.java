/*
 * Hides API-level differences for resources, views and storage size. The version flags are
 * computed once, when the class loads. Each helper uses the newer framework call when its flag is
 * set and the older call otherwise. TargetApi lets the newer calls compile against a lower minimum
 * level.
 */
package com.valvorix.video.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

public class CompatUtils {
    /**
     * Read from Build.VERSION.SDK_INT at class load and never recomputed. LocaleHelper and
     * StorageUtils use these flags as well as the helpers here.
     */
    public static final boolean IS_ANDROID_M_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    public static final boolean IS_ANDROID_L_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public static final boolean IS_ANDROID_J_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    public static final boolean IS_ANDROID_18_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    public static final boolean IS_ANDROID_19_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    public static final boolean IS_ANDROID_17_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;

    private CompatUtils() {
    }

    public static double getExternalTotalSpaceInGB() {
        // StorageUtils.getExternalTotalSpaceInMB has already dropped any part below one MB, and
        // this then divides by 1024 in floating point, so 3584 MB gives 3.5.
        return StorageUtils.getExternalTotalSpaceInMB() * 1.0 / 1024.0;
    }


    @TargetApi(Build.VERSION_CODES.M)
    public static int getColor(Context context, int color) {
        if (IS_ANDROID_M_LATER) {
            // From M on, the theme-aware overload resolves theme attributes inside the color
            // resource against context's theme.
            return context.getResources().getColor(color, context.getTheme());
        } else {
            return context.getResources().getColor(color);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void setTextApperance(TextView tv, int resId) {
        if (IS_ANDROID_M_LATER) {
            tv.setTextAppearance(resId);
        } else {
            tv.setTextAppearance(tv.getContext(), resId);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static ColorStateList getColorList(Context context, int colorList) {
        if(IS_ANDROID_M_LATER) {
            return context.getResources().getColorStateList(colorList, context.getTheme());
        }else {
            return context.getResources().getColorStateList(colorList);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Drawable getDrawable(Context context, int color) {
        if (IS_ANDROID_L_LATER) {
            return context.getResources().getDrawable(color, context.getTheme());
        } else {
            return  context.getResources().getDrawable(color);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setBackgroundDrawable(View v, Drawable drawable) {
        if(IS_ANDROID_J_LATER) {
            // Both branches set the background, but setBackground exists only from Jelly Bean on,
            // which is why the flag is checked.
            v.setBackground(drawable);
        } else {
            v.setBackgroundDrawable(drawable);
        }
    }

    public static int getDimenInPixels(Context context, int id) {
        // Rounds to whole pixels, and a nonzero size becomes at least 1 px. getDimension below
        // keeps the fraction.
        return context.getResources().getDimensionPixelSize(id);
    }

    public static float getDimension(Context context, int id) {
        return context.getResources().getDimension(id);
    }
}
