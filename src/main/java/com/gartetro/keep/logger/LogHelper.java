/*
 * Static wrappers that set a one-shot tag and then log at a fixed Timber priority, so every
 * planted tree receives the tag with the formatted message. KeepLogger inherits these methods, so
 * callers can use either class name.
 */
package com.gartetro.keep.logger;

import timber.log.Timber;

public class LogHelper {
    public static void verbose(String tag, String message, Object... args) {
        // Timber applies an explicit tag only to the very next log call, so the tag must be set
        // immediately before each one.
        Timber.tag(tag);
        Timber.v(message, args);
    }

    public static void debug(String tag, String message, Object... args) {
        Timber.tag(tag);
        Timber.d(message, args);
    }

    public static void verboseWithThrowable(String tag, Throwable throwable, String message, Object... args) {
        Timber.tag(tag);
        Timber.v(throwable, message, args);
    }

    /**
     * Same as debug.
     */
    public static void log(String tag, String message, Object... args) {
        debug(tag, message, args);
    }

    public static void info(String tag, String message, Object... args) {
        Timber.tag(tag);
        Timber.i(message, args);
    }

    public static void warn(String tag, String message, Object... args) {
        Timber.tag(tag);
        Timber.w(message, args);
    }

    public static void error(String tag, Throwable throwable, String message, Object... args) {
        Timber.tag(tag);
        Timber.e(throwable, message, args);
    }

    public static void debugWithThrowable(String tag, Throwable throwable, String message, Object... args) {
        Timber.tag(tag);
        Timber.d(throwable, message, args);
    }
}
