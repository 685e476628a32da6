/*
 * Carries an upload result; only the ok flag and error message have getters.
 */
package com.gartetro.keep.intl.analytics.data;

public class UploadResponse {
    private boolean ok;
    private int errCode;
    private String data;
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isOk() {
        return ok;
    }
}
