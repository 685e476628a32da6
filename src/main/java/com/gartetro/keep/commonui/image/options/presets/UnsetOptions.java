package com.gartetro.keep.commonui.image.options.presets;

import com.gartetro.keep.commonui.image.options.ImageOptions;

/**
 * options without a placeholder or error image
 */
public class UnsetOptions extends ImageOptions {

    public UnsetOptions() {
        // -1 is not > 0, so showPlaceholder sets neither resource for these options.
        this.setPlaceholderRes(-1).setErrorRes(-1);
    }
}
