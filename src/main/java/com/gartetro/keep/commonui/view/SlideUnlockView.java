/*
 * Slide-to-unlock container: dragging right moves its content by scrolling to a negative scrollX.
 * On release it either slides the content a full screen width further out or springs back to zero.
 * A Scroller animates both cases and computeScroll steps it each frame, calling onSlideUnlocked
 * once the slide-out finishes. Holding a drag for four seconds calls onSlideTip. Taps reach child
 * views because only a horizontal move beyond the touch slop is intercepted.
 */
package com.gartetro.keep.commonui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * 进度页面 - 滑动解锁View
 * 推荐视图外层使用Relative固定大小的layout
 */
public class SlideUnlockView extends RelativeLayout {
    private Context context;
    private int screenWidth = 0;
    private int lastX = 0;
    private int downX = 0;
    /** 在手机上面fling的阈值，低于此速度不会调用fling */
    private int flingThreshold;
    private boolean unlocked = false;
    private Scroller scroller;
    private boolean tipShown;
    private long touchDownTime;
    private VelocityTracker velocityTracker;
    private SlidingTipListener tipListener;

    public void setSlidingTipListener(SlidingTipListener tipListener) {
        this.tipListener = tipListener;
    }

    public interface SlidingTipListener {
        void onSlideUnlocked();

        void onSlideTip();
    }


    public SlideUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public SlideUnlockView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SlideUnlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        assert wm != null;
        wm.getDefaultDisplay().getMetrics(dm);
        // Unlock distance is measured against the full display width, not the view's own width.
        screenWidth = dm.widthPixels;
        scroller = new Scroller(context);

        float density = getResources().getDisplayMetrics().density;
        // 400 dp per second expressed in pixels, e.g. 800 px/s at density 2.
        flingThreshold = (int) (density * 400);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int actionId = ev.getAction();
        boolean isIntercepted = false;
        switch (actionId) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = (int) Math.abs(ev.getX() - downX);
                // downX is recorded only here, and onTouchEvent also measures the unlock distance
                // from it.
                if (deltaX < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    // 没有被认为是一次拖动
                    isIntercepted = false;
                } else {
                    // 被认为是一次拖动
                    isIntercepted = true;
                }
                break;
            default:
                break;
        }
        return isIntercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trackVelocity(event);
        int x = (int) event.getX();
        int deltaX;
        int velocityX;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running slide-back so a new drag starts from where the content currently
                // is.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                tipShown = false;

                // Units of 1000 give pixels per second, matching flingThreshold; the tracker is
                // read before it is recycled.
                velocityTracker.computeCurrentVelocity(1000);
                velocityX = (int) velocityTracker.getXVelocity();
                recycleVelocityTracker();

                deltaX = x - downX;
                // Rightward only, then distance or speed: on a 1080 px screen a 600 px drag
                // unlocks, and a 300 px drag unlocks only if it is faster than the threshold.
                if (deltaX > 0 && (Math.abs(deltaX) > screenWidth / 2
                    || velocityX > flingThreshold)) {
                    // 滑动结束, 解锁成功
                    startScrollAnim(getScrollX(), -screenWidth, 600);
                    // Read by computeScroll, which calls onSlideUnlocked once the slide-out
                    // animation finishes and then clears this flag.
                    unlocked = true;
                } else {
                    // 滑动结束, 未解锁成功, 滚到起始点
                    startScrollAnim(getScrollX(), -getScrollX(), 600);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // deltaX here is relative to the previous event, so the content follows the finger
                // both ways while the finger is right of downX; moves left of it are ignored.
                deltaX = x - lastX;
                // 只能向右移动,不能向左移动
                if (x - downX > 0) {
                    scrollBy(-deltaX, 0);
                }
                // Holding a drag for 4 s or more fires onSlideTip once per gesture, and tipShown
                // is cleared on release. tipListener is called unchecked, so it must be set before
                // any touch.
                if (!tipShown && System.currentTimeMillis() - touchDownTime >= 4000) {
                    tipListener.onSlideTip();
                    tipShown = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is handled like a failed release and springs back to zero.
                tipShown = false;
                recycleVelocityTracker();
                // 手势被取消, 滚回起始点
                startScrollAnim(getScrollX(), -getScrollX(), 600);
                break;
            default:
                break;
        }
        lastX = x;
        // Every event is consumed so the rest of the gesture keeps arriving here.
        return true;
    }

    public void slideBack() {
        // Animates the content back to scrollX 0 over 600 ms from wherever it is, including after
        // an unlock slide-out.
        startScrollAnim(getScrollX(), -getScrollX(), 600);
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void startScrollAnim(int start, int dis, int duration) {
        // dis is a distance, not an end point; invalidate starts the computeScroll cycle.
        scroller.startScroll(start, 0, dis, 0, duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame scrolls to the Scroller's position and requests another; only after the
        // Scroller finishes does a pending unlock fire, once.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (unlocked) {
            tipListener.onSlideUnlocked();
            unlocked = false;
        }
    }
}
