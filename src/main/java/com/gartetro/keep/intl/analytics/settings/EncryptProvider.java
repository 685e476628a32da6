/*
 * Maps one data string to another; UploadConfig's default returns the input unchanged.
 */
package com.gartetro.keep.intl.analytics.settings;

public interface EncryptProvider {
    String getEncryptData(String data);
}
