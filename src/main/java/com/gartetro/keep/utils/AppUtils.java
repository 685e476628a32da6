/*
 * Static helpers for building dated, hashed upload paths and reading back the size encoded in
 * them, checking a dot-separated token's expiry, wiping the app's data directory, hiding the soft
 * keyboard and reading the app label. The optional "_WxH" suffix written by buildUploadPath is the
 * pattern parseImageSize extracts, so the two must change together. The methods share no state;
 * each reads what it needs from the passed Context or from PreferenceHub.
 */
package com.gartetro.keep.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.gartetro.keep.common.utils.StringUtils;
import com.gartetro.keep.data.preference.PreferenceHub;
import com.gartetro.keep.featurebase.R;

import java.io.File;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App tools
 */

public class AppUtils {
    public static String buildJpgUploadPath(Context context) {
        return buildUploadPath(context, "jpg");
    }

    /**
     * Delegates with 0x0, which the four-argument overload treats as "no size", so the name ends
     * right after the hash.
     */
    public static String buildUploadPath(Context context, String ext) {
        return buildUploadPath(context, ext, 0, 0);
    }

    public static String buildUploadPath(Context context, String ext, int width, int height) {
        // The timestamp, device id and user id are joined and hashed so names differ per upload,
        // device and user; if StringUtils.sha1 returns an empty result, the raw joined string is
        // kept as the name.
        String value = "" + System.currentTimeMillis();
        value += AppUtils.getAndroidId(context) + PreferenceHub.instance.getUserInfoDataProvider().getUserId();
        String sha1 = StringUtils.sha1(value);

        if (!TextUtils.isEmpty(sha1)) {
            value = sha1;
        }

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added; values under 10 get a leading zero to keep
        // each folder two digits wide, e.g. month index 2 becomes "03", day 7 becomes "07", hour 9
        // becomes "09".
        int month = calendar.get(Calendar.MONTH) + 1;
        String strMonth = month > 9 ? "" + month : "0" + month;
        String strDay = calendar.get(Calendar.DAY_OF_MONTH) >= 10 ? "" + calendar.get(Calendar.DAY_OF_MONTH) :
                "0" + calendar
                .get(Calendar.DAY_OF_MONTH);
        String strHour = calendar.get(Calendar.HOUR_OF_DAY) >= 10 ? "" + calendar.get(Calendar.HOUR_OF_DAY) :
                "0" + calendar
                .get(Calendar.HOUR_OF_DAY);

        // Either dimension being 0 drops the suffix: with 640 and 480 the path is
        // "/<year>/03/07/09/<hash>_640x480.jpg", with 640 and 0 it is
        // "/<year>/03/07/09/<hash>.jpg".
        if (width == 0 || height == 0) {  //  there are some cases want to get pure image path
            return "/" + year + "/" + strMonth + "/" + strDay + "/" + strHour + "/" + value + "." + ext;
        } else {
            return "/" + year + "/" + strMonth + "/" + strDay + "/" + strHour + "/" + value + "_" + width + "x" + height
                    + "." + ext;
        }
    }

    private static String getAndroidId(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Takes the first "_<width>x<height>." followed by jpg, jpeg, png or webp anywhere in the URL,
     * e.g. ".../abc_640x480.png?x=1" gives {640, 480}; without a match both entries stay 0, and
     * digits too large for an int make Integer.parseInt throw NumberFormatException.
     */
    public static int[] parseImageSize(String url) {
        int[] size = {0, 0};
        String pattern = "_(\\d+)x(\\d+)\\.(jpg|jpeg|png|webp)";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(url);
        if (m.find()) {
            size[0] = Integer.parseInt(m.group(1));
            size[1] = Integer.parseInt(m.group(2));
        }

        return size;
    }

    /**
     * Reads the text between the first and second dot as URL-safe Base64 JSON and compares its
     * "exp" seconds with the current time in seconds: exp 1000 against a clock at 1001 gives
     * false, at 1000 or earlier true. A token with no dot fails on token[1] and a bad Base64
     * segment fails in decode; both reach the outer catch and return false, as does null or empty
     * input.
     */
    public static boolean isTokenValid(String tokenStr) {
        if (!TextUtils.isEmpty(tokenStr)) {
            String[] token = tokenStr.split("\\.");
            try {
                byte[] data = android.util.Base64.decode(token[1], android.util.Base64.URL_SAFE);
                String text = new String(data);
                try {
                    JSONObject jObject = new JSONObject(text);
                    long expIat = jObject.getLong("exp");
                    Calendar c = Calendar.getInstance();
                    long seconds = c.getTimeInMillis() / 1000;
                    if (seconds > expIat) {
                        return false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } catch (Exception ex) {
                Log.e("Exception", ex.getLocalizedMessage());
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * The parent of the cache directory is the app's private data directory; every entry in it
     * except "lib" is passed to deleteRecursively.
     */
    public static void clearAppData(Context context) {
        File cacheDirectory = context.getCacheDir();
        File applicationDirectory = new File(cacheDirectory.getParent());
        if (applicationDirectory.exists()) {
            String[] fileNames = applicationDirectory.list();
            for (String fileName : fileNames) {
                if (!fileName.equals("lib")) {
                    deleteRecursively(new File(applicationDirectory, fileName));
                }
            }
        }
    }

    /**
     * Children are deleted first so a directory is empty when its own delete runs, and the first
     * child that reports failure stops the walk with false. Matching paths are reported as success
     * while being left on disk; null input returns false.
     */
    private static boolean deleteRecursively(File file) {
        boolean nSuccess = false;
        if (file != null && file.isDirectory()) {
            for (String child : file.list()) {
                boolean success = deleteRecursively(new File(file, child));
                if (!success) {
                    return false;
                }
            }
        }

        // NotDeleteWhenLogout.xml is a blacklist while clearing app data
        if ((file != null && (file.toString().contains("NotDeleteWhenLogout.xml") || file.toString()
                .contains("alarm.xml")))
                || (file != null && file.delete())) {
            nSuccess = true;
        }
        return nSuccess;
    }

    /**
     * Returns without action for a null activity, a missing input method service or no focused
     * view, since the window token comes from the focused view; HIDE_NOT_ALWAYS leaves a keyboard
     * shown with SHOW_FORCED open.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus == null) {
                return;
            }

            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager
                    .HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Looks up this package's own ApplicationInfo through the application context's PackageManager
     * and returns its label.
     */
    public static String getAppName(Context context) {
        PackageManager pm = null;
        ApplicationInfo applicationInfo = null;
        try {
            pm = context.getApplicationContext().getPackageManager();
            applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return (String) pm.getApplicationLabel(applicationInfo);
    }

    /**
     * Every occurrence of the keep_app_name text inside the resource string is replaced with the
     * installed label, e.g. "Welcome to X" becomes "Welcome to Y" when the label is Y.
     */
    public static String getStringWithAppName(Context context, int resId) {
        return context.getString(resId).replace(
                context.getString(R.string.keep_app_name),
                getAppName(context));
    }
}
