/*
 * Unchecked error that the Analytics logging methods throw when they run before init has created
 * the event dispatcher.
 */
package com.gartetro.keep.intl.analytics;

/**
 * Analytics error
 *
 */

class AnalyticsInitializedException extends RuntimeException {

    public AnalyticsInitializedException() {
        super("analytics lib has not been initialized!" +
            "call init method first!");
    }
}
