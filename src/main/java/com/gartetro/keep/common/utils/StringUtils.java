/*
 * String helpers for hashing, URL encoding, number display, pairing array items into a map and
 * reading strings through the application context.
 */
package com.gartetro.keep.common.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gartetro.component.CommonComponent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class StringUtils {

  /**
   * Gives the SHA-1 of the UTF-8 bytes as 40 lowercase hex characters, or "" if the algorithm or
   * charset is unavailable.
   */
  public static String sha1(String input) {
    try {
      MessageDigest mDigest = MessageDigest.getInstance("SHA-1");
      byte[] inputBytes = input.getBytes("UTF-8");
      mDigest.update(inputBytes, 0, inputBytes.length);
      byte[] sha1Hash = mDigest.digest();
      return toHex(sha1Hash);
    } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
      return "";
    }
  }

  /**
   * Form encoding turns a space into "+"; "" comes back if UTF-8 is unsupported.
   */
  public static String urlEncode(String input) {
    String encoded = "";
    try {
      encoded = URLEncoder.encode(input, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return encoded;
  }

  /**
   * Whole values print with no fraction, 3.0 as "3"; others keep Java's double text, 3.5 as "3.5".
   */
  public static String formatNumber(double num) {
    long intNum = (long) num;
    return (num == intNum) ? String.format(Locale.CHINA, "%d", intNum) : String.format("%s", num);
  }

  private static String toHex(byte[] data) {
    StringBuilder sb = new StringBuilder();
    for (byte datum : data) {
      // The byte is sign-extended to int, but masking after the shift still yields its high
      // nibble; the loop runs twice, high nibble then low, so 0xA5 becomes "a5".
      int halfByte = (datum >>> 4) & 0x0F;
      int twoHalves = 0;
      do {
        if ((0 <= halfByte) && (halfByte <= 9)) {
          sb.append((char) ('0' + halfByte));
        } else {
          sb.append((char) ('a' + (halfByte - 10)));
        }
        halfByte = datum & 0x0F;
      } while (twoHalves++ < 1);
    }
    return sb.toString();
  }

  @NonNull
  public static Map<String, Object> toMap(String[] raw) {
    Map<String, Object> result = new HashMap<>();

    if (raw != null && raw.length > 0) {
      // Consecutive items become key and value, the extra i++ consuming two per pass:
      // {"a","1","b","2"} gives a=1 and b=2. An odd last item is dropped, and a repeated key keeps
      // its later value.
      for (int i = 0; i < raw.length - 1; i++) {
        result.put(raw[i], raw[i + 1]);
        i++;
      }
    }

    return result;
  }

  @Nullable
  private static Context getContext() {
    return CommonComponent.Companion.getApplicationContext();
  }

  @Nullable
  public static String getString(int id) {
    Context context = getContext();
    return context != null ? context.getString(id) : null;
  }
}
