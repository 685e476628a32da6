/*
 * Mirrors a whole preferences file as a map of strings. The map is filled from getAll when the
 * object is built, and save writes it back with every value stored as a string.
 */
package com.gartetro.keep.data.preference.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.gartetro.keep.data.preference.BasePreferenceStore;

import java.util.HashMap;
import java.util.Map;

public class PreferenceMapCache extends BasePreferenceStore {
    private final Map<String, String> values;

    public PreferenceMapCache(Context context) {
        this.preferences = context.getSharedPreferences("sp_name_commentary", Context.MODE_PRIVATE);
        this.values = new HashMap<>();
        onReset();
    }

    @Override
    protected void onReset() {
        for (Map.Entry<String, ?> entry : this.preferences.getAll().entrySet()) {
            // Every value is turned into text, so a stored int 5 becomes "5" and save rewrites it
            // as a string. Entries are added over the map without clearing it first.
            this.values.put(entry.getKey(), entry.getValue().toString());
        }
    }

    public void save() {
        SharedPreferences.Editor editor = this.preferences.edit();
        for (Map.Entry<String, String> textValue : this.values.entrySet()) {
            editor.putString(textValue.getKey(), textValue.getValue());
        }
        editor.apply();
    }
}
