/*
 * Turns horizontal touches into scrolling for a ruler whose view centre marks the current scale. A
 * drag moves the view directly, and a fast release starts an OverScroller fling that computeScroll
 * steps frame by frame. A slow release, or a fling that ends off a whole value, snaps to a whole
 * one. scrollTo clamps every move to the bounds from onSizeChanged, recomputes currentScale and
 * reports it through onScaleChanged, and snapping and setScale then report onScaleSettled.
 */
package com.gartetro.keep.commonui.widget.rulers.InnerRulers;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import androidx.annotation.Px;

public class HorizontalRuler extends InnerRuler {

    // 上次触摸的X坐标
    private float lastTouchX = 0;

    /**
     * Half the view width; with minScrollX = -halfWidth, the minimum scale sits under the view
     * centre.
     */
    protected int halfWidth = 0;

    public HorizontalRuler(Context context, OuterRuler outerRuler) {
        super(context, outerRuler);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();

        // Obtained again when null, because ACTION_UP and ACTION_CANCEL recycle it, so ACTION_UP
        // always has a tracker.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running fling so the finger takes over from the current
                // position.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // dx is positive when the finger moves left. The fraction dropped by the cast is
                // carried over to the next move.
                float dx = lastTouchX - x;
                lastTouchX -= (int) dx;
                scrollBy((int) dx, 0);
                break;
            case MotionEvent.ACTION_CANCEL:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Gives the velocity in pixels per second, capped at maxFlingVelocity. It is
                // negated for the fling because a finger moving right must lower scrollX.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int initialVelocity = (int) velocityTracker.getXVelocity();
                if (Math.abs(initialVelocity) > minFlingVelocity) {
                    // 开启甩动状态
                    startFling(-initialVelocity);
                } else {
                    // 不甩动，即手动归位
                    snapToScale();
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void startFling(int velocityX) {
        // The fling is bounded to minScrollX..maxScrollX, and invalidate starts the computeScroll
        // cycle.
        scroller.fling(getScrollX(), 0, velocityX, 0, minScrollX, maxScrollX, 0, 0);
        invalidate();
    }

    /**
     * 移动到指定坐标
     * @param x x轴坐标
     * @param y y轴坐标
     */
    @Override
    public void scrollTo(@Px int x, @Px int y) {
        // Clamping here also covers scrollBy, which goes through scrollTo.
        if (x < minScrollX) {
            x = minScrollX;
        }
        if (x > maxScrollX) {
            x = maxScrollX;
        }
        if (x != getScrollX()) {
            super.scrollTo(x, y);
        }
        currentScale = pixelToScale(x);
        if (callback != null) {
            callback.onScaleChanged(Math.round(currentScale));
        }
    }

    /**
     * 设置该刻度尺的值
     * @param scale 该值由外刻度尺决定
     */
    @Override
    public void setScale(float scale) {
        // The value is rounded first, then scrollTo recomputes currentScale from the clamped
        // pixel, so setScale(150) on a 0 to 100 ruler settles at 100.
        currentScale = Math.round(scale);
        scrollTo(scaleToPixel(currentScale), 0);
        if (callback != null) {
            callback.onScaleSettled(currentScale);
        }
    }

    /**
     * 像素距离->currentScale
     * @param pixel 像素距离
     */
    private float pixelToScale(int pixel) {
        // Example: min 0, max 100, interval 10 and width 400 give scaleLength 1000 and minScrollX
        // -200. Then scrollX 300 maps to (300 + 200) / 1000 * 100 = 50, whose tick at x 500 lies
        // at the view centre.
        return (pixel - minScrollX) / (scaleLength * 1.0f) * scaleRange + outerRuler.getMinScale();
    }

    private int scaleToPixel(float scale) {
        // Inverse of pixelToScale, truncated to a whole pixel.
        return (int) (((scale - outerRuler.getMinScale()) / (scaleRange * 1.0f) * scaleLength) + minScrollX);
    }

    private void snapToScale() {
        // The action number style has no values between 0 and 5. Anything above 2 and below 5
        // snaps to 5; anything at or below 2 snaps to 0.
        if (outerRuler.getStyle() == OuterRuler.STYLE_ACTION_NUMBER) {
            if (currentScale < 5 && currentScale > 2) {
                currentScale = 5;
            } else if (currentScale < 3) {
                currentScale = 0;
            } else {
                currentScale = Math.round(currentScale);
            }
        } else {
            currentScale = Math.round(currentScale);
        }
        // An immediate jump, not an animation; scrollTo reports onScaleChanged before
        // onScaleSettled is called below.
        scrollTo(scaleToPixel(currentScale), 0);
        if (callback != null) {
            callback.onScaleSettled(currentScale);
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // True once the fling has just finished. A fling that ends exactly on an inner whole
            // value is not snapped and reports no onScaleSettled.
            if (!scroller.computeScrollOffset()) {
                if (currentScale != Math.round(currentScale)
                        || Math.round(currentScale) == outerRuler.getMinScale()
                        || Math.round(currentScale) == outerRuler.getMaxScale()) {
                    snapToScale();
                }
            }
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // scaleLength and the scroll bounds depend on the width, so conversions between scale and
        // pixel hold only after the first size change.
        scaleLength = (outerRuler.getMaxScale() - outerRuler.getMinScale()) * outerRuler.getInterval();
        halfWidth = w / 2;
        minScrollX = -halfWidth;
        maxScrollX = scaleLength - halfWidth;
    }
}
