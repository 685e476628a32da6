/*
 * Reads the ruler's settings from layout attributes, each with a default, then creates one inner
 * ruler chosen by the style value and adds it at full size. After that, the inner ruler pulls
 * settings through the getters, while the setters for the callback, the range and the current
 * scale push each change to it at once. innerRuler is only assigned in the constructor, so it is
 * set before any public method runs.
 */
package com.gartetro.keep.commonui.widget.rulers.InnerRulers;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gartetro.keep.common.utils.ViewUtils;
import com.gartetro.keep.commonui.R;
import com.gartetro.keep.commonui.widget.rulers.CustomRulers.ActionNumberRuler;
import com.gartetro.keep.commonui.widget.rulers.CustomRulers.ActionTimeRuler;
import com.gartetro.keep.commonui.widget.rulers.CustomRulers.ActionTrainingNumberRuler;
import com.gartetro.keep.commonui.widget.rulers.RulerListener;

/**
 * Outer ruler read from layout attributes. It builds the inner ruler for its style and hosts it
 * full size; the inner ruler reads every setting here when it is built.
 */
public class OuterRuler extends FrameLayout {

    /**
     * Values of the rulerStyle attribute. A missing attribute gives STYLE_BOTTOM_HEAD, and any
     * value outside 2 to 5 also reaches the default branch that builds a BottomHeadRuler.
     */
    public static final int STYLE_BOTTOM_HEAD = 1;
    public static final int STYLE_LEFT_HEAD = 2;
    public static final int STYLE_ACTION_TIME = 3;
    public static final int STYLE_ACTION_TRAINING_NUMBER = 4;
    public static final int STYLE_ACTION_NUMBER = 5;

    /**
     * Only minScale, maxScale, currentScale and count have setters; the other settings stay as the
     * constructor read them.
     */
    private int style;
    private int minScale;
    private int maxScale;
    private int currentScale;
    private int count;
    private int interval;
    private float bigScaleLength;
    private float bigScaleWidth;
    private int bigScaleColor;
    private float smallScaleLength;
    private float smallScaleWidth;
    private int smallScaleColor;
    private float textSize;
    private int textColor;
    private float textMarginHead;

    /**
     * Assigned once in initInnerRuler; the setters call it without a null check.
     */
    private InnerRuler innerRuler;
    private RulerListener callback;

    public OuterRuler(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OuterRuler);
        try {
            style = a.getInt(R.styleable.OuterRuler_rulerStyle, STYLE_BOTTOM_HEAD);
            minScale = a.getInt(R.styleable.OuterRuler_minScale, 0);
            maxScale = a.getInt(R.styleable.OuterRuler_maxScale, 100);
            // Defaults to minScale as already read on the line above, so a layout that sets only
            // minScale starts there; these two reads must stay in this order.
            currentScale = a.getInt(R.styleable.OuterRuler_currentScale, minScale);
            count = a.getInt(R.styleable.OuterRuler_count, 10);
            // interval is read as whole pixels with a 10dp default; the lengths and widths below
            // stay fractional pixels.
            interval = a.getDimensionPixelSize(R.styleable.OuterRuler_interval, ViewUtils.dpToPx(context, 10f));
            bigScaleLength = a.getDimension(R.styleable.OuterRuler_bigScaleLength, ViewUtils.dpToPx(context, 30f));
            bigScaleWidth = a.getDimension(R.styleable.OuterRuler_bigScaleWidth, ViewUtils.dpToPx(context, 2f));
            bigScaleColor = a.getColor(R.styleable.OuterRuler_bigScaleColor, Color.GRAY);
            smallScaleLength = a.getDimension(R.styleable.OuterRuler_smallScaleLength, ViewUtils.dpToPx(context, 15f));
            smallScaleWidth = a.getDimension(R.styleable.OuterRuler_smallScaleWidth, ViewUtils.dpToPx(context, 1f));
            smallScaleColor = a.getColor(R.styleable.OuterRuler_smallScaleColor, Color.LTGRAY);
            textSize = a.getDimension(R.styleable.OuterRuler_textSize, ViewUtils.dpToPx(context, 14f));
            textColor = a.getColor(R.styleable.OuterRuler_textColor, Color.GRAY);
            textMarginHead = a.getDimension(R.styleable.OuterRuler_textMarginHead, ViewUtils.dpToPx(context, 50f));
        } finally {
            a.recycle();
        }
        // Must stay after the try block, because the inner ruler built here reads these fields and
        // would otherwise find them still at zero.
        initInnerRuler(context);
    }

    private void initInnerRuler(Context context) {
        switch (style) {
            case STYLE_LEFT_HEAD:
                innerRuler = new LeftHeadRuler(context, this);
                break;
            case STYLE_ACTION_TIME:
                innerRuler = new ActionTimeRuler(context, this);
                break;
            case STYLE_ACTION_TRAINING_NUMBER:
                innerRuler = new ActionTrainingNumberRuler(context, this);
                break;
            case STYLE_ACTION_NUMBER:
                innerRuler = new ActionNumberRuler(context, this);
                break;
            default:
                innerRuler = new BottomHeadRuler(context, this);
                break;
        }
        addView(innerRuler, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public RulerListener getCallback() {
        return callback;
    }

    /**
     * Keeps the listener for getCallback and also hands it to the inner ruler through
     * setRulerCallback; a null listener is forwarded the same way.
     */
    public void setCallback(RulerListener callback) {
        this.callback = callback;
        innerRuler.setRulerCallback(callback);
    }

    public int getStyle() {
        return style;
    }

    public int getMinScale() {
        return minScale;
    }

    /**
     * The field is written before updateScaleRange, so the inner ruler, which reads the range
     * through the getters, sees the new minimum. Nothing here checks the value against maxScale.
     */
    public void setMinScale(int minScale) {
        this.minScale = minScale;
        innerRuler.updateScaleRange();
    }

    public int getMaxScale() {
        return maxScale;
    }

    /**
     * Same order as setMinScale: store the value, then let the inner ruler rebuild its range.
     */
    public void setMaxScale(int maxScale) {
        this.maxScale = maxScale;
        innerRuler.updateScaleRange();
    }

    /**
     * Only the constructor and setCurrentScale write this field; VerticalRuler's drags and flings
     * update the inner ruler's own currentScale instead.
     */
    public int getCurrentScale() {
        return currentScale;
    }

    /**
     * Stores the value as given, unclamped, and forwards it to the inner ruler.
     */
    public void setCurrentScale(int currentScale) {
        this.currentScale = currentScale;
        innerRuler.setCurrentScale(currentScale);
    }

    public int getCount() {
        return count;
    }

    /**
     * Only stores the value; unlike the range setters, it does not notify the inner ruler.
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Pixels per scale unit. VerticalRuler multiplies it by max minus min, so 100 units at 20 px
     * give a 2000 px track.
     */
    public int getInterval() {
        return interval;
    }

    public float getBigScaleLength() {
        return bigScaleLength;
    }

    public float getBigScaleWidth() {
        return bigScaleWidth;
    }

    public int getBigScaleColor() {
        return bigScaleColor;
    }

    public float getSmallScaleLength() {
        return smallScaleLength;
    }

    public float getSmallScaleWidth() {
        return smallScaleWidth;
    }

    public int getSmallScaleColor() {
        return smallScaleColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextMarginHead() {
        return textMarginHead;
    }
}
