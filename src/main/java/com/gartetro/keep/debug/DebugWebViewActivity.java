/*
 * A debug screen that loads a fixed test page in a web view inside a pull-to-refresh layout and
 * drives a custom title bar from web view callbacks. The base activity gets the layout from
 * getResLayoutId and the web view from bindWebView. initView fills the three view fields from that
 * layout, and onCreate then loads the page and wires up refresh and the title bar icons. Pulling
 * to refresh asks the web view to refresh and clears the spinner after a fixed delay.
 */
package com.gartetro.keep.debug;

import android.os.Bundle;
import android.view.View;

import com.gartetro.keep.common.utils.ToastUtils;
import com.gartetro.keep.commonui.widget.CustomTitleBarItem;
import com.gartetro.keep.commonui.widget.KeepSwipeRefreshLayout;
import com.gartetro.keep.featurebase.R;
import com.gartetro.keep.webview.KeepWebView;
import com.gartetro.keep.webview.KeepWebViewActivity;

public class DebugWebViewActivity extends KeepWebViewActivity {

    private CustomTitleBarItem titleBar;
    private KeepWebView webView;
    private KeepSwipeRefreshLayout refreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fields are read right after super.onCreate, so initView's lookups must have set them
        // by then, or these calls throw NullPointerException.
        super.onCreate(savedInstanceState);

        webView.smartLoadUrl("http://show.pre.sample.example/testschema");

        refreshView.setOnRefreshListener(this::refreshPage);

        // The right menu icon is shown only when isKeepUrl rejects the test URL; otherwise the
        // icon is hidden and the bar gets its default style.
        if (webView.isKeepUrl("http://show.pre.sample.example/testschema")) {
            titleBar.hideRightIcon();
            titleBar.applyDefaultStyle();
        } else {
            titleBar.showRightIcon();
        }
        titleBar.getLeftIcon().setOnClickListener(this::onBackClick);
        titleBar.getRightIcon().setOnClickListener(DebugWebViewActivity::onMenuClick);
    }

    private void refreshPage() {
        webView.callOnRefresh();
        // The spinner is cleared 800 ms later whether or not the page has reloaded, because
        // onPageFinished does nothing here.
        refreshView.postDelayed(this::stopRefreshing, 800L);
    }

    private void stopRefreshing() {
        refreshView.setRefreshing(false);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private static void onMenuClick(View v) {
        ToastUtils.show("显示菜单选项");
    }

    @Override
    public void onReceivedProgress(int newProgress) {

    }

    @Override
    public void onReceivedTitle(String title) {
        titleBar.setTitle(title);
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onReceivedStopAnimation() {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    protected KeepWebView bindWebView() {
        return webView;
    }

    @Override
    public void hideOptionMenu() {
        titleBar.hideRightIcon();
    }

    @Override
    public void showOptionMenu() {
        titleBar.showRightIcon();
    }

    @Override
    public void onChangeTitle(String newTitle) {
        titleBar.setTitle(newTitle);
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.activity_refresh_webview;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.titleBarWeb);
        webView = findViewById(R.id.webView);
        refreshView = findViewById(R.id.refresh_view);
    }
}
