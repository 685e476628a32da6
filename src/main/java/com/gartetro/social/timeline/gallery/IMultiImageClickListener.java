/*
 * Callback with one no-argument method for an image click.
 */
package com.gartetro.social.timeline.gallery;

public interface IMultiImageClickListener {
    void onImageClick();
}
