/*
 * A speech-bubble tip: a TextView that pops in and out with a scale animation anchored near its
 * arrow. The background drawable comes from two tables. The arrow position is the index into a
 * table, and the style chooses which table. setTipsStyle sets the text colour and then calls
 * setArrowPosition, which picks the drawable and resets text size and padding. The stored
 * arrowPosition is read later by the two pivot methods when show or hide builds an animation. show
 * waits one post when the view has no width yet, and with autoHide set the tip hides itself 3
 * seconds after it appears.
 */
package com.gartetro.keep.commonui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.gartetro.keep.common.utils.ViewUtils;
import com.gartetro.keep.commonui.R;

/**
 * 气泡
 */
@SuppressLint("AppCompatCustomView")
public class KeepTipsView extends TextView {

    /**
     * Values of the tipsStyle attribute; any value other than STYLE_LIGHT gets white text and the
     * dark drawables.
     */
    public static final int STYLE_LIGHT = 0;
    public static final int STYLE_DARK = 1;

    /**
     * Arrow values double as indexes into both background tables, so their order must match the
     * order of the drawables listed there.
     */
    public static final int ARROW_BOTTOM_CENTER = 0;
    public static final int ARROW_TOP_RIGHT = 1;
    public static final int ARROW_BOTTOM_LEFT = 2;
    public static final int ARROW_BOTTOM_RIGHT = 3;
    public static final int ARROW_RIGHT = 4;
    public static final int ARROW_TOP_LEFT = 5;
    public static final int ARROW_LEFT = 6;
    public static final int ARROW_TOP_CENTER = 7;

    private static final int[] lightBackgrounds = new int[]{
            R.drawable.bg_tips_light_bottom_center,
            R.drawable.bg_tips_light_top_right,
            R.drawable.bg_tips_light_bottom_left,
            R.drawable.bg_tips_light_bottom_right,
            R.drawable.bg_tips_light_right,
            R.drawable.bg_tips_light_top_left,
            R.drawable.bg_tips_light_left,
            R.drawable.bg_tips_light_top_center
    };
    private static final int[] darkBackgrounds = new int[]{
            R.drawable.bg_tips_dark_bottom_center,
            R.drawable.bg_tips_dark_top_right,
            R.drawable.bg_tips_dark_bottom_left,
            R.drawable.bg_tips_dark_bottom_right,
            R.drawable.bg_tips_dark_right,
            R.drawable.bg_tips_dark_top_left,
            R.drawable.bg_tips_dark_left,
            R.drawable.bg_tips_dark_top_center
    };

    /**
     * Read by setArrowPosition to choose the table, so it must be set before the background is
     * picked, as setTipsStyle does.
     */
    private int tipsStyle = 0;
    /**
     * Holds the value exactly as given, even when out of range; the pivot methods then fall to
     * their default of 0.
     */
    private int arrowPosition;
    private boolean autoHide = false;

    public KeepTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, context);
    }

    public KeepTipsView(Context context) {
        this(context, null);
    }

    private void initAttributes(AttributeSet attrs, Context context) {
        // With the one-argument constructor attrs is null, and every read below returns its
        // default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KeepTipsView);
        int styleType = typedArray.getInt(R.styleable.KeepTipsView_tipsStyle, STYLE_LIGHT);
        int arrowPositionType = typedArray.getInt(R.styleable.KeepTipsView_arrowPosition, ARROW_BOTTOM_CENTER);
        autoHide = typedArray.getBoolean(R.styleable.KeepTipsView_autoHide, false);
        setTipsStyle(styleType, arrowPositionType);
        typedArray.recycle();
    }

    public void setTipsStyle(int style, int arrowPositionType) {
        tipsStyle = style;
        int textColor = style == STYLE_LIGHT ? R.color.purple : R.color.white;
        setTextColor(getResources().getColor(textColor));
        setArrowPosition(arrowPositionType);
    }

    public void setArrowPosition(int arrowPositionType) {
        arrowPosition = arrowPositionType;
        int position = 0;
        // Out-of-range values such as -1 or 8 fall back to index 0, the bottom-centre drawable,
        // for both styles.
        if (arrowPositionType >= 0 && arrowPositionType < darkBackgrounds.length) {
            position = arrowPositionType;
        }
        int backgroundId = tipsStyle == STYLE_LIGHT ? lightBackgrounds[position] : darkBackgrounds[position];
        applyBackground(backgroundId);
    }

    private void applyBackground(int backgroundId) {
        // The size is in scaled pixels; this size and the padding are reapplied every time the
        // style or arrow changes.
        setTextSize(13f);
        int verticalPadding = ViewUtils.dpToPx(getContext(), 2f);
        int horizontalPadding = ViewUtils.dpToPx(getContext(), 10f);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        ViewUtils.setBackgroundResourceKeepPadding(this, backgroundId);
    }

    public void show() {
        // Already visible: nothing is animated and no second auto-hide timer is queued.
        if (getVisibility() == VISIBLE) {
            return;
        }
        // Before the first layout the width is 0, which would put every pivot at 0; INVISIBLE lets
        // layout give the view a size, and the posted call animates afterwards.
        if (getWidth() == 0) {
            setVisibility(INVISIBLE);
            post(this::showWithAnimation);
        } else {
            showWithAnimation();
        }
    }

    private void showWithAnimation() {
        setVisibility(VISIBLE);
        Animation tipsAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.ABSOLUTE, getAnimationPivotX(),
                Animation.ABSOLUTE, getAnimationPivotY());
        tipsAnimation.setDuration(300L);
        startAnimation(tipsAnimation);
        if (autoHide) postDelayed(this::hide, 3000L);
    }

    float getAnimationPivotY() {
        switch (arrowPosition) {
            case ARROW_BOTTOM_CENTER:
            case ARROW_BOTTOM_LEFT:
            case ARROW_BOTTOM_RIGHT:
                // Bottom arrows grow from the bottom edge; top arrows and out-of-range values use
                // 0, the top edge.
                return getHeight();
            case ARROW_RIGHT:
            case ARROW_LEFT:
                // Side arrows pivot 5dp above mid-height; for example, a 40px tall view at density
                // 2 gives 20 - 10 = 10.
                return (getHeight() >> 1) - ViewUtils.dpToPx(getContext(), 5f);
            default:
                return 0f;
        }
    }

    private float getAnimationPivotX() {
        switch (arrowPosition) {
            case ARROW_RIGHT:
                return getWidth();
            case ARROW_BOTTOM_CENTER:
            case ARROW_TOP_CENTER:
                return getWidth() >> 1;
            case ARROW_TOP_RIGHT:
            case ARROW_BOTTOM_RIGHT:
                // Corner arrows pivot 30dp in from their side; a 200px wide view at density 2
                // gives 200 - 60 = 140 for the right-hand ones.
                return getWidth() - ViewUtils.dpToPx(getContext(), 30f);
            case ARROW_BOTTOM_LEFT:
            case ARROW_TOP_LEFT:
                return ViewUtils.dpToPx(getContext(), 30f);
            default:
                // ARROW_LEFT and out-of-range values pivot at the left edge.
                return 0f;
        }
    }

    public void hide() {
        if (getVisibility() == VISIBLE) {
            Animation tipsAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.ABSOLUTE, getAnimationPivotX(),
                    Animation.ABSOLUTE, getAnimationPivotY());
            tipsAnimation.setDuration(300L);
            // GONE is posted to run when the 300ms shrink ends; setting it at once would cut the
            // animation off.
            postDelayed(this::hideAfterAnimation, tipsAnimation.getDuration());
            startAnimation(tipsAnimation);
        }
    }

    private void hideAfterAnimation() {
        setVisibility(GONE);
    }
}
