/*
 * LinearLayoutManager whose smoothScrollToPosition swaps the default scroller for
 * TopSnappedSmoothScroller. Each call builds a new scroller, gives it the target position and
 * starts it. The scroller takes its direction from this manager and prefers start alignment on the
 * vertical axis.
 */
package com.gartetro.social.timeline.widget;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 滚动到某个位置，将其置于RecyclerView顶部
 */
public class SnappingLinearLayoutManager extends LinearLayoutManager {

    public SnappingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The scroller is built from the RecyclerView's context because the scroller needs display
        // metrics to work out its speed.
        RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private class TopSnappedSmoothScroller extends LinearSmoothScroller {
        public TopSnappedSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Asks the enclosing manager for the direction, which takes reverseLayout into
            // account.
            return SnappingLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // SNAP_TO_START lines up the target's top edge with the list's top edge; the
            // horizontal preference is left at the default.
            return SNAP_TO_START;
        }
    }
}
