package com.gartetro.keep.common.utils;

public class ClickThrottle {

    private static long lastClickTime;

    /**
     * Reports a click as fast when it lands within 500 ms of the last accepted one; fast clicks
     * leave that timestamp unchanged.
     */
    public synchronized static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > 0 && (currentTime - lastClickTime < 500L)) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
