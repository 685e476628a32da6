/*
 * Single-child container that lets the user drag its child away from one chosen edge, and finishes
 * the host Activity once the child has settled a full range away. Intercepted touches go to a
 * ViewDragHelper. Its callback allows movement along the chosen edge only while the matching
 * scrollable view cannot scroll further. It also records the offset, reports progress to the
 * listener, and on release settles the child either out or back to zero. The finish anchor gets
 * its default value in onSizeChanged, and the context must be an Activity.
 */
package com.gartetro.feature.workout.training.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public class SwipeBackLayout extends ViewGroup {

    public enum DragEdge {
        LEFT,
        TOP,
        RIGHT,
        BOTTOM
    }

    private int height = 0;
    private int width = 0;
    private View childView;   // 内容子View
    /**
     * Edge the child is dragged away from; the default TOP means the child is pulled downward.
     */
    private DragEdge dragEdge = DragEdge.TOP;

    /**
     * Last drag state the callback saw, compared against new states to detect the moment a settle
     * ends.
     */
    private int dragState = ViewDragHelper.STATE_IDLE;

    private boolean enablePullToBack = true;
    /**
     * Drag distance in pixels at or beyond which a release finishes; 0 lets onSizeChanged fill in
     * a quarter of the axis size.
     */
    private float finishAnchor = 0;

    private final ViewDragHelper dragHelper;

    /**
     * Unsigned pixel distance of the child from its resting position along the drag axis, updated
     * on every move.
     */
    private int dragOffset;
    private boolean enableFlingBack = true; // 检测到fling动作，立即关闭

    private SwipeBackListener listener;

    /**
     * Defaults to a detached plain View that cannot scroll horizontally, so LEFT and RIGHT drags
     * are never held back until setScrollChildHorizontal supplies a real one.
     */
    private View scrollChild;

    /**
     * Has no default value, so it must be set before any TOP or BOTTOM drag, because the vertical
     * clamp and fling checks query it.
     */
    private SwipeBackVerticalChildGetter verticalChildGetter;

    public void setSwipeBackVerticalChildGetter(SwipeBackVerticalChildGetter getter) {
        this.verticalChildGetter = getter;
    }

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A sensitivity of 1f keeps the helper's normal touch slop; all edge and finish logic
        // lives in the inner callback.
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelperCallBack());
        scrollChild = new View(context);
    }


    public void setDragEdge(DragEdge dragEdge) {
        this.dragEdge = dragEdge;
    }

    public void setFinishAnchor(float finishAnchor) {
        this.finishAnchor = finishAnchor;
    }

    public void setEnableFlingBack(boolean enableFlingBack) {
        this.enableFlingBack = enableFlingBack;
    }

    /**
     * @param listener 监听回调
     * @deprecated {@link #setOnSwipeBackListener(SwipeBackListener)}
     */
    @Deprecated
    public void setOnPullToBackListener(SwipeBackListener listener) {
        this.listener = listener;
    }

    /**
     * @param listener 监听回调
     */
    public void setOnSwipeBackListener(SwipeBackListener listener) {
        this.listener = listener;
    }

    public void setScrollChildHorizontal(View scrollableView) {
        this.scrollChild = scrollableView;
    }

    public void setEnablePullToBack(boolean enablePullToBack) {
        this.enablePullToBack = enablePullToBack;
    }

    /**
     * Looks up the single child lazily on the first intercepted touch and rejects a second child.
     * With no child yet it stays null and is retried on the next touch.
     */
    private void ensureChild() {
        if (childView == null) {
            if (getChildCount() > 1) {
                throw new IllegalStateException("SwipeBackLayout must contains only one direct child");
            }
            childView = getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // With no child there is nothing to place; otherwise the child fills the measured size
        // minus padding.
        if (getChildCount() == 0) {
            return;
        }
        View childView = getChildAt(0);

        int childWidth = width - getPaddingLeft() - getPaddingRight();
        int chileHeight = height - getPaddingTop() - getPaddingBottom();

        childView.layout(getPaddingLeft(),
            getPaddingTop(),
            childWidth + getPaddingLeft(),
            chileHeight + getPaddingTop());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getChildCount() > 1) {
            throw new IllegalStateException("SwipeBackLayout must contains only one direct child.");
        }

        if (getChildCount() > 0) {
            View childView = getChildAt(0);
            int childWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int childHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            // The child is forced to exactly this size, whatever its own layout params ask for.
            childView.measure(
                MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
            );
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The size is cached because the drag range, the anchor and the callback's clamps all read
        // these fields.
        this.height = h;
        this.width = w;

        switch (this.dragEdge) {
            case LEFT:
            case RIGHT:
                // A positive anchor from setFinishAnchor wins; otherwise a quarter of the axis is
                // used, so a width of 1080 gives 270 px.
                this.finishAnchor = this.finishAnchor > 0 ? finishAnchor : this.width * 0.25f;
                break;
            case TOP:
            case BOTTOM:
                this.finishAnchor = this.finishAnchor > 0 ? finishAnchor : this.height * 0.25f;
                break;
            default:
                break;
        }
    }

    private int getDragRange() {
        // The range is the full size along the drag axis: width for LEFT and RIGHT, height for TOP
        // and BOTTOM.
        int result = this.height;
        switch (this.dragEdge) {
            case LEFT:
            case RIGHT:
                result = this.width;
                break;
            case TOP:
            case BOTTOM:
                result = this.height;
                break;
            default:
                break;
        }

        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureChild();

        boolean helperResult = false;
        // While disabled, any drag in progress is cancelled and the helper never intercepts.
        if (isEnabled()) {
            try{
                // An ArrayIndexOutOfBoundsException from the helper is swallowed, and the event is
                // treated as not intercepted.
                helperResult = dragHelper.shouldInterceptTouchEvent(ev);
            } catch (ArrayIndexOutOfBoundsException e) {
                helperResult = false;
            }
        } else {
            dragHelper.cancel();
        }

        return helperResult || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // If processing throws, the error is printed and the event is reported as unhandled;
            // otherwise every event is consumed so the helper sees the whole gesture.
            dragHelper.processTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    public void computeScroll() {
        // Drives the settle animation one frame at a time while continueSettling reports that the
        // child is still moving.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private boolean canScrollUp() {
        return ViewCompat.canScrollVertically(verticalChildGetter.getChildView(), -1);
    }

    private boolean canScrollDown() {
        return ViewCompat.canScrollVertically(verticalChildGetter.getChildView(), 1);
    }

    private boolean canScrollLeft() {
        return ViewCompat.canScrollHorizontally(scrollChild, -1);
    }

    private boolean canScrollRight() {
        return ViewCompat.canScrollHorizontally(scrollChild, 1);
    }


    /**
     * Transition 0,0 removes the exit animation, so the dragged-away child is the only motion the
     * user sees. The cast throws if the context is not an Activity.
     */
    private void finishActivity() {
        Activity activity = (Activity) getContext();
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    private class ViewDragHelperCallBack extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the single content child can be captured, and only while pull-to-back is
            // enabled.
            return child == childView && enablePullToBack;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return height;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return width;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            int result = 0;

            // For TOP, only downward positions count, and only when the vertical child is already
            // at its top; the position is then held between the top padding and the height. Every
            // other case returns 0, which pins the child.
            if (dragEdge == DragEdge.TOP && !canScrollUp() && top > 0) {
                result = Math.min(Math.max(top, getPaddingTop()), height);
            }

            // BOTTOM mirrors this with negative tops bounded by -height; for example, top -300 at
            // height 2000 stays -300.
            if (dragEdge == DragEdge.BOTTOM && !canScrollDown() && top < 0) {
                result = Math.min(Math.max(top, -height), getPaddingTop());
            }

            return result;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int result = 0;

            // LEFT and RIGHT apply the same rule horizontally using scrollChild, so the axis that
            // does not match dragEdge always stays at 0.
            if (dragEdge == DragEdge.LEFT && !canScrollLeft() && left > 0) {
                result = Math.min(Math.max(left, getPaddingLeft()), width);
            }

            if (dragEdge == DragEdge.RIGHT && !canScrollRight() && left < 0) {
                result = Math.min(Math.max(left, -width), getPaddingLeft());
            }

            return result;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Repeated reports of the same state are ignored, so the finish check below runs once
            // per transition.
            if (state == dragState) {
                return;
            }

            // The Activity finishes only on a move from dragging or settling to idle with the
            // child exactly one full range away, which means after a finishing settle has ended.
            if ((dragState == ViewDragHelper.STATE_DRAGGING || dragState == ViewDragHelper.STATE_SETTLING)
                && state == ViewDragHelper.STATE_IDLE && dragOffset == getDragRange()) {
                finishActivity();
            }

            dragState = state;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            switch (dragEdge) {
                case LEFT:
                case RIGHT:
                    // The offset is unsigned, so the fractions below work the same for both
                    // directions on an axis.
                    dragOffset = Math.abs(left);
                    break;
                case BOTTOM:
                case TOP:
                    dragOffset = Math.abs(top);
                    break;
                default:
                    break;

            }

            // Progress toward the finish anchor, capped at 1; an offset of 135 with an anchor of
            // 270 gives 0.5.
            float finishDragFraction = (float) dragOffset / finishAnchor;
            if (finishDragFraction >= 1f) {
                finishDragFraction = 1f;
            }

            // Progress across the whole range, also capped at 1; with a height of 2000, the same
            // 135 px gives 0.0675.
            float currentDragFraction = (float) dragOffset / getDragRange();
            if (currentDragFraction >= 1f) {
                currentDragFraction = 1f;
            }

            if (listener != null) {
                listener.onSwipe(finishDragFraction, currentDragFraction);
            }


        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {

            // No settle starts when the child is at rest, or when it already sits at the full
            // range.
            if (dragOffset == 0) {
                return;
            }

            if (dragOffset == getDragRange()) {
                return;
            }

            boolean shouldFinish = false;
            // A fast fling toward the edge finishes the drag whatever its distance. Otherwise the
            // offset is compared with the anchor: with an anchor of 270, 300 finishes and 200
            // springs back.
            if (enableFlingBack && shouldFlingBack(xvel, yvel)) {
                shouldFinish = true;
            } else if (dragOffset >= finishAnchor) {
                shouldFinish = true;
            } else if (dragOffset < finishAnchor) {
                shouldFinish = false;
            }

            // Finishing settles one full range away; otherwise the child returns to 0.
            int settleOffset = 0;


            // The sign follows the clamped ranges (+size for TOP and LEFT, -size for BOTTOM and
            // RIGHT), so a finishing settle ends with dragOffset equal to getDragRange and
            // triggers the finish.
            switch (dragEdge) {
                case TOP:
                    settleOffset = shouldFinish ? height : 0;
                    settleVertical(settleOffset);
                    break;
                case BOTTOM:
                    settleOffset = shouldFinish ? -height : 0;
                    settleVertical(settleOffset);
                    break;

                case LEFT:
                    settleOffset = shouldFinish ? width : 0;
                    settleHorizontal(settleOffset);
                    break;
                case RIGHT:
                    settleOffset = shouldFinish ? -width : 0;
                    settleHorizontal(settleOffset);
                    break;
                default:
                    break;
            }
        }
    }

    private boolean shouldFlingBack(float xvel, float yvel) {
        boolean shouldFlingBack = false;

        switch (dragEdge) {
            case LEFT:
            case RIGHT:
                // A fling counts only when the velocity is mostly along the drag axis and above
                // 4000 px/s, and the matching scrollable view cannot scroll further in that
                // direction.
                if (Math.abs(xvel) > Math.abs(yvel) && Math.abs(xvel) > 4000) {
                    if (dragEdge == DragEdge.LEFT) {
                        shouldFlingBack = !canScrollLeft();
                    } else {
                        shouldFlingBack = !canScrollRight();
                    }
                }
                break;
            case TOP:
            case BOTTOM:
                if (Math.abs(yvel) > Math.abs(xvel) && Math.abs(yvel) > 4000) {
                    if (dragEdge == DragEdge.TOP) {
                        shouldFlingBack = !canScrollUp();
                    } else {
                        shouldFlingBack = !canScrollDown();
                    }
                }
            default:
                break;
        }

        return shouldFlingBack;
    }

    private void settleHorizontal(int left) {
        // settleCapturedViewAt returns true while movement remains, and the invalidation then
        // keeps computeScroll running until the settle stops.
        if (dragHelper.settleCapturedViewAt(left, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void settleVertical(int top) {
        if (dragHelper.settleCapturedViewAt(0, top)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Queried on every vertical clamp and fling check, so the returned view may change over time.
     */
    public interface SwipeBackVerticalChildGetter {
        View getChildView();
    }

    /**
     * Called on every position change of the child, with both fractions in the range 0 to 1.
     */
    public interface SwipeBackListener {
        /**
         * @param finishDragFraction 完成转态拖动进度
         * @param currentDragFraction 当前拖动进度
         */
        void onSwipe(float finishDragFraction, float currentDragFraction);
    }
}
