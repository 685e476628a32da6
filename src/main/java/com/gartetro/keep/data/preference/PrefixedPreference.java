/*
 * Keeps a typed in-memory cache of every SharedPreferences entry whose key starts with a given
 * prefix. The constructor fills the cache from a snapshot of all preferences, parsing each value
 * from its string form; get reads only the cache, while put updates the cache and writes through
 * to storage. clear removes the cached keys from storage and empties the cache, and flush rewrites
 * every cached entry. Three nested subclasses supply the parsing, writing and default for String,
 * Integer and Boolean values.
 */
package com.gartetro.keep.data.preference;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public abstract class PrefixedPreference<T> {

    private final String keyPrefix;
    private final SharedPreferences preferences;

    /**
     * Keys here are full stored keys with the prefix included, while get and put take the bare
     * suffix.
     */
    private final Map<String, T> cache;

    /**
     * Private, so only the nested subclasses can extend this class. parse runs here, before a
     * subclass constructor body, so parse must not rely on subclass fields; entries with null
     * values are skipped.
     */
    private PrefixedPreference(String keyPrefix, SharedPreferences preferences, Map<String, ?> allPreference) {
        this.keyPrefix = keyPrefix;
        this.preferences = preferences;
        cache = new HashMap<>();
        for (Map.Entry<String, ?> entry : allPreference.entrySet()) {
            if (entry.getKey().startsWith(keyPrefix) && entry.getValue() != null) {
                // With prefix "step_", a stored int 5 under "step_goal" is cached under that same
                // key after parse("5"), since every value goes through toString first.
                cache.put(entry.getKey(), parse(entry.getValue().toString()));
            }
        }
    }

    public T get(String key) {
        // get("goal") with prefix "step_" looks up "step_goal"; a missing or null entry yields
        // defaultValue(), so with the defaults below get never returns null.
        T value = cache.get(keyPrefix + key);
        if (value == null) {
            return defaultValue();
        }
        return value;
    }

    protected abstract T defaultValue();

    protected abstract T parse(String value);

    protected abstract void writeValue(SharedPreferences.Editor editor, String key, T value);

    public void clear() {
        SharedPreferences.Editor editor = preferences.edit();
        // Only keys held in the cache are removed, so prefixed keys written to the same
        // preferences by other code after construction stay in storage.
        for (String key : cache.keySet()) {
            editor.remove(key);
        }
        editor.apply();
        cache.clear();
    }

    public void put(String key, T value) {
        // The cache is updated first so get reflects the value at once, while apply writes to disk
        // asynchronously; for the Integer and Boolean types value must be non-null, because
        // writing unboxes it.
        cache.put(keyPrefix + key, value);
        SharedPreferences.Editor editor = preferences.edit();
        writeValue(editor, keyPrefix + key, value);
        editor.apply();
    }

    public void flush() {
        SharedPreferences.Editor editor = preferences.edit();
        // Every cached entry is rewritten in a single apply, so storage again holds each cached
        // key with its cached value.
        for (Map.Entry<String, T> entry : cache.entrySet()) {
            writeValue(editor, entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    public static class StringPreference extends PrefixedPreference<String> {
        public StringPreference(String keyPrefix, SharedPreferences preferences, Map<String, ?> allPreference) {
            super(keyPrefix, preferences, allPreference);
        }

        @Override
        protected String defaultValue() {
            return defaultStringValue();
        }

        @Override
        protected String parse(String value) {
            return parseString(value);
        }

        @Override
        protected void writeValue(SharedPreferences.Editor editor, String key, String value) {
            writeString(editor, key, value);
        }

        protected String parseString(String s) {
            // The constructor never passes null here, so the text comes back unchanged.
            return String.valueOf(s);
        }

        protected void writeString(SharedPreferences.Editor editor, String key, String value) {
            editor.putString(key, value);
        }

        protected String defaultStringValue() {
            return "";
        }
    }

    public static class IntPreference extends PrefixedPreference<Integer> {
        public IntPreference(String keyPrefix, SharedPreferences preferences, Map<String, ?> allPreference) {
            super(keyPrefix, preferences, allPreference);
        }

        @Override
        protected Integer defaultValue() {
            return defaultIntValue();
        }

        @Override
        protected Integer parse(String value) {
            return parseInt(value);
        }

        @Override
        protected void writeValue(SharedPreferences.Editor editor, String key, Integer value) {
            writeInt(editor, key, value);
        }

        protected Integer parseInt(String s) {
            // Text that is not a base-10 int, for example "abc", throws NumberFormatException,
            // which makes construction fail; "12" gives 12.
            return Integer.valueOf(s);
        }

        protected void writeInt(SharedPreferences.Editor editor, String key, Integer value) {
            editor.putInt(key, value);
        }

        protected Integer defaultIntValue() {
            return 0;
        }
    }

    public static class BooleanPreference extends PrefixedPreference<Boolean> {
        public BooleanPreference(String keyPrefix, SharedPreferences preferences, Map<String, ?> allPreference) {
            super(keyPrefix, preferences, allPreference);
        }

        @Override
        protected Boolean defaultValue() {
            return defaultBooleanValue();
        }

        @Override
        protected Boolean parse(String value) {
            return parseBoolean(value);
        }

        @Override
        protected void writeValue(SharedPreferences.Editor editor, String key, Boolean value) {
            writeBoolean(editor, key, value);
        }

        protected Boolean parseBoolean(String s) {
            // Only "true", in any letter case, gives true; any other text, such as "1", parses as
            // false.
            return Boolean.valueOf(s);
        }

        protected void writeBoolean(SharedPreferences.Editor editor, String key, Boolean value) {
            editor.putBoolean(key, value);
        }

        protected Boolean defaultBooleanValue() {
            return false;
        }
    }
}
