/*
 * Converts between dates, millisecond times and formatted text. It uses Calendar for date
 * arithmetic and SimpleDateFormat or Android's DateFormat for text, and it inherits DateUtils'
 * static helpers.
 */
package com.valvorix.video.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTimeUtils extends DateUtils {
    public static final String FORMAT_SUBTITLE_TIME_CODE = "HH:mm:ss,SSS";
    public static final String FORMAT_BIRTHDAY = "yyyy/MM/dd";
    public static final String YYYYMMDD = "yyyyMMdd";

    private DateTimeUtils() {
    }


    public static String formatMills(long timeMills, String format) {
        // Formats in the device's default time zone, so the same mills can print differently on
        // devices set to other zones.
        return DateFormat.format(format, timeMills).toString();
    }

    /**
     * Moves today by day days, or back when backward is true, keeping the time of day. Adding to
     * DAY_OF_YEAR crosses year ends, so Jan 1 minus 1 gives Dec 31 of the previous year.
     */
    public static long getDaysSpanTime(Date today, int day, boolean backward) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(today);
        if (backward) {
            cal.add(Calendar.DAY_OF_YEAR, -day);
        } else {
            cal.add(Calendar.DAY_OF_YEAR, day);
        }
        return cal.getTimeInMillis();
    }

    /**
     * Parses in GMT and returns 0 when parsing fails. With FORMAT_SUBTITLE_TIME_CODE,
     * "00:00:01,500" gives 1500, because the missing date fields default to 1 January 1970.
     */
    public static long stringToMills(String timeString, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = null;
        long timeInMills = 0;
        try {
            date = sdf.parse(timeString);
            timeInMills = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeInMills;
    }

    /**
     * month is zero-based, as in Calendar. The fields not set keep the current time of day, and
     * the text uses the default zone.
     */
    public static String formatToLocaleDate(String format, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(calendar.getTime());
    }

    /**
     * Follows the same Calendar rules, so the result carries the current hour, minute, second and
     * millisecond rather than midnight.
     */
    public static long getMills(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }

    public static String formatToLocaleDate(Context context, long timeInMills) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMills);
        // Uses the medium date style of the user's current locale.
        java.text.DateFormat dateFormat = android.text.format.DateFormat.getMediumDateFormat(context);
        return dateFormat.format(calendar.getTime());
    }
}
