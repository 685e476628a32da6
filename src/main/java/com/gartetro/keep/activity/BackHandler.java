/*
 * Lets a fragment take over its hosting activity's back press.
 */
package com.gartetro.keep.activity;

import android.app.Activity;

public interface BackHandler {
    void handleBack(Activity activity);
}
