package com.gartetro.keep.intl.analytics;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.gartetro.keep.common.utils.StringUtils;
import com.gartetro.keep.intl.analytics.settings.UploadConfig;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Analytics
 */
public class Analytics {

    /**
     * Static state that init sets; it stays null until init has run.
     */
    private static EventDispatcher eventDispatcher;
    private static FirebaseAnalytics firebaseAnalytics;
    private static AppEventsLogger appEventsLogger;

    /**
     * Call at application to init analytics lib
     */
    public static void init(Context ctx, UploadConfig config) {
        // The worker holds the application context, so a long-lived thread does not retain an
        // Activity.
        eventDispatcher = new EventDispatcher(ctx.getApplicationContext(), config);
        firebaseAnalytics = FirebaseAnalytics.getInstance(ctx.getApplicationContext());
        appEventsLogger = AppEventsLogger.newLogger(ctx);
        AnalyticsLog.setEnabled(config.isEnabled());
    }

    /**
     * Log event with key-values
     *
     * @param eventName  event name
     * @param keyValueBy keys alternating with values
     */
    public static void logEvent(final String eventName, String... keyValueBy) {
        Map<String, Object> params = StringUtils.toMap(keyValueBy);
        eventDispatcher.postNormal(eventName, params);
        logToSdks(eventName, params);
    }

    public static void logEvent(final String eventName) {
        // A HashMap argument resolves to the Map overload, not the varargs one.
        logEvent(eventName, new HashMap<String, Object>());
    }

    /**
     * Log event with key-values in {@link Map}
     *
     * @param eventName event name
     * @param params    params map
     */
    public static void logEvent(final String eventName, @Nullable final Map<String, Object> params) {
        // Fails fast before anything is queued or sent to the SDKs.
        if (eventDispatcher == null) {
            throw new AnalyticsInitializedException();
        }
        eventDispatcher.postNormal(eventName, params);
        logToSdks(eventName, params);
    }

    /**
     * Log high priority event
     *
     * @param eventName event name
     */
    public static void logHighPriorityEvent(String eventName) {
        logHighPriorityEvent(eventName, new HashMap<String, Object>());
    }

    /**
     * Log high priority event
     *
     * @param eventName event name
     * @param params    params map
     */
    public static void logHighPriorityEvent(String eventName, @Nullable Map<String, Object> params) {
        if (eventDispatcher == null) {
            throw new AnalyticsInitializedException();
        }
        eventDispatcher.postHighPriority(eventName, params);
        logToSdks(eventName, params);
    }

    /**
     * Null params send an empty bundle. Each value goes through String.valueOf, so a null value
     * becomes "null". Both SDKs receive the same bundle.
     */
    private static void logToSdks(String eventName, @Nullable Map<String, Object> params) {
        Bundle bundle = new Bundle();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        firebaseAnalytics.logEvent(eventName, bundle);
        appEventsLogger.logEvent(eventName, bundle);
    }
}
