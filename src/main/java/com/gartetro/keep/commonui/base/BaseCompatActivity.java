package com.gartetro.keep.commonui.base;

import androidx.appcompat.app.AppCompatActivity;

import com.gartetro.keep.common.activitystate.AppStateHolder;

/**
 * Root activity of the phone screens; subclasses override the AppCompatActivity lifecycle directly.
 * The screen in front is the current activity that dialogs opened outside a screen show on.
 */
public class BaseCompatActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        AppStateHolder.setActivity(this);
    }
}
