/*
 * A row for the training detail attached to a timeline entry. After inflation from its layout,
 * onFinishInflate stores the three labels it finds by id in public fields, and a presenter writes
 * their text. The view holds no other state.
 */
package com.gartetro.social.timeline.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetro.keep.common.utils.ViewUtils;
import com.gartetro.keep.commonui.mvp.recyclerview.ItemView;
import com.gartetro.social.R;

public class TimelineExerciseView extends RelativeLayout implements ItemView {

    /**
     * Each label is set only in onFinishInflate, so it is null before inflation finishes or if its
     * id is absent from the layout.
     */
    public TextView exerciseLabel;
    public TextView durationLabel;
    public TextView calorieLabel;

    public TimelineExerciseView(Context context) {
        super(context);
    }

    public TimelineExerciseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimelineExerciseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static TimelineExerciseView inflate(ViewGroup parent) {
        // The cast fails with ClassCastException unless this layout inflates to a
        // TimelineExerciseView.
        return (TimelineExerciseView) ViewUtils.inflate(parent, R.layout.layout_social_exercise_item_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        exerciseLabel = findViewById(R.id.exerciseLabel);
        durationLabel = findViewById(R.id.durationLabel);
        calorieLabel = findViewById(R.id.calorieLabel);
    }

    @Override
    public View getView() {
        return this;
    }
}
