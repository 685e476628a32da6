/*
 * Adds a custom title bar above the fragment host. It swaps in a layout that contains a title view
 * and looks that view up after the base onCreate has set the content. It then fills in the title
 * that subclasses supply and wires the bar's left icon to a back action.
 */
package com.gartetro.keep.commonui.framework.activity;

import android.os.Bundle;

import com.gartetro.keep.commonui.R;
import com.gartetro.keep.commonui.widget.CustomTitleBarItem;

public abstract class BaseTitleActivity extends BaseActivity {

    protected CustomTitleBarItem titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.ui_framework__activity_base_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first because the base onCreate calls setContentView, and findViewById returns
        // nothing before that.
        super.onCreate(savedInstanceState);
        titleBar = findViewById(R.id.ui_framework__title);
        initTitleBar();
    }

    protected void initTitleBar() {
        setTitle(getTitleText());
        titleBar.applyDefaultStyle();
        titleBar.getLeftIcon().setOnClickListener(v -> onLeftIconClick());
    }

    private void onLeftIconClick() {
        goBack();
    }

    protected void goBack() {
        try {
            // If the back handling throws, finish is used as the fallback so the icon still closes
            // the screen.
            onBackPressed();
            overridePendingTransition(R.anim.open_main, R.anim.close_next);
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes to the custom bar instead of the window title, so it only works after onCreate
        // has assigned titleBar.
        titleBar.setTitle(title);
    }

    protected abstract String getTitleText();

    public CustomTitleBarItem getTitleBar() {
        return titleBar;
    }
}
