package com.syvario.log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers; the packed decimal date numbers themselves are converted by DateUtils2.
 */
public class DateUtils {

    /**
     * Returns null when the text does not match the pattern.
     */
    public static Date parseDate(String text, String pattern) {
        try {
            // SimpleDateFormat is not thread-safe, so each call makes its own instance.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Day key such as 20160305 (yyyyMMdd) to the start of that day.
     */
    public static Date dayIntToDate(long dayKey) {
        return new Date(DateUtils2.toMillis(DatePattern.YYYYMMDD, dayKey));
    }

    public static int toDayKey(Date date) {
        // yyyyMMdd numbers such as 20160305 stay below Integer.MAX_VALUE (2147483647), so the cast
        // keeps the value.
        return (int) DateUtils2.toDateNumber(DatePattern.YYYYMMDD, date.getTime());
    }

    /**
     * Epoch milliseconds to a minute key such as 201603051230 (yyyyMMddHHmm).
     */
    public static long toMinuteKey(long millis) {
        // The 12-digit yyyyMMddHHmm form exceeds the int range, so it is a long.
        return DateUtils2.toDateNumber(DatePattern.YYYYMMDDHHMM, millis);
    }

    /**
     * Minute key such as 201603051230 (yyyyMMddHHmm) to epoch milliseconds.
     */
    public static long parseCompactDateTime(long minuteKey) {
        return DateUtils2.toMillis(DatePattern.YYYYMMDDHHMM, minuteKey);
    }

    /**
     * Chat time stamp: "HH:mm" today, "昨天 HH:mm" yesterday, "M月d日 HH:mm" earlier this year,
     * else "yyyy年M月d日 HH:mm".
     */
    public static String formatRelativeTime(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern;
        if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            pattern = "yyyy年M月d日 HH:mm";
        } else if (then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else if (then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) - 1) {
            pattern = "昨天 HH:mm";
        } else {
            pattern = "M月d日 HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static boolean isWithinThirtySeconds(long time1, long time2) {
        // The comparison is strict: a gap of exactly 30000 ms does not count as within.
        return Math.abs(time1 - time2) < 30 * 1000;
    }
}
