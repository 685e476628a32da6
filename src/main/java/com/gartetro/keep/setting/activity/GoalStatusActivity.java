/*
 * Opens a screen that hosts a goal status fragment. The start method launches it through
 * ActivityLauncher with a fresh intent, and onCreate builds the fragment from that intent's
 * extras.
 */
package com.gartetro.keep.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gartetro.keep.commonui.framework.activity.BaseActivity;
import com.gartetro.keep.setting.fragment.GoalStatusFragment;
import com.gartetro.keep.utils.ActivityLauncher;

public class GoalStatusActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent();
        ActivityLauncher.startActivity(context, GoalStatusActivity.class, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras bundle is passed to newInstance as is, and getExtras() may be null when the
        // intent carries none.
        showFragment(GoalStatusFragment.newInstance(this, getIntent().getExtras()));
    }
}
