/*
 * Converts between epoch milliseconds and packed decimal date numbers such as 20040101121245, in
 * the layouts named by DatePattern. toDateNumber formats a time with a digits-only
 * SimpleDateFormat pattern and reads the text back as a long. toMillis peels the number apart two
 * digits at a time, from the lowest, and hands a dash-separated date string to
 * DateUtils.parseDate.
 */
package com.syvario.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils2 {
    public static long toDateNumber(DatePattern dateUtils, long nDate) {
        // The starting value is only a fallback, since each of the six enum constants overwrites
        // it.
        String pattern = "yyyyMMdd";
        switch (dateUtils) {
            case YYYYMMDD:
                pattern = "yyyyMMdd";
                break;
            case YYYYMMDDHHMM:
                pattern = "yyyyMMddHHmm";
                break;
            case YYYYMMDDHHMMSS:
                pattern = "yyyyMMddHHmmss";
                break;
            case YYMMDD:
                pattern = "yyMMdd";
                break;
            case YYMMDDHHMM:
                pattern = "yyMMddHHmm";
                break;
            case YYMMDDHHMMSS:
                pattern = "yyMMddHHmmss";
                break;
        }
        // Every pattern holds only numeric fields, so the formatted text parses as a long;
        // formatting uses the JVM default time zone, and a new SimpleDateFormat is made on each
        // call, so no instance is shared between threads.
        return Long.valueOf(new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(nDate)));
    }

    // Splits the packed decimal date number into its fields, starting from the lowest two digits.
    public static long toMillis(DatePattern dateUtils, long nDate) {
        // Fields the chosen layout lacks stay zero and are never printed, because each case
        // formats only its own fields.
        long timeMillis = 0;
        long year = 0;
        long month = 0;
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        long remain = 0;
        switch (dateUtils) {
            case YYYYMMDD:
                remain = nDate;
                day = remain % 100;
                remain /= 100;
                month = remain % 100;
                remain /= 100;
                // The modulo keeps the lowest four digits, so for 120040101 the remaining 12004
                // becomes year 2004 and the extra leading digit is dropped.
                year = remain % 10000;
                // Month and day are zero-padded but not range-checked here; the string is parsed
                // by DateUtils.parseDate with the pattern matching its layout.
                timeMillis = DateUtils.parseDate(String.format("%04d-%02d-%02d", year, month, day), "yyyy-MM-dd").getTime();
                break;
            case YYYYMMDDHHMM:
                // For 200401011212 the steps give minute 12, hour 12, day 01, month 01, and year
                // 2004 from what remains.
                remain = nDate;
                min = remain % 100;
                remain /= 100;
                hour = remain % 100;
                remain /= 100;
                day = remain % 100;
                remain /= 100;
                month = remain % 100;
                remain /= 100;
                year = remain % 10000;
                timeMillis = DateUtils.parseDate(String.format("%04d-%02d-%02d %02d:%02d", year, month, day, hour, min), "yyyy-MM-dd HH:mm").getTime();
                break;
            case YYYYMMDDHHMMSS:
                remain = nDate;
                sec = remain % 100;
                remain /= 100;
                min = remain % 100;
                remain /= 100;
                hour = remain % 100;
                remain /= 100;
                day = remain % 100;
                remain /= 100;
                month = remain % 100;
                remain /= 100;
                year = remain % 10000;
                timeMillis = DateUtils.parseDate(String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, min, sec), "yyyy-MM-dd HH:mm:ss").getTime();
                break;
            case YYMMDD:
                remain = nDate;
                day = remain % 100;
                remain /= 100;
                month = remain % 100;
                remain /= 100;
                // Only two year digits survive, so the century depends on how DateUtils.parseDate
                // reads the yy field.
                year = remain % 100;
                timeMillis = DateUtils.parseDate(String.format("%02d-%02d-%02d", year, month, day), "yy-MM-dd").getTime();
                break;
            case YYMMDDHHMM:
                remain = nDate;
                min = remain % 100;
                remain /= 100;
                hour = remain % 100;
                remain /= 100;
                day = remain % 100;
                remain /= 100;
                month = remain % 100;
                remain /= 100;
                year = remain % 100;
                timeMillis = DateUtils.parseDate(String.format("%02d-%02d-%02d %02d:%02d", year, month, day, hour, min), "yy-MM-dd HH:mm").getTime();
                break;
            case YYMMDDHHMMSS:
                // For 040101121245 the steps give second 45, minute 12, hour 12, day 01, month 01
                // and year 04.
                remain = nDate;
                sec = remain % 100;
                remain /= 100;
                min = remain % 100;
                remain /= 100;
                hour = remain % 100;
                remain /= 100;
                day = remain % 100;
                remain /= 100;
                month = remain % 100;
                remain /= 100;
                year = remain % 100;
                timeMillis = DateUtils.parseDate(String.format("%02d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, min, sec), "yy-MM-dd HH:mm:ss").getTime();
                break;
        }
        return timeMillis;
    }
}
