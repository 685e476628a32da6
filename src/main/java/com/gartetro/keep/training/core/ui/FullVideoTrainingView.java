/*
 * Landscape training card used when the workout is a full video. It shows the next step's action
 * name beside the current one, and it ties the preview label to the lock and volume controls
 * instead of counting reps.
 */
package com.gartetro.keep.training.core.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetro.keep.data.model.home.DailyStep;
import com.gartetro.keep.training.R;
import com.gartetro.keep.training.core.BaseData;

class FullVideoTrainingView extends LandscapeTrainingView {
    private TextView nextActionNameText;

    FullVideoTrainingView(RelativeLayout parent, BaseData baseData) {
        super(parent, baseData);
    }

    @Override
    protected void bindViews(View parent) {
        super.bindViews(parent);
        nextActionNameText = parent.findViewById(R.id.text_action_name_next_in_training);
        // Fades the preview label 5 s after binding.
        playPreButton.postDelayed(this::fadeOutPreviewText, 5000);
    }

    private void fadeOutPreviewText() {
        fadeOutView(previewText);
    }

    @Override
    public void updateActionText(DailyStep step) {
        actionNameText.setText(step.getExercise().getName());
        nextActionNameText.setText(baseData.getNextStepActionName());
    }

    @Override
    void updateVolumeVisibility(boolean isLocked) {
        super.updateVolumeVisibility(isLocked);
        if (isLocked) {
            previewText.setVisibility(View.GONE);
        } else {
            showView(previewText);
        }
    }

    /**
     * Both parents are overridden with an empty body, so in full-video mode the count texts and
     * the progress circle never change as the count advances.
     */
    @Override
    public void updateCountText(int currCount) {

    }

}
