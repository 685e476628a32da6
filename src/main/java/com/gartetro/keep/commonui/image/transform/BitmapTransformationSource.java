/*
 * Supplies a Glide bitmap transformation, which GlideOptionsFactory applies to requests.
 */
package com.gartetro.keep.commonui.image.transform;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public interface BitmapTransformationSource {
    BitmapTransformation getTransformation();
}
