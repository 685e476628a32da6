/*
 * Static date and time helpers, most of which pass a fixed pattern, locale or time zone to
 * DateUtils3 and return its result, while the clock and day-start helpers compute directly with
 * Calendar and Formatter. Date strings come in a few fixed shapes, such as compact "yyyyMMdd",
 * dashed "yyyy-MM-dd" and ISO-like UTC timestamps.
 */
package com.gartetro.keep.common.utils;

import androidx.annotation.NonNull;

import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

@Deprecated
public class DateUtils2 {

  /**
   * The clock's milliseconds are not printed; the pattern writes a literal ".000Z" after the
   * seconds.
   */
  public static String getUtcTimestamp() {
    return DateUtils3.INSTANCE.formatMillisUtc(
        "yyyy-MM-dd'T'HH:mm:ss'.000Z'",
        System.currentTimeMillis()
    );
  }

  public static Date parseIsoDateTime(String datetime) {
    return DateUtils3.INSTANCE.parseDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", datetime);
  }

  public static Date parseCompactDate(String date) {
    return DateUtils3.INSTANCE.parseDate("yyyyMMdd", date);
  }

  public static String formatChineseDate(String date) {
    return DateUtils3.INSTANCE.convertDateFormat(date, "MM月dd日", DateUtils3.INSTANCE.getUsLocale(), "MMM dd",
        Locale.getDefault()
    );
  }

  public static Calendar parseCalendar(String date) {
    return DateUtils3.INSTANCE.parseCalendar("yyyy-MM-dd HH:mm:ss", date,
        TimeZone.getDefault()
    );
  }

  public static String formatEnglishToIso(String date) {
    return DateUtils3.INSTANCE.convertDatePatternLocal(date, "dd MMMM yyyy",
        "yyyy-MM-dd");
  }

  public static String formatIsoToEnglish(@NonNull String date) {
    return DateUtils3.INSTANCE.convertDatePatternLocal(date, "yyyy-MM-dd", "dd MMMM yyyy");
  }

  public static String formatDayOfMonth(String date) {
    return DateUtils3.INSTANCE.convertDatePattern(date, "yyyyMMdd", "dd");
  }

  public static String formatWeekday(String date) {
    return DateUtils3.INSTANCE.convertDatePattern(date, "yyyyMMdd", "EE");
  }

  public static String formatShortDateTime(String datetime) {
    return DateUtils3.INSTANCE.formatDateWith(
        "MMM dd HH:mm",
        DateUtils3.INSTANCE.parseDate("yyyy-MM-dd'T'HH:mm:ss'.000Z'", datetime),
        Locale.getDefault(),
        TimeZone.getDefault()
    );
  }

  /**
   * Splits seconds into minutes and seconds, zero-padding each below 10: 125 gives "02:05" with
   * colon or "02'05\"" without. Minutes are not capped, so 6000 gives "100:00".
   */
  public static String formatClock(long seconds, boolean colon) {
    long mins = seconds / 60;
    String minStr = ((mins > 9) ? "" : "0") + mins;
    long secs = seconds % 60;
    String secStr = ((secs > 9) ? "" : "0") + secs;
    return minStr + (colon ? ":" : "'") + secStr + (colon ? "" : "\"");
  }

  /**
   * 格式化为 HH:mm:ss
   *
   * @param seconds total seconds
   */
  public static String formatHms(int seconds) {
    // For example 3725 gives hr 1, min 2, sec 5, printed "01:02:05"; hours do not wrap at 24.
    int sec = seconds % 60;
    int min = (seconds / 60) % 60;
    int hr = seconds / 3600;
    StringBuilder formatBuilder = new StringBuilder();
    Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
    formatBuilder.setLength(0);
    return formatter.format("%02d:%02d:%02d", hr, min, sec).toString();
  }

  /**
   * 返回当前本地日期。例20180801
   *
   * @return 当前本地日期字符串。
   */
  public static String getCurrentCompactDate() {
    return DateUtils3.INSTANCE.formatMillis("yyyyMMdd", System.currentTimeMillis());
  }

  /**
   * Truncates to whole minutes but never returns less than 1: 30 gives 1, 125 gives 2.
   */
  public static int toMinutesAtLeastOne(int seconds) {
    return seconds < 60 ? 1 : seconds / 60;
  }

  /**
   * Zeroes every field below the day, so the Calendar points at local midnight of its date.
   */
  private static void clearTime(Calendar c) {
    c.set(Calendar.HOUR_OF_DAY, 0);
    c.set(Calendar.MINUTE, 0);
    c.set(Calendar.SECOND, 0);
    c.set(Calendar.MILLISECOND, 0);
  }

  /**
   * Start of the current day in the default time zone, as epoch milliseconds.
   */
  public static long getStartOfToday() {
    Calendar ca = Calendar.getInstance();
    clearTime(ca);
    return ca.getTimeInMillis();
  }

  public static String formatIsoDate(String iso) {
    return DateUtils3.INSTANCE.formatDateOrPlaceholder(DateUtils3.INSTANCE.parseDate("yyyy-MM-dd'T'HH:mm:ss'Z'",
        iso));
  }

  /**
   * Reads date as "yyyyMMdd", shifts it by num days (negative goes back) and writes it as
   * "yyyy-MM-dd". Calendar rolls the month, so "20180131" with 1 gives "2018-02-01". An empty
   * string comes back when parseCalendar returns null.
   */
  public static String addDays(String date, int num) {
    String ret = "";
    Calendar c = DateUtils3.INSTANCE.parseCalendar("yyyyMMdd", date,
        TimeZone.getDefault()
    );
    if (c != null) {
      c.add(Calendar.DAY_OF_MONTH, num);
      ret = DateUtils3.INSTANCE.formatMillisDefault("yyyy-MM-dd", c.getTimeInMillis());
    }
    return ret;
  }
}
