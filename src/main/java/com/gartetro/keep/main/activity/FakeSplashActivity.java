/*
 * Maps two intent actions to schema routes: the PLAN action opens keepintl main/plan and the
 * WORKOUTS action opens main/workouts through SchemaRouter2.
 */
package com.gartetro.keep.main.activity;

import android.os.Bundle;

import com.gartetro.keep.R;
import com.gartetro.keep.commonui.base.BaseCompatActivity;
import com.gartetro.keep.schema.SchemaRouter2;

public class FakeSplashActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if ("com.gartetro.keep.intl.action.PLAN".equals(getIntent().getAction())) {
            SchemaRouter2.INSTANCE.openSchema(this, "keepintl://main/plan");
        } else if ("com.gartetro.keep.intl.action.WORKOUTS".equals(getIntent().getAction())){
            SchemaRouter2.INSTANCE.openSchema(this, "keepintl://main/workouts");
        }
        // finish() runs on every path, so with any other action the activity just closes.
        finish();
    }
}
