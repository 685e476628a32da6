// Stand-in for MPAndroidChart 3.1.0, not the real library: the horizontal axis.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private boolean mAvoidFirstLastClipping = false;

    public XAxis() {
        mYOffset = Utils.convertDpToPixel(4f);
    }

    public void setPosition(XAxisPosition position) { mPosition = position; }

    public XAxisPosition getPosition() { return mPosition; }

    public void setAvoidFirstLastClipping(boolean enabled) { mAvoidFirstLastClipping = enabled; }

    public boolean isAvoidFirstLastClippingEnabled() { return mAvoidFirstLastClipping; }
}
