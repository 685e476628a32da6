package com.gartetro.keep.commonui.widget.recyclerview;

/**
 * Scroll events that TouchRecyclerView reports while the user drags and the list settles.
 */
public interface TouchScrollCallback {

    void onScrollStopped();

    void onReachedTop();

    void onReachedBottom();

    void onSettleTowardTop();

    void onSettleTowardBottom();

    void onDragTowardTop();

    void onDragTowardBottom();

    void onPulledAtTop();

    void onPulledAtBottom();
}
