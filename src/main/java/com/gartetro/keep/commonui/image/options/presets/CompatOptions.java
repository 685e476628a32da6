/*
 * Options that decode as RGB_565 on API 19 and below and as ARGB_8888 on newer versions, otherwise
 * keeping every ImageOptions default.
 */
package com.gartetro.keep.commonui.image.options.presets;

import android.os.Build;

import com.gartetro.keep.commonui.image.options.ImageOptions;
import com.gartetro.keep.commonui.image.type.DecodeFormat;

public class CompatOptions extends ImageOptions {

    public CompatOptions() {
        super();
        super.setDecodeFormat(
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT ?
                        DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888
        );
    }
}
