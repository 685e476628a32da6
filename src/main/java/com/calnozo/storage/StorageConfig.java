/*
 * Holds process-wide static storage settings: an app context, an object-to-string converter, and
 * an optional factory for preference files. Every field starts null, and each getter returns
 * whatever init last set, so init must run before getSharedPreferences2 or any converter use.
 */
package com.calnozo.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.calnozo.convert.Converter2;
import com.calnozo.convert.Parser;

import org.jetbrains.annotations.NotNull;

public class StorageConfig {

    private static Context appContext;
    private static Converter2<Object, String> converter;
    private static Parser<SharedPreferences> prefsProvider;

    public static void init(@NotNull Context appContext, @NotNull Converter2<Object, String> converter) {
        init(appContext, converter, null);
    }

    /**
     * Each call overwrites all three fields; a null provider, as the two-argument overload passes,
     * makes getSharedPreferences2 fall back to the stored Context.
     */
    public static void init(@NotNull Context appContext, @NotNull Converter2<Object, String> converter, Parser<SharedPreferences> provider) {
        StorageConfig.appContext = appContext;
        StorageConfig.converter = converter;
        prefsProvider = provider;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Converter2<Object, String> getConverter() {
        return converter;
    }

    public static SharedPreferences getSharedPreferences2(String name) {
        if (name == null) {
            throw new IllegalArgumentException("Preference name must not be null!");
        }
        // Read once into a local so the null check and the call below use the same provider even
        // if init runs on another thread meanwhile.
        Parser<SharedPreferences> provider = prefsProvider;
        if (provider != null) {
            return provider.parse(name);
        } else {
            // This fallback needs init to have supplied a context, since getAppContext returns the
            // stored field as is.
            return getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }
}
