/*
 * Shows a full-screen lock mask over training that is dismissed by a swipe. Once swiped away, it
 * hides itself and posts an ActionPauseEvent on the default EventBus. show() applies the
 * background, makes the mask visible, stretches it over its parent and runs a shimmer on the swipe
 * hint.
 */
package com.gartetro.keep.training.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gartetro.keep.commonui.uilib.SwipeTouchListener;
import com.gartetro.keep.commonui.uilib.shimmer.ShimmerAnimationBuilder;
import com.gartetro.keep.commonui.uilib.shimmer.ShimmerTextView;
import com.gartetro.keep.training.R;
import com.gartetro.keep.training.event.ActionPauseEvent;

import de.greenrobot.event.EventBus;

public class LockView extends RelativeLayout {

    private final ShimmerTextView swipeText;

    public LockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lock_mask_in_training, this);
        swipeText = findViewById(R.id.swipe_text_to_unlock);
        // canDismiss returns true, so any completed swipe both unlocks the screen and pauses
        // training.
        setOnTouchListener(new SwipeTouchListener(this, null, new SwipeTouchListener.SwipeCallback() {
            @Override
            public boolean canDismiss(Object token) {
                return true;
            }

            @Override
            public void onDismiss(View view, Object token) {
                setVisibility(GONE);
                EventBus.getDefault().post(new ActionPauseEvent());
            }
        }));
        // A clickable view consumes touch events, so taps on the mask do not reach the views
        // beneath it.
        setClickable(true);
    }


    public void show() {
        setBackgroundResource(R.drawable.bg_lock_mask);
        setVisibility(VISIBLE);
        fillParent();
        // The hint's shimmer is finite: it stops after its repeats even though the mask stays up.
        new ShimmerAnimationBuilder().setDuration(2000L).setRepeatCount(5).start(swipeText);
    }

    public void fillParent() {
        // Edits the existing layout params in place, so the view must already have params from its
        // parent. requestLayout then applies the change.
        getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        requestLayout();
    }


}
