/*
 * Mutable width and height pair that ImageLoader uses as a fixed target size.
 */
package com.gartetro.keep.commonui.image.options.model;

public class Dimensions {

    public int width;
    public int height;
}
