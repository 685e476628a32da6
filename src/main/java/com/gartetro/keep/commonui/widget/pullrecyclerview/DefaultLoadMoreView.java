/*
 * A list footer that shows a looping frame animation while more items load, and a text view for
 * the "no more" tip. The view-level animation listener starts the frame drawable when a view
 * animation on the image ends. Attaching to a window starts the drawable unless loading is marked
 * finished, and detaching stops it, so it does not keep running while off-screen.
 */
package com.gartetro.keep.commonui.widget.pullrecyclerview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetro.keep.common.listeners.AnimationEndListener;
import com.gartetro.keep.commonui.R;
import com.gartetro.keep.commonui.widget.KeepAnimationView;

public class DefaultLoadMoreView extends RelativeLayout implements LoadMoreFooter {

    /**
     * Image view that shows loadingDrawable and reports view-animation events through
     * setAnimationListener.
     */
    private KeepAnimationView animationView;
    private TextView noMoreTipsView;
    private AnimationDrawable loadingDrawable;
    /**
     * While false, attaching to a window restarts the loading drawable; showLoading resets it to
     * false.
     */
    private boolean loadFinished;

    public DefaultLoadMoreView(Context context) {
        super(context);
        initView(context);
    }

    public DefaultLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DefaultLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the footer layout into this view and wires the image to the frame drawable; each
     * constructor calls this.
     */
    private void initView(Context context) {
        inflate(context, R.layout.item_load_more_bottom, this);
        animationView = findViewById(R.id.img_load_more_bottom);
        noMoreTipsView = findViewById(R.id.no_more_tips_view);
        // The cast requires default_loading_drawable to be an animation-list resource, otherwise a
        // ClassCastException is thrown during construction.
        loadingDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.default_loading_drawable);

        animationView.setImageDrawable(loadingDrawable);
        animationView.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                loadingDrawable.start();
            }
        });
    }

    /**
     * Loading state: the animation is visible and the tip is hidden, the reverse of what the tip
     * layout shows.
     */
    @Override
    public void showLoading() {
        loadFinished = false;
        animationView.setVisibility(VISIBLE);
        noMoreTipsView.setVisibility(GONE);
    }

    @Override
    public void setNoMoreText(String text) {
        noMoreTipsView.setText(text);
    }

    /**
     * Starts the frames here because an AnimationDrawable does not run until start() is called.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!loadFinished) {
            loadingDrawable.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        loadingDrawable.stop();
    }
}
