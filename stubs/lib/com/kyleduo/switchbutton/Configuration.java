// Stand-in for kyleduo SwitchButton 1.x (com.kyleduo.switchbutton:library), not the real library.
// Only the members the app calls: the back drawable and the thumb margins.
package com.kyleduo.switchbutton;

import android.graphics.drawable.Drawable;

public class Configuration {
    private Drawable backDrawable;
    private int thumbMarginTop;
    private int thumbMarginBottom;
    private int thumbMarginLeft;
    private int thumbMarginRight;

    public void setBackDrawable(Drawable backDrawable) {
        this.backDrawable = backDrawable;
    }

    public Drawable getBackDrawable() {
        return backDrawable;
    }

    public void setThumbMargin(int top, int bottom, int left, int right) {
        this.thumbMarginTop = top;
        this.thumbMarginBottom = bottom;
        this.thumbMarginLeft = left;
        this.thumbMarginRight = right;
    }

    public int getThumbMarginTop() {
        return thumbMarginTop;
    }

    public int getThumbMarginBottom() {
        return thumbMarginBottom;
    }

    public int getThumbMarginLeft() {
        return thumbMarginLeft;
    }

    public int getThumbMarginRight() {
        return thumbMarginRight;
    }
}
