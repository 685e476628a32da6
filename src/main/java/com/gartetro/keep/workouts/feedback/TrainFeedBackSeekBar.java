/*
 * Slider with a draggable thumb that reports its position as a fraction from 0 to 1, rounded to
 * two decimals, and tints the thumb to a colour taken from ColorGradient for that fraction. A
 * ViewDragHelper on the inner wrapper moves the thumb while dragging, and a touch listener on the
 * wrapper jumps the thumb under the finger on touch down. Both paths report through the single
 * progress listener, and both update the colour only when that listener is set.
 */
package com.gartetro.keep.workouts.feedback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.MotionEventCompat;
import androidx.customview.widget.ViewDragHelper;

import com.gartetro.keep.common.utils.ResourceHelper;
import com.gartetro.keep.commonui.utils.ColorGradient;
import com.gartetro.keep.featurebase.R;

import java.math.BigDecimal;

public class TrainFeedBackSeekBar extends RelativeLayout {

    private final ViewDragHelper dragHelper;
    private View thumbView;
    private View thumbBgView;
    private RelativeLayout thumbLayout;
    private RelativeLayout wrapperLayout;
    private ProgressListener percentCallback;

    public TrainFeedBackSeekBar(Context context) {
        this(context, null);
    }

    public TrainFeedBackSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public TrainFeedBackSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_custom_seek_bar, this);
        bindViews();

        dragHelper = ViewDragHelper.create(wrapperLayout, new ViewDragHelper.Callback() {

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the thumb layout can be dragged; touches on other children start no drag.
                return child.getId() == R.id.layout_thumb;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // These width and padding calls resolve to this outer view, not to the wrapper the
                // helper is attached to.
                int paddingLeft = getPaddingLeft();
                int rightBound = getWidth() - child.getWidth();
                // Clamps left into [paddingLeft, rightBound]: with width 300, thumb 40 and no
                // padding, a drag to 290 stops at 260 and a drag to -15 stops at 0.
                int newLeft = Math.min(Math.max(left, paddingLeft), rightBound);
                double percent = percentForPosition(newLeft);
                if (percentCallback != null) {
                    percentCallback.onProgress(percent);
                    setThumbColor(percent);
                }
                return newLeft;
            }
        });

        wrapperLayout.setOnTouchListener((v, event) -> onWrapperTouch(v, event));
    }

    private boolean onWrapperTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int offsetLeft = thumbLayout.getWidth() / 2;
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) thumbLayout.getLayoutParams();
            // Clearing the centring rule lets the left margin position the thumb; resetThumb puts
            // the rule back.
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            int rightBound = wrapperLayout.getWidth() - thumbLayout.getWidth();
            // Centres the thumb under the finger, clamped to the wrapper: wrapper 300, thumb 40
            // and a touch at 100 give margin 80 and percent 80 / 260 = 0.31.
            layoutParams.leftMargin = (int) Math.min(Math.max(event.getX() - offsetLeft, 0), rightBound);
            thumbLayout.setLayoutParams(layoutParams);
            double percent = percentForPosition(layoutParams.leftMargin);
            if (percentCallback != null) {
                percentCallback.onProgress(percent);
                setThumbColor(percent);
            }
        }
        // Returning false leaves the event to the wrapper's own touch handling.
        return false;
    }

    private void bindViews() {
        thumbView = findViewById(R.id.thumb);
        thumbBgView = findViewById(R.id.thumb_bg);
        thumbLayout = (RelativeLayout) findViewById(R.id.layout_thumb);
        wrapperLayout = (RelativeLayout) findViewById(R.id.layout_wrapper);
    }

    public void setSeekBarPercentCallBack(ProgressListener callback) {
        this.percentCallback = callback;
    }

    @SuppressWarnings("deprecation")
    private void setThumbColor(double percent) {
        Drawable thumbDrawable = ResourceHelper.getDrawable(R.drawable.feed_back_seek_bar_thumb);
        thumbDrawable.setColorFilter(ColorGradient.colorForRatio(percent), PorterDuff.Mode.SRC_ATOP);
        thumbView.setBackgroundDrawable(thumbDrawable);
        Drawable thumbBgDrawable = ResourceHelper.getDrawable(R.drawable.feed_back_seek_bar_thumb_bg);
        thumbBgDrawable.setColorFilter(ColorGradient.colorForRatio(percent), PorterDuff.Mode.SRC_ATOP);
        thumbBgView.setBackgroundDrawable(thumbBgDrawable);
    }

    public double getPercent() {
        double left = thumbLayout.getLeft();
        double rightBound = wrapperLayout.getWidth() - thumbLayout.getWidth();
        // Before layout both widths are 0, so 0 / 0 is NaN and roundPercent turns it into 0.
        return roundPercent(left * 1.0F / rightBound);
    }

    public double percentForPosition(int left) {
        double fl = left;
        double rightBound = wrapperLayout.getWidth() - thumbLayout.getWidth();
        return roundPercent(fl * 1.0F / rightBound);
    }

    /**
     * Reports 0.5 to match restored centring; a listener must already
     * be set, since it is called unchecked.
     */
    public void resetThumb() {
        percentCallback.onProgress(0.5F);
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) thumbLayout.getLayoutParams();
        // Restores the rule cleared on touch down, centring the thumb again.
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        thumbLayout.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);

        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            // Ending the gesture drops any drag in progress and lets children receive the up or
            // cancel.
            dragHelper.cancel();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returns true for every event so this view keeps receiving the rest of the gesture for
        // the helper.
        return true;
    }

    private double roundPercent(double value) {
        // Division by a zero range yields NaN or infinity; both map to 0.
        if (Double.isInfinite(value) || Double.isNaN(value)) {
            return 0D;
        }
        // new BigDecimal(double) takes the exact binary value, so exactly representable halves
        // such as 0.125 round up to 0.13.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }
}
