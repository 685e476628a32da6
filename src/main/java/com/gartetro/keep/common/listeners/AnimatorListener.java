package com.gartetro.keep.common.listeners;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener for callers that override only the callbacks they need.
 */
public abstract class AnimatorListener extends AnimatorListenerAdapter {
}
