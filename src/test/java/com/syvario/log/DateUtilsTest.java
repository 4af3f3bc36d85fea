/*
 * Checks DateUtils' compact integer keys and its relative time labels against the default time
 * zone and the current date. Day keys are yyyyMMdd and minute keys yyyyMMddHHmm; each is tested in
 * both directions, so a key turned into a date and back gives the same key.
 */
package com.syvario.log;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DateUtilsTest {

    private static Date at(int year, int month, int day, int hour, int minute, int second) {
        // Takes a 1-based month, as written in the keys, and turns it into Calendar's 0-based one.
        return new GregorianCalendar(year, month - 1, day, hour, minute, second).getTime();
    }

    @Test
    public void dayAndMinuteKeysRoundTrip() {
        assertEquals(20160305, DateUtils.toDayKey(at(2016, 3, 5, 12, 30, 45)));
        // A day key parses to midnight at the start of that day.
        assertEquals(at(2016, 3, 5, 0, 0, 0), DateUtils.dayIntToDate(20160305));
        assertEquals(20161231, DateUtils.toDayKey(DateUtils.dayIntToDate(20161231)));

        // The seconds are dropped: 12:30:45 gives 201603051230, and parsing that key gives
        // 12:30:00 as epoch milliseconds.
        assertEquals(201603051230L, DateUtils.toMinuteKey(at(2016, 3, 5, 12, 30, 45).getTime()));
        assertEquals(at(2016, 3, 5, 12, 30, 0).getTime(), DateUtils.parseCompactDateTime(201603051230L));
        assertEquals(201612312359L, DateUtils.toMinuteKey(DateUtils.parseCompactDateTime(201612312359L)));
    }

    @Test
    public void relativeTimeNamesTodayYesterdayThisYearAndOtherYears() {
        Calendar now = Calendar.getInstance();
        Calendar today = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 8, 5);
        // A time of today shows as the clock time alone.
        assertEquals("08:05", DateUtils.formatRelativeTime(today.getTime()));
        assertEquals("2015年3月5日 08:05", DateUtils.formatRelativeTime(at(2015, 3, 5, 8, 5, 0)));

        // a day of this year that is neither today nor yesterday
        boolean early = now.get(Calendar.DAY_OF_YEAR) > 2;
        // After 2 January, 1 January of this year is neither today nor yesterday; on 1 or 2
        // January, 31 December of this year is used instead.
        Date thisYear = at(now.get(Calendar.YEAR), early ? 1 : 12, early ? 1 : 31, 8, 5, 0);
        assertEquals(early ? "1月1日 08:05" : "12月31日 08:05", DateUtils.formatRelativeTime(thisYear));

        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // on 1 January yesterday is in the year before, which shows in full (never skipped)
        assertEquals(yesterday.get(Calendar.YEAR) == now.get(Calendar.YEAR) ? "昨天 08:05" : yesterday.get(Calendar.YEAR) + "年12月31日 08:05",
                DateUtils.formatRelativeTime(yesterday.getTime()));
    }
}
