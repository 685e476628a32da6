/*
 * Supplies a user id string; UploadConfig's default returns an empty string.
 */
package com.gartetro.keep.intl.analytics.settings;

public interface UserIdProvider {
    String getUserId();
}
