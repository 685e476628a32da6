/*
 * Keeps process-wide static slots for the current activity and a shared parameter map, both held
 * only through weak references so the holder does not keep them alive.
 */
package com.gartetro.keep.common.activitystate;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 保存一些状态数据
 */

@SuppressWarnings("all")
public class AppStateHolder {
    public static boolean isRelease = "release".equals("release");
    public static int baseYear = 2018;
    public static int counter = 0;
    private static WeakReference<Activity> activityRef;
    private static WeakReference<Map<String, Object>> paramsRef;

    public static void setParams(WeakReference<Map<String, Object>> paramsWeakReference) {
        paramsRef = paramsWeakReference;
    }

    public static void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Nullable
    public static Activity getActivity() {
        // Returns null both before setActivity is called and after the activity has been
        // garbage-collected.
        return activityRef != null ? activityRef.get() : null;
    }

    @NonNull
    public static Map<String, Object> getParams() {
        // When nothing was set or the map has been collected, a fresh empty map is returned, so
        // entries written into it are not kept anywhere.
        Map<String, Object> mapEmpty = new HashMap<>();
        return paramsRef != null && paramsRef.get() != null ? paramsRef.get() : mapEmpty;
    }
}
