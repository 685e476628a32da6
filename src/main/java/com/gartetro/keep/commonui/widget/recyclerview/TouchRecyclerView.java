/*
 * Extends RecyclerView to report vertical scroll phases to a TouchScrollCallback: finger drags and
 * post-release settling by direction, stops, arrival at the top or bottom edge, and short pulls at
 * an edge. onTouchEvent records finger state (touching, moved), while a scroll listener counts
 * drags and tracks whether the last step moved vertically. The listener clears all four flags
 * whenever the scroll state returns to idle. Each callback call is skipped while no callback has
 * been set.
 */
package com.gartetro.keep.commonui.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class TouchRecyclerView extends RecyclerView {

    /**
     * Set only by setScrollCallback and null until then, so each use is checked first.
     */
    private TouchScrollCallback scrollCallback;
    private boolean touching = false;
    private boolean moved = false;
    /**
     * Holds whether the latest onScrolled step had a non-zero dy; an idle transition reports the
     * stop and edge callbacks only when it is true.
     */
    private boolean scrolledVertically = false;
    /**
     * Counts entries into the dragging state since the last idle state; the pull callbacks on
     * ACTION_UP fire only when it is exactly 1.
     */
    private int dragCount = 0;

    public TouchRecyclerView(Context context) {
        super(context);
        initScrollListener();
    }

    public TouchRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initScrollListener();
    }

    public TouchRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScrollListener();
    }

    private void initScrollListener() {
        // Every constructor registers the listener, so all three creation paths get the same
        // tracking.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // 在非触摸下的滑动
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ++dragCount;
                } else {
                    // 空闲状态
                    if (scrolledVertically && scrollCallback != null) {
                        scrollCallback.onScrollStopped();
                        // canScrollVertically(1) is false at the bottom edge and
                        // canScrollVertically(-1) is false at the top; when the content does not
                        // fill the list, both are false and both callbacks fire.
                        if (!canScrollVertically(1)) {
                            // 滑动到底被推回（松手的动作激发）
                            scrollCallback.onReachedBottom();
                        }
                        if (!canScrollVertically(-1)) {
                            // 滑动到顶被推回（松手的动作激发）
                            scrollCallback.onReachedTop();
                        }
                    }
                    // Reset after the edge checks so the next gesture counts drags from zero.
                    touching = false;
                    scrolledVertically = false;
                    moved = false;
                    dragCount = 0;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scrolledVertically = dy != 0;
                // dy > 0 means the content scrolls toward the end of the list; a dy of 0 takes the
                // else branch and is reported as toward the top.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                    // 松手到滑动状态（滑动到顶被推回或滑动到低被推回的动作激发）
                    if (dy > 0) {
                        if (scrollCallback != null) {
                            scrollCallback.onSettleTowardBottom();
                        }
                    } else {
                        if (scrollCallback != null) {
                            scrollCallback.onSettleTowardTop();
                        }
                    }
                } else if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // 手划的动作
                    if (dy > 0) {
                        // 上拉
                        if (scrollCallback != null) {
                            scrollCallback.onDragTowardBottom();
                        }
                    } else {
                        // 下拉
                        if (scrollCallback != null) {
                            scrollCallback.onDragTowardTop();
                        }
                    }
                } else {
                    // 空闲状态
                    if (!touching) {
                        touching = false;
                        if (scrollCallback != null) {
                            // 滚动停止
                            scrollCallback.onScrollStopped();
                            if (!canScrollVertically(1)) {
                                // 自然滑到底
                                scrollCallback.onReachedBottom();
                            }
                            if (!canScrollVertically(-1)) {
                                // 自然滑到顶
                                scrollCallback.onReachedTop();
                            }
                        }
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public void setScrollCallback(@NonNull TouchScrollCallback callback) {
        this.scrollCallback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // touching and moved are set here and are cleared when the scroll state returns to idle;
        // touching is also cleared when a touch ends while the list is idle.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
        }

        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                && getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            touching = false;
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            moved = true;
        }

        // UP的时候写一些轻拉的回调
        if (event.getAction() == MotionEvent.ACTION_UP && moved && dragCount == 1) {
            if (!canScrollVertically(1)) {
                // 滑动到底被轻拉
                if (scrollCallback != null) {
                    scrollCallback.onPulledAtBottom();
                }
            }
            if (!canScrollVertically(-1)) {
                // 滑动到顶被轻拉
                if (scrollCallback != null) {
                    scrollCallback.onPulledAtTop();
                }
            }
        }
        // Always passed on, so RecyclerView still performs the drag and fling itself.
        return super.onTouchEvent(event);
    }
}
