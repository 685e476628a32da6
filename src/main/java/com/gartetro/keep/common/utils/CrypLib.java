/*
 * Loads the native cryp library once through ReLinker and checks the loaded flag in every wrapper.
 * When loading failed they fall back to plain values: the key constant unchanged, false for
 * validation, and the raw device id for encryption.
 */
package com.gartetro.keep.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.getkeepsafe.relinker.ReLinker;

public class CrypLib {
    private static boolean loaded;
    public static void init(Context context) {
        try {
            ReLinker.loadLibrary(context, "cryp");
            loaded = true;
        } catch (Throwable throwable) {
            Log.e("Load cryp", "fail", throwable);
        }
    }

    public static String getKey() {
        return loaded ? getCrypKey("CRYP_KEY_PLACEHOLDER") : "CRYP_KEY_PLACEHOLDER";
    }

    public static boolean isValid(Context context, String deviceId) {
        return loaded && !TextUtils.isEmpty(deviceId) && isDeviceIdValid(context, deviceId);
    }

    public static String encryptDeviceId(Context context, String deviceId) {
        return loaded ? getEncryptDeviceId(context, deviceId) : deviceId;

    }

    /**
     * Calling these native methods directly before a successful init fails with a link error; the
     * wrappers above avoid this by checking loaded first.
     */
    public static native boolean isDeviceIdValid(Context context, String deviceId);

    public static native String getCrypKey(String password);

    public static native String getEncryptDeviceId(Context context, String deviceId);
}
