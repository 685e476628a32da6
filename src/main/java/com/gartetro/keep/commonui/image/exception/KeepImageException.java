/*
 * Checked exception that carries a message and, through the second constructor, an underlying
 * cause.
 */
package com.gartetro.keep.commonui.image.exception;

public class KeepImageException extends Exception {
    public KeepImageException(String detailMessage) {
        super(detailMessage);
    }

    public KeepImageException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
