/*
 * Builds and starts an ObjectAnimator on the view's shimmerX property with the stored duration and
 * repeat count.
 */
package com.gartetro.keep.commonui.uilib.shimmer;

import android.animation.ObjectAnimator;

/** Sweeps a ShimmerTextView's band across its text, duration long, repeated repeatCount times. */
public class ShimmerAnimationBuilder {
    private long duration = 1000L;
    /**
     * 0 by default, so the sweep runs once with no repeats.
     */
    private int repeatCount;

    public ShimmerAnimationBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ShimmerAnimationBuilder setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public void start(ShimmerTextView view) {
        // "shimmerX" resolves to setShimmerX; the end value is read once, so a view with width 0
        // at start gets no movement.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "shimmerX", 0, 2f * view.getWidth());
        animator.setDuration(duration);
        animator.setRepeatCount(repeatCount);
        animator.start();
    }
}
