/*
 * Gives preference stores one clear step: every key is wiped, then onReset lets the subclass reset
 * its own state; preferences must be assigned before clear is called.
 */
package com.gartetro.keep.data.preference;

import android.content.SharedPreferences;

public abstract class BasePreferenceStore {
    protected SharedPreferences preferences;

    public void clear() {
        preferences.edit().clear().apply();
        onReset();
    }

    protected abstract void onReset();
}
