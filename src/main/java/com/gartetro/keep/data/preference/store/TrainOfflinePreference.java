/*
 * Exposes a string store and a boolean store built over one SharedPreferences snapshot. Callers
 * reach them through the getters and persist them with save().
 */
package com.gartetro.keep.data.preference.store;

import android.content.Context;

import com.gartetro.keep.data.preference.BasePreferenceStore;
import com.gartetro.keep.data.preference.PrefixedPreference;

import java.util.Map;

/**
 * Wraps two prefixed stores over the "trainOfflineData" file. It does not override clear().
 */
public class TrainOfflinePreference extends BasePreferenceStore {
    /**
     * These are the same names CommonPreference uses, but they are read from the
     * "trainOfflineData" file, so neither class sees the other's values.
     */
    private static final String PLAN_LAST_MODIFY = "plan_last_";
    private static final String PLAN_ALL_DOWNLOAD = "planAllDownload";
    private PrefixedPreference.StringPreference planLastStore;
    private PrefixedPreference.BooleanPreference planAllDownloadStore;

    public PrefixedPreference.StringPreference getPlanLastStore() {
        return planLastStore;
    }

    public PrefixedPreference.BooleanPreference getPlanAllDownloadStore() {
        return planAllDownloadStore;
    }

    public TrainOfflinePreference(Context context) {
        this.preferences = context.getSharedPreferences("trainOfflineData",
                Context.MODE_PRIVATE);
        this.onReset();
    }


    /**
     * Flushes the string store before the boolean store. No other keys are written.
     */
    public void save() {
        this.planLastStore.flush();
        this.planAllDownloadStore.flush();
    }

    @Override
    protected void onReset() {
        // The snapshot is taken once and given to both stores. If onReset() runs again, new store
        // objects replace the ones the getters handed out earlier.
        Map<String, ?> all = this.preferences.getAll();
        this.planLastStore = new PrefixedPreference.StringPreference(PLAN_LAST_MODIFY, preferences, all);
        this.planAllDownloadStore = new PrefixedPreference.BooleanPreference(PLAN_ALL_DOWNLOAD, preferences, all);
    }
}
