/*
 * Static entry points for reporting a throwable or a message along with the class it came from and
 * an optional user name; the three-argument logException forwards to the four-argument one with an
 * empty user string.
 */
package com.gartetro.keep.domain.utils;

public class ErrorLogger {

    public static void logException(Throwable throwable, Class clazz, String errorMessage) {
        logException(throwable, clazz, errorMessage, "");
    }

    public static void logException(Throwable throwable, Class clazz, String errorMessage, String keepUser) {
        final Thread thread = Thread.currentThread();

    }

    public static void logException(Throwable throwable) {

    }

    public static void logMessage(Class clazz, String errorMessage, String keepUser) {
        final Thread thread = Thread.currentThread();

    }
}
