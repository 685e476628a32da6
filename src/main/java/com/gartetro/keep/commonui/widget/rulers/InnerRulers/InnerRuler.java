/*
 * Base view for the inner rulers. It holds the state their drawing and scrolling share: paints,
 * tick spacing and range, scroll bounds, an OverScroller with fling thresholds, and the
 * RulerListener. The constructor copies the range, spacing and current value from OuterRuler and
 * builds the paints. The first value is applied through setScale only after the first global
 * layout, once size-dependent bounds can exist, and subclasses implement setScale and draw the
 * ticks.
 */
package com.gartetro.keep.commonui.widget.rulers.InnerRulers;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.OverScroller;

import com.gartetro.keep.commonui.widget.rulers.RulerListener;

public abstract class InnerRuler extends View {

    protected Context context;
    protected OuterRuler outerRuler;

    protected Paint smallScalePaint;
    protected Paint bigScalePaint;
    protected Paint textPaint;
    protected Paint axisPaint;

    /**
     * The value under the view centre; it can be fractional between snaps.
     */
    protected float currentScale = 0;
    /**
     * Pixel length from the minimum to the maximum tick, set by the subclass when its size
     * changes.
     */
    protected int scaleLength;
    protected int scaleRange = 0;
    protected int minScrollX = 0;
    protected int maxScrollX = 0;
    /**
     * Positions per big tick; the action rulers overwrite it for each position they draw.
     */
    protected int scaleCount = 10;
    /**
     * Half a big-tick span in pixels, computed once here. For example, count 10 and interval 10
     * give 50, so ticks up to 50px outside the view are still drawn.
     */
    protected int edgeMargin = 0;
    // 用于实现滚动计算
    protected OverScroller scroller;
    protected VelocityTracker velocityTracker;

    protected int maxFlingVelocity;
    protected int minFlingVelocity;
    protected RulerListener callback;

    public InnerRuler(Context context, OuterRuler outerRuler) {
        super(context);
        this.outerRuler = outerRuler;

        initRuler(context);
    }

    private void initRuler(Context context) {
        this.context = context;
        scaleRange = outerRuler.getMaxScale() - outerRuler.getMinScale();
        currentScale = outerRuler.getCurrentScale();
        scaleCount = outerRuler.getCount();
        edgeMargin = (scaleCount * outerRuler.getInterval()) / 2;
        initPaints();
        scroller = new OverScroller(this.context);
        velocityTracker = VelocityTracker.obtain();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // removeOnGlobalLayoutListener exists from API 16 on; below that the listener
                    // stays, and setScale runs again on every layout.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                // Deferred to this point because converting a scale to a pixel needs scaleLength
                // and scroll bounds that depend on the view's size.
                setScale(currentScale);
            }
        });
        fixLayerType();
    }

    private void initPaints() {
        smallScalePaint = new Paint();
        smallScalePaint.setStrokeWidth(outerRuler.getSmallScaleWidth());
        smallScalePaint.setColor(outerRuler.getSmallScaleColor());
        bigScalePaint = new Paint();
        bigScalePaint.setColor(outerRuler.getBigScaleColor());
        bigScalePaint.setStrokeWidth(outerRuler.getBigScaleWidth());
        textPaint = new Paint();
        //抗锯齿
        textPaint.setAntiAlias(true);
        textPaint.setColor(outerRuler.getTextColor());
        textPaint.setTextSize(outerRuler.getTextSize());
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Labels use a typeface loaded from the app's assets.
        Typeface type = Typeface.createFromAsset(getContext().getAssets(), "font/Keep.ttf");
        textPaint.setTypeface(type);

        //设置中间轴的尺寸和颜色
        axisPaint = new Paint();
        // A stroke width of 0 draws hairlines, one pixel wide whatever the canvas scale.
        axisPaint.setStrokeWidth(0);
        axisPaint.setColor(outerRuler.getSmallScaleColor());
    }

    private void fixLayerType() {
        // 低版本上不使用图层
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    /**
     * Stores the value and then applies it; setScale in a subclass may round or clamp it again.
     */
    public void setCurrentScale(float currentScale) {
        this.currentScale = currentScale;
        setScale(this.currentScale);
    }

    /**
     * 设置该刻度尺的值
     *
     * @param scale 该值由外刻度尺决定
     */
    public abstract void setScale(float scale);

    public void setRulerCallback(RulerListener callback) {
        this.callback = callback;
    }

    public float getCurrentScale() {
        return currentScale;
    }

    /**
     * Only the range is refreshed; scaleLength and the scroll bounds are recomputed on the next
     * size change.
     */
    public void updateScaleRange() {
        scaleRange = outerRuler.getMaxScale() - outerRuler.getMinScale();
    }

}
