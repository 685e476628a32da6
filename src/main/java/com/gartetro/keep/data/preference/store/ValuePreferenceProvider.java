/*
 * Exposes three integer preference groups over the common preferences file, one for each of the
 * key prefixes type_, time_value_ and number_value_.
 */
package com.gartetro.keep.data.preference.store;

import android.content.Context;

import com.gartetro.keep.data.preference.BasePreferenceStore;
import com.gartetro.keep.data.preference.PrefixedPreference;

import java.util.Map;

public class ValuePreferenceProvider extends BasePreferenceStore {
    private PrefixedPreference.IntPreference numberValuePreferences;
    private PrefixedPreference.IntPreference timeValuePreferences;
    private PrefixedPreference.IntPreference typePreferences;

    public ValuePreferenceProvider(Context context) {
        this.preferences = context.getSharedPreferences("commen_sharepererence", Context.MODE_PRIVATE);
        onReset();
    }

    @Override
    protected void onReset() {
        // One getAll snapshot is shared by all three groups, so they start from the same file
        // contents.
        Map<String, ?> map = this.preferences.getAll();
        // onReset builds new objects each time it runs, so a group fetched earlier through a
        // getter is no longer the one this store holds.
        this.typePreferences = new PrefixedPreference.IntPreference("type_", this.preferences, map);
        this.timeValuePreferences = new PrefixedPreference.IntPreference("time_value_", this.preferences, map);
        this.numberValuePreferences = new PrefixedPreference.IntPreference("number_value_", this.preferences, map);
    }

    /**
     * Returns whatever onReset built last; it is never null once the constructor has returned.
     */
    public PrefixedPreference.IntPreference getTypePreferences() {
        return this.typePreferences;
    }

    public PrefixedPreference.IntPreference getTimeValuePreferences() {
        return this.timeValuePreferences;
    }

    public PrefixedPreference.IntPreference getNumberValuePreferences() {
        return this.numberValuePreferences;
    }
}
