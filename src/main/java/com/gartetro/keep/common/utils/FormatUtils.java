/*
 * Turns numbers into display strings for durations, paces, decimals, file sizes, ordinals and log
 * timestamps. The decimal helpers floor to a fixed number of digits instead of rounding, and
 * several return a caller-given default for zero, non-positive or unprintable values.
 */
package com.gartetro.keep.common.utils;

import com.gartetro.keep.common.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Locale;

public class FormatUtils {

  // 千分位格式化，最多保留一位小数
  private static final DecimalFormat decimalFormat = new DecimalFormat(",##0.#");

  /**
   * "#.##" rounds to at most two decimals and drops trailing zeros, so 3.456 gives "3.46" and 2.0
   * gives "2". A null value is not a Number, so format throws IllegalArgumentException and "0" is
   * returned.
   */
  public static String formatDecimal(Double src) {
    String fmt;

    try {
      fmt = new DecimalFormat("#.##").format(src);
    } catch (IllegalArgumentException e) {
      return "0";
    }

    return fmt;
  }

  /**
   * Non-positive input returns defaultStr; otherwise 3725 gives "01:02:05". Hours are not capped,
   * so 360000 gives "100:00:00".
   */
  public static String formatDuration(long sec, String defaultStr) {
    if (sec <= 0) {
      return defaultStr;
    }
    long mHour = sec / 3600;
    int mMin = (int) (sec % 3600 / 60);
    int mSec = (int) (sec - 3600 * mHour - 60 * mMin);
    return String.format(Locale.CHINA, "%02d:%02d:%02d", mHour, mMin, mSec);
  }

  public static String formatDuration(long sec) {
    return formatDuration(sec, "00:00:00");
  }

  public static String formatDurationShort(int sec) {
    return sec < 60
        ? (sec + " " + ResourceHelper.getString2(R.string.sec))
        : ((sec / 60) + " " + ResourceHelper.getString2(R.string.intl_minutes_unit));
  }

  /**
   * Only exactly zero returns dft; 330 gives "05'30''".
   */
  public static String formatPace(int sec, String dft) {
    if (sec == 0) {
      return dft;
    }
    return String.format(Locale.CHINA, "%02d'%02d''", sec / 60, sec % 60);
  }

  public static String formatPace(int sec) {
    return formatPace(sec, "--");
  }

  public static String formatIntOrDash(int val) {
    return val == 0 ? "--" : String.valueOf(val);
  }

  /**
   * NaN, infinite and non-positive values return dft. Below 10 the value is floored to two
   * decimals, and "0.00" (from 0.004, say) also returns dft; from 10 up one decimal is kept, so
   * 12.38 gives "12.3".
   */
  public static String formatAdaptive(double val, String dft) {
    if (Double.isNaN(val) || Double.isInfinite(val) || val <= 0) {
      return dft;
    }

    String result;
    if (val < 10) { // 十位数不够，尝试保留两位小数
      result = formatWithDigits(2, val);
      if (result.equals("0.00")) {
        result = dft;
      }
    } else { // 超过十，保留一位小数
      result = formatWithDigits(1, val);
    }
    return result;
  }

  public static String formatTwoDecimals(double val) {
    return formatAdaptive(val, "0.00");
  }

  /**
   * No range check here: NaN gives "" rather than dft, and negatives floor toward negative
   * infinity, so -1.234 gives "-1.24".
   */
  public static String formatTwoDecimalsOr(double val, String dft) {
    String result = formatWithDigits(2, val);
    if (result.equals("0.00")) {
      result = dft;
    }
    return result;
  }

  public static String formatTwoDecimalsOrDefault(double val) {
    return formatTwoDecimalsOr(val, "0.00");
  }

  public static String formatConditional(boolean adaptivePrecision, double val) {
    return adaptivePrecision ? formatTwoDecimals(val) : formatTwoDecimalsOrDefault(val);
  }

  /**
   * Negative digits return the raw double text, and zero digits truncate toward zero via an int
   * cast (2.9 gives "2"). Otherwise the value is floored by roundFloor and printed with exactly
   * that many decimals, so 1.5 with 2 gives "1.50".
   */
  public static String formatWithDigits(int digits, double value) {
    if (Double.isNaN(value) || Double.isInfinite(value)) {
      return "";
    }
    if (digits < 0) {
      return String.valueOf(value);
    }
    if (digits == 0) {
      return String.valueOf((int) (value));
    }
    String format = "0.";
    for (int i = 0; i < digits; ++i) {
      format += "0";
    }
    DecimalFormat decimalFormat = new DecimalFormat(format);
    return decimalFormat.format(roundFloor(digits, value));
  }

  public static String formatQuoted(int sec) {
    if (sec < 60) {
      return String.format(Locale.CHINA, "%d\"", sec % 60);
    } else {
      return String.format(Locale.CHINA, "%d'%02d\"", sec / 60, sec % 60);
    }
  }

  /**
   * Building from the double's decimal text avoids binary error: 0.29 floors to 0.29, where the
   * exact binary value would floor to 0.28.
   */
  private static double roundFloor(int precision, double origin) {
    BigDecimal bd = new BigDecimal(String.valueOf(origin));
    return bd.setScale(precision, BigDecimal.ROUND_FLOOR).doubleValue();
  }

  /**
   * 字节数转换为 B/K/M/G 字符串.
   *
   * @param filesize 字节数
   */
  public static String formatFileSize(long filesize) {
    // Units step by 1024 with two decimals kept, so 1536 gives "1.50K" and 512 gives "512.00B";
    // zero alone gives "0 M".
    DecimalFormat df = new DecimalFormat("#.00");
    String fileSizeString;
    if (filesize == 0) {
      fileSizeString = "0 M";
    } else if (filesize < 1024) {
      fileSizeString = df.format((double) filesize) + "B";
    } else if (filesize < (1024 * 1024)) {
      fileSizeString = df.format((double) filesize / 1024) + "K";
    } else if (filesize < (1024 * 1024 * 1024)) {
      fileSizeString = df.format((double) filesize / (1024 * 1024)) + "M";
    } else {
      fileSizeString = df.format((double) filesize / (1024 * 1024 * 1024)) + "G";
    }
    return fileSizeString;
  }

  public static String currentLogTime() {
    return DateUtils3.INSTANCE.formatMillis(
        "MM-dd HH:mm:ss.SSS", System.currentTimeMillis()
    );
  }

  public static String formatGrouped(int value) {
    DecimalFormat df = new DecimalFormat("#,###,###");
    return df.format(value);
  }

  public static String formatOrdinal(int value) {
    // Ordinals use the last digit, except 11, 12 and 13 in each hundred, which take "th".
    if (value == 0) {
      return "0";
    }
    if (value % 100 >= 11 && value % 100 <= 13) {
      return value + "th";
    }

    switch (value % 10) {
      case 1:
        return value + "st";

      case 2:
        return value + "nd";

      case 3:
        return value + "rd";

      default:
        return value + "th";

    }
  }

}
