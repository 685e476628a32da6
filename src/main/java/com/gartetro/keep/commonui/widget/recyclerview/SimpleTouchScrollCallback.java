/*
 * Each of the nine TouchScrollCallback methods gets an empty body. The class is declared abstract
 * even though none of them is left abstract, so it is only used through a subclass, which may be
 * anonymous.
 */
package com.gartetro.keep.commonui.widget.recyclerview;

/**
 * TouchScrollCallback that ignores every event; subclasses override the ones they need.
 */
public abstract class SimpleTouchScrollCallback implements TouchScrollCallback {

    @Override
    public void onScrollStopped() {
    }

    @Override
    public void onReachedTop() {
    }

    @Override
    public void onReachedBottom() {
    }

    @Override
    public void onSettleTowardTop() {
    }

    @Override
    public void onSettleTowardBottom() {
    }

    @Override
    public void onDragTowardTop() {
    }

    @Override
    public void onDragTowardBottom() {
    }

    @Override
    public void onPulledAtTop() {
    }

    @Override
    public void onPulledAtBottom() {
    }
}
