/*
 * Measures how long an app launch takes and reports it as an analytics event. markAppStart or
 * markAppReturn records a start time. reportLaunchTime then sends the elapsed milliseconds and the
 * launch kind, and clears the state so that each launch is reported at most once.
 */
package com.gartetro.keep;

import androidx.collection.ArrayMap;

import com.gartetro.keep.intl.analytics.Analytics;

import java.util.Map;

public class AppLaunchTracker {
    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static AppLaunchTracker instance;
    private long launchStartTime;
    private boolean isStartLaunch = false;

    public static AppLaunchTracker getInstance() {
        if (instance == null) {
            synchronized (AppLaunchTracker.class) {
                if (instance == null) {
                    instance = new AppLaunchTracker();
                }
            }
        }
        return instance;
    }

    public void reportLaunchTime() {
        // Zero means no launch is pending, so reporting without a prior mark, or reporting a
        // second time, sends nothing.
        if (this.launchStartTime != 0) {
            long duration = System.currentTimeMillis() - this.launchStartTime;
            Map<String, Object> arrayMap = new ArrayMap<>();
            arrayMap.put("launch_duration", Long.valueOf(duration));
            // "start" when markAppStart opened the measurement, otherwise "return".
            arrayMap.put("launchType", this.isStartLaunch ? "start" : "return");
            Analytics.logEvent("app_launch_time", arrayMap);
            resetLaunchState();
        }
    }

    public void markAppStart() {
        this.isStartLaunch = true;
        this.launchStartTime = System.currentTimeMillis();
    }

    public void markAppReturn() {
        // While a start launch is pending, a return keeps the earlier timestamp, so the cold start
        // is measured from its real beginning.
        if (!this.isStartLaunch) {
            this.launchStartTime = System.currentTimeMillis();
        }
    }

    private void resetLaunchState() {
        this.isStartLaunch = false;
        this.launchStartTime = 0L;
    }
}
