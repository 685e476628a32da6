/*
 * Turns vertical drags and flings into a scale value. Every move ends in scrollTo, which clamps
 * scrollY to the bounds set in onSizeChanged, converts it to currentScale and reports
 * onScaleChanged. A slow release snaps at once to the nearest whole scale; a fast one starts the
 * Scroller, and computeScroll follows it frame by frame and snaps when it stops.
 */
package com.gartetro.keep.commonui.widget.rulers.InnerRulers;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import androidx.annotation.Px;

/**
 * Vertical inner ruler, HorizontalRuler turned on its side. Maps scrollY to currentScale and
 * handles drag, fling and snapping.
 */
public class VerticalRuler extends InnerRuler {

    // 上次触摸的Y坐标
    private float lastTouchY = 0;

    protected int halfHeight = 0;

    public VerticalRuler(Context context, OuterRuler outerRuler) {
        super(context, outerRuler);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();

        // Created lazily, because ACTION_UP and ACTION_CANCEL recycle the tracker and set it to
        // null.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touching down stops a running fling, so the drag continues from where the fling
                // halted.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive dy and raises scrollY. For example,
                // lastTouchY 100 and y 97.6 give dy 2.4, a scroll of 2, and lastTouchY 98.
                float dy = lastTouchY - y;
                // The fraction dropped by the cast is carried over to the next move.
                lastTouchY -= (int) dy;
                scrollBy(0, (int) dy);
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
                // Velocity is in pixels per second, capped at maxFlingVelocity. It is negated for
                // the fling because a downward swipe, positive here, must lower scrollY.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int initialVelocity = (int) velocityTracker.getYVelocity();
                if (Math.abs(initialVelocity) > minFlingVelocity) {
                    startFling(-initialVelocity);
                } else {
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

    private void startFling(int velocityY) {
        // The x range 0 to 0 keeps the fling vertical, and minScrollX and maxScrollX act as the Y
        // limits; invalidate starts the computeScroll loop.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, minScrollX, maxScrollX);
        invalidate();
    }

    /**
     * 移动到指定坐标，y 被限制在刻度尺范围内
     */
    @Override
    public void scrollTo(@Px int x, @Px int y) {
        if (y < minScrollX) {
            y = minScrollX;
        }
        if (y > maxScrollX) {
            y = maxScrollX;
        }
        // scrollY only changes when it differs, but currentScale and onScaleChanged are refreshed
        // on every call, even when pinned at a bound.
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        currentScale = pixelToScale(y);
        if (callback != null) {
            callback.onScaleChanged(Math.round(currentScale));
        }
    }

    /**
     * A scale past either end is clamped by scrollTo. With the sizes in onSizeChanged's example,
     * setScale(150) aims at pixel 1300, lands on 800 and leaves currentScale at 100;
     * onScaleChanged fires before onScaleSettled.
     */
    @Override
    public void setScale(float scale) {
        currentScale = Math.round(scale);
        scrollTo(0, scaleToPixel(currentScale));
        if (callback != null) {
            callback.onScaleSettled(currentScale);
        }
    }

    /**
     * Linear map. With minScrollX -200, scaleLength 1000, scaleRange 100 and minScale 0, scrollY
     * 300 gives (300 + 200) / 1000 * 100 = 50.
     */
    private float pixelToScale(int pixel) {
        return (pixel - minScrollX) / (scaleLength * 1.0f) * scaleRange + outerRuler.getMinScale();
    }

    /**
     * Inverse of pixelToScale, truncated to int: scale 50 gives 500 - 200 = 300.
     */
    private int scaleToPixel(float scale) {
        return (int) (((scale - outerRuler.getMinScale()) / (scaleRange * 1.0f) * scaleLength) + minScrollX);
    }

    /**
     * Rounds to the nearest whole scale and scrolls there, so 49.6 becomes 50 at pixel 300, then
     * reports onScaleSettled.
     */
    private void snapToScale() {
        currentScale = Math.round(currentScale);
        scrollTo(0, scaleToPixel(currentScale));
        if (callback != null) {
            callback.onScaleSettled(currentScale);
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // The second call tells whether the fling has just ended. The snap then runs for a
            // fractional scale, and also at either end of the range.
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

    /**
     * Example: min 0, max 100 and interval 10 px give scaleLength 1000; height 400 gives bounds
     * -200 and 800, so the minimum scale sits at scrollY -200.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // minScrollX / maxScrollX hold the vertical scroll bounds here.
        scaleLength = (outerRuler.getMaxScale() - outerRuler.getMinScale()) * outerRuler.getInterval();
        halfHeight = h / 2;
        minScrollX = -halfHeight;
        maxScrollX = scaleLength - halfHeight;
    }
}
