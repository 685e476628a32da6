/*
 * Preferred decode pixel formats, with 32-bit ARGB as the default.
 */
package com.gartetro.keep.commonui.image.type;

public enum DecodeFormat {
    /**
     * 默认模式 rgb8888 每个像素32bit
     */
    PREFER_ARGB_8888,

    /**
     * 16bit每个像素，不可制定alpha
     */
    PREFER_RGB_565;

    public static final DecodeFormat DEFAULT = PREFER_ARGB_8888;
}
