/*
 * Shows a WorkoutIntroFragment built from the launching intent's extras, reached through the
 * workouts route that passes the WorkoutInterceptor. Window flags are applied before
 * super.onCreate and the activity style after it, and an OK result for request code 100 closes the
 * activity.
 */
package com.gartetro.feature.workout.training.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.chenenyu.router.annotation.Route;
import com.gartetro.feature.workout.R;
import com.gartetro.feature.workout.training.fragment.WorkoutIntroFragment;
import com.gartetro.keep.commonui.utils.ActivityStyleUtils;
import com.gartetro.keep.commonui.framework.activity.BaseActivity;

@Route(value = "keepintl://workouts/:lastPathId", interceptors = "WorkoutInterceptor")
public class WorkoutIntroActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityStyleUtils.applyWindowFlags(this);
        super.onCreate(savedInstanceState);
        ActivityStyleUtils.applyStyle(this);
        WorkoutIntroFragment fragment = WorkoutIntroFragment.newInstance(this, getIntent().getExtras());
        showFragment(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ui_framework__activity_base_whitebg;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 100 finishes the intro; any other result or code leaves
        // it open after the base class handles it.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            finish();
        }
    }
}
