/*
 * Static helpers that read and write two global Android system settings, screen brightness and
 * accelerometer auto-rotation, through the caller's ContentResolver; the private constructor keeps
 * the class from being instantiated.
 */
package com.valvorix.video.module.player;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

public class PlayHelper {

    private PlayHelper() {
    }


    /**
     * 设置屏幕亮度
     */
    public static void setBrightness(Context context, int brightness) {
        // Writes the global system value, not a per-window one, on the system's 0–255 scale;
        // writing system settings needs the WRITE_SETTINGS permission.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
    }

    /**
     * Get system brightness
     */
    public static int getBrightness(Context context) {
        ContentResolver cr = context.getContentResolver();
        int brightness = 0;
        try {
            // If the setting is missing, the exception is swallowed and 0 is returned.
            brightness = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException ignored) {
        }
        return brightness;
    }

    /**
     * set auto screen rotation or not.
     */
    public static boolean setAutoOrientationEnabled(Context context, boolean enabled) {
        return Settings.System.putInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
    }

    /**
     * Check screen auto rotation status.
     */
    public static boolean isAutoOrientationEnabled(Context context) {
        boolean enabled = false;
        if (context != null) {
            try {
                // Only a stored value of 1 counts as enabled; a null context or a missing setting
                // yields false.
                enabled = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
        return enabled;
    }
}
