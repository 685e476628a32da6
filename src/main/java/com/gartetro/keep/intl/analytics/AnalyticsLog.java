/*
 * Writes analytics diagnostics to the Android log only while one static flag is set. The flag
 * starts false, and Analytics.init sets it from the upload config. Events are serialized to JSON
 * with Gson and logged under their own tag.
 */
package com.gartetro.keep.intl.analytics;

import android.util.Log;

import com.google.gson.Gson;
import com.gartetro.keep.intl.analytics.data.EventData;

/**
 * Analytics log
 */
public class AnalyticsLog {

    private static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        AnalyticsLog.enabled = enabled;
    }

    static void logVerbose(String msg) {
        if (enabled)
            Log.v("KeepAnalytics", msg);
    }

    static void logError(String msg) {
        if (enabled)
            Log.e("KeepAnalytics", msg);
    }

    static void logEvent(EventData data) {
        if (enabled)
            Log.d("KeepAnalyticsEvent", new Gson().toJson(data));
    }

    public static void logException(String msg, Throwable tr) {
        if (enabled)
            Log.e("KeepAnalytics", msg, tr);
    }
}
