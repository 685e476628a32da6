/*
 * Start and repeat are empty; onAnimationEnd stays abstract, so each concrete subclass has to
 * supply it.
 */
package com.gartetro.keep.common.listeners;

import android.view.animation.Animation;

/**
 * Animation.AnimationListener for callers that only need onAnimationEnd.
 */
public abstract class AnimationEndListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
