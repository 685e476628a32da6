/*
 * Wraps the "BodyData" preference file, reading and staging a weight unit and a weight in
 * kilograms. Each setter writes to one editor held for the object's lifetime and returns this for
 * chaining. Nothing reaches storage until applyChanges, so getters keep returning the old values
 * until then.
 */
package com.calnozo.storage.prefs;

import android.content.SharedPreferences;

import com.calnozo.storage.StorageConfig;

public class BodyDataPrefs {
    /**
     * Volatile so the double-checked lock in getInstance sees a fully constructed object once the
     * field is non-null.
     */
    private static volatile BodyDataPrefs instance = null;

    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;

    public static BodyDataPrefs getInstance() {
        if (instance == null) {
            synchronized (BodyDataPrefs.class) {
                if (instance == null) {
                    instance = new BodyDataPrefs();
                }
            }
        }
        return instance;
    }

    public BodyDataPrefs() {
        // StorageConfig.init must have run first, since the file comes from getSharedPreferences2.
        this.prefs = StorageConfig.getSharedPreferences2("BodyData");
        this.editor = prefs.edit();
    }

    public String getWeightUnit() {
        return getWeightUnit("kg");
    }

    public String getWeightUnit(String defValue) {
        // A missing key returns defValue; a value of another type stored under this key makes
        // getString throw ClassCastException.
        if (prefs.contains("WeightUnit")) {
            return prefs.getString("WeightUnit", defValue);
        }
        return defValue;
    }
    public BodyDataPrefs setWeightUnit(String value) {
        editor.putString("WeightUnit", value);
        return this;
    }

    /** 公斤 */
    public float getWeightInKg() {
        return getWeightInKg(0);
    }
    /** 公斤 */
    public float getWeightInKg(float defValue) {
        if (prefs.contains("WeightInKg")) {
            return prefs.getFloat("WeightInKg", defValue);
        }
        return defValue;
    }
    public BodyDataPrefs setWeightInKg(float value) {
        editor.putFloat("WeightInKg", value);
        return this;
    }

    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public void applyChanges() {
        editor.apply();
    }
}
