/*
 * Opens a screen for setting a training target on one exercise. start packs the exercise, its id
 * and a challenge id into intent extras, and onCreate hands those extras unchanged to
 * ActionRulerFragment, which reads them back by the same keys.
 */
package com.gartetro.feature.workout.action.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gartetro.feature.workout.action.fragment.ActionRulerFragment;
import com.gartetro.keep.commonui.utils.ActivityStyleUtils;
import com.gartetro.keep.commonui.framework.activity.BaseActivity;
import com.gartetro.keep.data.model.home.DailyExerciseData;
import com.gartetro.keep.utils.ActivityLauncher;

public class ActionRulerActivity extends BaseActivity {
    /**
     * exerciseData must be non-null, because its id is read here to fill the id extra.
     */
    public static void start(Context context, String challengeId, DailyExerciseData exerciseData) {
        Intent intent = new Intent(context, ActionRulerActivity.class);
        intent.putExtra("intent.key.action.data", exerciseData);
        intent.putExtra("intent.key.action.id", exerciseData.get_id());
        intent.putExtra("intent.key.challenge.id", challengeId);
        ActivityLauncher.startActivity(context, ActionRulerActivity.class, intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The style is applied before super.onCreate, so it is in place when the base activity
        // sets up.
        ActivityStyleUtils.applyStyle(this);
        super.onCreate(savedInstanceState);
        showFragment(ActionRulerFragment.newInstance(this, getIntent().getExtras()));
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations turns off the closing transition.
        overridePendingTransition(0, 0);
    }
}
