/*
 * Shows a web page, taken from the "uri_intent_key" extra, in a KeepWebView below a custom title
 * bar. The bar's right icon opens a menu to reload the page or open it in an external browser.
 * buildArguments prepares the extras. onCreate reads the url, sets up the title bar, loads the
 * page, and starts watching the schedule guide result. The web view callbacks keep the title and
 * progress bar up to date. isKeepUrl on the url decides whether the right icon shows, which left
 * icon is drawn, and whether the left icon goes back or closes the page.
 */
package com.gartetro.keep.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.gartetro.keep.common.utils.AppVariant;
import com.gartetro.keep.common.utils.ResourceHelper;
import com.gartetro.keep.commonui.framework.resource.Resource;
import com.gartetro.keep.commonui.widget.CustomTitleBarItem;
import com.gartetro.keep.data.model.schedule.PlanScheduleGuideEntity;
import com.gartetro.keep.data.preference.PreferenceHub;
import com.gartetro.keep.featurebase.R;
import com.gartetro.keep.plan.guide.ScheduleBmiActivity;
import com.gartetro.keep.plan.schedule.PlanViewModel;
import com.gartetro.keep.schema.SchemaRouter2;
import com.gartetro.keep.webview.ActionbarWebViewActivity;
import com.gartetro.keep.webview.KeepWebView;

import org.jetbrains.annotations.NotNull;

public class OutsideWebViewActivity extends ActionbarWebViewActivity {
    /**
     * Set in initView; onCreate uses it right after super.onCreate, so initView must already have
     * run by then.
     */
    private CustomTitleBarItem titleBar;
    private KeepWebView webView;
    /**
     * Every use is null-checked, so a layout without progressbarWeb still works.
     */
    private ProgressBar progressBar = null;
    private PlanViewModel viewModel = null;
    private String url = "";

    /**
     * "?fullscreen=1" and "?fullscreen=true" give true; "?fullscreen=yes", or no parameter at all,
     * gives false.
     */
    private boolean isFullScreenUrl() {
        String queryParameter = Uri.parse(this.url).getQueryParameter("fullscreen");
        return "true".equals(queryParameter) || "1".equals(queryParameter);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Every later step, including reload and open-in-browser, uses this url.
        this.url = getIntent().getStringExtra("uri_intent_key");
        this.titleBar.hideRightIcon();
        // The more-menu icon is shown only for urls where isKeepUrl is false.
        if (this.webView.isKeepUrl(this.url)) {
            this.titleBar.hideRightIcon();
        } else {
            this.titleBar.showRightIcon();
        }
        // The title bar is set up before the page loads, and full screen is decided from the url
        // alone.
        setupTitleBar();
        setupWebView();
        observeScheduleGuide();
    }

    private void observeScheduleGuide() {
        // Scoped to this activity; the observer below runs only while the activity's lifecycle is
        // active.
        this.viewModel = ViewModelProviders.of(this).get(PlanViewModel.class);
        this.viewModel.getScheduleGuideProxy().getResult().observe(this, resource -> onScheduleGuideResult((Resource) resource));
    }

    private void onScheduleGuideResult(Resource resource) {
        // Loading states, failures and empty responses are ignored; only a successful result with
        // non-null data opens the BMI screen.
        if (!resource.isSuccess() || resource.data == null || ((PlanScheduleGuideEntity) resource.data).getData() == null) {
            return;
        }
        ScheduleBmiActivity.BmiLauncher.launch(this, ((PlanScheduleGuideEntity) resource.data).getData());
    }

    @Override
    protected void initView() {
        this.titleBar = (CustomTitleBarItem) findViewById(R.id.titleBarWeb);
        this.webView = (KeepWebView) findViewById(R.id.webView);
        this.progressBar = (ProgressBar) findViewById(R.id.progressbarWeb);
    }

    @Override
    public void onReceivedTitle(String title) {
        // Titles reported while the page loads show at once; onPageFinished later replaces them
        // with the web view's own title.
        this.titleBar.setTitle(title);
    }

    @Override
    public void onChangeTitle(String title) {
        this.titleBar.setTitle(title);
    }

    @Override
    public void onReceivedProgress(int progress) {
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void onPageFinished(String pageUrl) {
        this.titleBar.setTitle(this.webView.getTitle());
        setProgressVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        // Only the progress bar is hidden; the title and page stay as they are.
        setProgressVisibility(View.GONE);
    }

    @Override
    public void hideOptionMenu() {
        this.titleBar.hideRightIcon();
    }

    @Override
    public void showOptionMenu() {
        this.titleBar.showRightIcon();
    }

    private void setupWebView() {
        this.webView.setEnabled(true);
        this.webView.smartLoadUrl(this.url);
        // Without this extra no download listener is set.
        if (getIntent().getBooleanExtra("enable_download_intent_key", false)) {
            this.webView.setDownloadListener((downloadUrl, userAgent, contentDisposition, mimeType, contentLength) ->
                    openDownloadUrl(downloadUrl, userAgent, contentDisposition, mimeType, contentLength));
        }
    }

    private void openDownloadUrl(String downloadUrl, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Only the download url is passed to the system viewer; the other parameters are ignored.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(downloadUrl));
        startActivity(intent);
    }

    private void setupTitleBar() {
        // Pages where isKeepUrl is true get a back arrow, and all other pages get a close icon,
        // matching what onLeftIconClick does.
        this.titleBar.setLeftButtonDrawable(this.webView.isKeepUrl(this.url) ? R.drawable.back_custom_title_bar : R.drawable.close_custom_title_bar);
        this.titleBar.getLeftIcon().setOnClickListener(view -> onLeftIconClick(view));
        this.titleBar.getRightIcon().setOnClickListener(view -> onRightIconClick(view));
        // Full screen hides the bar and removes the web view's top margin.
        if (isFullScreenUrl()) {
            this.titleBar.setVisibility(View.GONE);
            setFullScreenWebView();
        }
    }

    private void onLeftIconClick(View view) {
        // For pages where isKeepUrl is true the left icon behaves like the back key; for all
        // others it closes the page.
        if (this.webView.isKeepUrl(this.url)) {
            onBackPressed();
        } else {
            finishThisPage();
        }
    }

    private void onRightIconClick(View view) {
        showMoreMenu();
    }

    private void showMoreMenu() {
        // The order of these items fixes the indices that onMenuItemClick checks.
        AlertDialog alertDialogCreate = new AlertDialog.Builder(this).setItems(new String[]{ResourceHelper.getString2(R.string.intl_refresh), ResourceHelper.getString2(R.string.intl_open_in_browser)},
                (dialogInterface, which) -> onMenuItemClick(dialogInterface, which)).create();
        alertDialogCreate.setCanceledOnTouchOutside(true);
        alertDialogCreate.show();
    }

    // Item 0 reloads the page, item 1 opens it in an external browser
    private void onMenuItemClick(DialogInterface dialogInterface, int which) {
        if (which == 0) {
            // Reloads this.url, the page first opened, not whatever page the web view has
            // navigated to since.
            this.webView.smartLoadUrl(this.url);
        } else {
            if (which != 1) {
                return;
            }
            openInBrowser();
        }
    }

    private void openInBrowser() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Opens the original url, not the current page.
        intent.setData(Uri.parse(this.url));
        startActivity(intent);
    }

    @Override
    public void onReceivedStopAnimation() {
    }

    private void setProgressVisibility(int visibility) {
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(visibility);
        }
    }

    @Override
    public KeepWebView bindWebView() {
        return this.webView;
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    @NotNull
    protected CustomTitleBarItem getCustomTitleBar() {
        return this.titleBar;
    }

    @Override
    public void setFullScreenWebView() {
        ((FrameLayout.LayoutParams) this.webView.getLayoutParams()).topMargin = 0;
        this.webView.requestLayout();
    }

    @Override
    public void setDisplayOpaqueActionbar() {
        ((FrameLayout.LayoutParams) this.webView.getLayoutParams()).topMargin = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.titleBar.setElevation(getResources().getDimensionPixelSize(R.dimen.title_bar_elevation));
        }
        this.webView.requestLayout();
    }

    @Override
    public void goCustomSchedule() {
        if (AppVariant.INSTANCE.isTrainingApp()) {
            // The result arrives through the observer registered in observeScheduleGuide, which
            // opens the BMI screen.
            this.viewModel.getScheduleGuideProxy().start();
        } else {
            // The other apps have no schedule guide; their schedules are made on the plan tab.
            SchemaRouter2.INSTANCE.openSchema(this, "keepintl://main/plan");
        }
    }

    // Fills the {{uid}} and {{timestamp}} placeholders of the url
    @NonNull
    public static Bundle buildArguments(String url, boolean enableDownload) {
        Bundle bundle = new Bundle();
        // The url must not be null, and every placeholder is replaced; for example,
        // "?u={{uid}}&t={{timestamp}}" becomes "?u=" plus the stored user id, then "&t=" plus the
        // current epoch milliseconds.
        bundle.putString("uri_intent_key", url.replace("{{uid}}", PreferenceHub.INSTANCE.getUserInfoDataProvider().getUserId()).replace("{{timestamp}}", "" + System.currentTimeMillis()));
        // Read by setupWebView to decide whether downloads are passed to an external viewer.
        bundle.putBoolean("enable_download_intent_key", enableDownload);
        return bundle;
    }
}
