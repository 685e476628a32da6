/*
 * Base screen that hosts a KeepWebView and acts as its JsNativeCallBack. Subclasses supply the
 * layout, view setup and the web view; onCreate wires the view to this activity, and the lifecycle
 * methods forward pause, resume, back and destroy so the page hears hide, show and back. Back
 * presses and finish() are handed to the page, which closes the screen through onBack or
 * finishThisPage. File chooser requests open a camera-or-gallery dialog whose result is returned
 * to the held ValueCallback.
 */
package com.gartetro.keep.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.gartetro.keep.common.utils.ToastUtils;
import com.gartetro.keep.common.utils.json.JsonUtils;
import com.gartetro.keep.commonui.base.BaseCompatActivity;
import com.gartetro.keep.domain.utils.file.FilePathUtils;
import com.gartetro.keep.domain.utils.AppInfoUtils;
import com.gartetro.keep.featurebase.R;
import com.gartetro.keep.user.AvatarPhotoHelper;
import com.gartetro.keep.webview.actionbarconfig.ActionbarOwner;
import com.gartetro.keep.webview.model.JsCallBackResult;
import com.gartetro.keep.webview.model.JsImagesPreviewEntity;
import com.gartetro.keepshare.ShareUtils;

import java.io.File;
import java.util.ArrayList;

import rx.Emitter;
import rx.Observable;

public abstract class KeepWebViewActivity extends BaseCompatActivity implements JsNativeCallBack {

    /**
     * Called in onCreate after setContentView and initView, so it can return a view from the
     * inflated layout; a null result fails at setJsCallback.
     */
    protected abstract KeepWebView bindWebView();

    @LayoutRes
    protected abstract int getResLayoutId();

    protected abstract void initView();

    protected String getSchemaSource() {
        return "";
    }

    private KeepWebView webView;
    /**
     * True only until the first onResume, which skips callOnShow; every later resume notifies the
     * page.
     */
    private boolean isFirstOnShow;
    /**
     * Holds the chooser callback until a picture result or a dialog cancel answers it, then is
     * nulled so each callback is answered once.
     */
    private ValueCallback<?> filePathCallback;
    /**
     * Set when the camera item is chosen and read back when the camera result arrives, since that
     * result's intent data is not used.
     */
    private Uri imgPathUri;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before initView and bindWebView look up views in it.
        setContentView(getResLayoutId());
        initView();
        isFirstOnShow = true;
        this.webView = bindWebView();
        this.webView.setJsCallback(this);
        this.webView.setSchemaSource(getSchemaSource());
    }

    protected void setActionbarOwner(ActionbarOwner actionbarOwner) {
        webView.setActionbarOwner(actionbarOwner);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        webView.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        // The page hears onHide on every pause, while the first resume sends no show, e.g. create
        // then resume sends nothing, then pause and resume send hide then show.
        webView.onPause();
        webView.callOnHide();
        super.onPause();
    }

    @Override
    protected void onResume() {
        webView.onResume();
        if (!isFirstOnShow) {
            webView.callOnShow();
        }
        isFirstOnShow = false;
        super.onResume();
    }

    /**
     * removeAllViews clears every child of the web view's parent, not only the web view; after the
     * field is nulled, getUrlForLog returns an empty string.
     */
    @Override
    protected void onDestroy() {
        ((ViewGroup) webView.getParent()).removeAllViews();
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    public String getUrlForLog() {
        return webView == null ? "" : webView.getUrl();
    }

    /**
     * Only hasMasterPage true closes the screen, through super.finish so the overridden finish is
     * not re-entered; false leaves the page showing.
     */
    @Override
    public void onBack(boolean hasMasterPage) {
        if (hasMasterPage) {
            super.finish();
        }
    }

    /**
     * Any finish() call becomes a back event for the page; the screen closes only through
     * super.finish in onBack or finishThisPage.
     */
    @Override
    public void finish() {
        onBackPressed();
    }

    /**
     * super.onBackPressed is never called, so the back key reaches only the page through
     * callOnBack.
     */
    @Override
    public void onBackPressed() {
        webView.callOnBack();
    }

    @Override
    public void finishThisPage() {
        super.finish();
    }

    @Override
    public void onWeakLock() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onShowFileChooser(ValueCallback<?> valueCallback) {
        showSelectImageDialog(valueCallback);
    }

    private void showSelectImageDialog(ValueCallback<?> valueCallback) {
        this.filePathCallback = valueCallback;

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setItems(new String[]{getString(R.string.camera), getString(R.string.photo)}, (dialog1, which) -> {
                    // Item 0 is the camera. Its capture URI is kept in imgPathUri because the
                    // camera result is answered with this field.
                    if (which == 0) {
                        imgPathUri = AvatarPhotoHelper.createCaptureUri(KeepWebViewActivity.this);
                        AvatarPhotoHelper.captureImage(KeepWebViewActivity.this, imgPathUri);
                    } else {
                        AvatarPhotoHelper.pickImage(KeepWebViewActivity.this);
                    }
                })
                .setCancelable(true)
                .create();

        // Cancelling by back key or outside touch answers the callback with null and clears it.
        dialog.setOnCancelListener(dialog1 -> handleDialogCancel());
        dialog.show();
    }

    private void handleDialogCancel() {
        if (null == filePathCallback) return;
        filePathCallback.onReceiveValue(null);
        filePathCallback = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two AvatarPhotoHelper request codes are routed to the chooser; other results go
        // only to the superclass.
        if (requestCode == AvatarPhotoHelper.PHOTO_REQUEST_CODE ||
                requestCode == AvatarPhotoHelper.CAMERA_REQUEST_CODE) {
            handleWithPictureResult(requestCode, resultCode, data);
        }
    }

    private void handleWithPictureResult(int requestCode, int resultCode, Intent data) {
        if (filePathCallback == null) return;
        // Lollipop and later expect a Uri[] callback, older versions a single Uri, so the stored
        // callback is cast accordingly. For the gallery, parseResult builds the array from the
        // result intent; for the camera, RESULT_OK gives {imgPathUri} and any other code null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == AvatarPhotoHelper.PHOTO_REQUEST_CODE) {
                ((ValueCallback<Uri[]>) filePathCallback).onReceiveValue(
                        WebChromeClient.FileChooserParams.parseResult(resultCode, data)
                );
            } else if (requestCode == AvatarPhotoHelper.CAMERA_REQUEST_CODE) {
                Uri[] results = resultCode == RESULT_OK ? new Uri[]{imgPathUri} : null;
                ((ValueCallback<Uri[]>) filePathCallback).onReceiveValue(results);
            }
        } else {
            if (requestCode == AvatarPhotoHelper.PHOTO_REQUEST_CODE) {
                Uri result = null;
                if (data != null && resultCode == RESULT_OK) {
                    result = data.getData();
                }
                if (result != null) {
                    String url = result.toString();
                    // Media provider URIs are turned into a file URI through FilePathUtils; other
                    // URIs are passed on unchanged.
                    if (url.startsWith("content://media")) {
                        File picked = FilePathUtils.getFileFromUri(result);
                        String filePath = picked != null ? picked.getPath() : null;
                        if (TextUtils.isEmpty(filePath)) return;

                        File file = new File(filePath);
                        ((ValueCallback<Uri>) filePathCallback).onReceiveValue(Uri.fromFile(file));
                    } else {
                        ((ValueCallback<Uri>) filePathCallback).onReceiveValue(result);
                    }
                } else {
                    ((ValueCallback<Uri>) filePathCallback).onReceiveValue(null);
                }
            } else if (requestCode == AvatarPhotoHelper.CAMERA_REQUEST_CODE) {
                ((ValueCallback<Uri>) filePathCallback).onReceiveValue(imgPathUri);
            }
        }

        // A repeated result for the same request then finds no callback and returns at the first
        // check.
        filePathCallback = null;
    }

    @Override
    public void getTitleBarHeightDp(@Nullable CallBackFunction function) {
        if (function != null) {
            JsCallBackResult result = new JsCallBackResult();
            // A fixed 56 dp is serialized to JSON through JsCallBackResult; with a null function
            // nothing is sent.
            result.setHeight(56);
            function.onCallBack(JsonUtils.toJson(result));
        }
    }

    @Override
    public Observable<Boolean> shareToFacebook(String shareUrl) {
        // The share starts when the Observable is subscribed, not when it is created, and true is
        // emitted as soon as ShareUtils.shareEvent returns.
        return Observable.create(emitter -> {
            ShareUtils.Builder builder = new ShareUtils.Builder(KeepWebViewActivity.this)
                    .setType(ShareUtils.Type.TYPE_FACEBOOK)
                    .setUrl(shareUrl);
            ShareUtils.shareEvent(builder);
            emitter.onNext(true);
            emitter.onCompleted();
        }, Emitter.BackpressureMode.NONE);
    }

    @Override
    public Observable<Boolean> shareToInstagram(Uri shareImageUri) {
        return Observable.create(emitter -> {
            // Without the Instagram package a toast is shown and the subscriber gets an error
            // instead of a value.
            if (!AppInfoUtils.isAppInstalled(KeepWebViewActivity.this, "com.instagram.android")) {
                ToastUtils.show(R.string.not_install_app);
                emitter.onError(new Exception("app not installed."));
            } else {
                ShareUtils.Builder instaBuilder = new ShareUtils.Builder(KeepWebViewActivity.this)
                        .setType(ShareUtils.Type.TYPE_INSTAGRAM)
                        .setImage(shareImageUri);
                ShareUtils.shareEvent(instaBuilder);
                emitter.onNext(true);
            }
            emitter.onCompleted();
        }, Emitter.BackpressureMode.NONE);
    }

    /**
     * The remaining page events are empty here; subclasses override those they handle.
     */
    @Override
    public void coinsTask(String url, String taskName, CallBackFunction function) {

    }

    @Override
    public void getLocalPrice(ArrayList<String> skus, CallBackFunction callBackFunction) {

    }

    @Override
    public void goCustomSchedule() {

    }

    @Override
    public void hideOptionMenu() {

    }

    @Override
    public void onAvatarBgPicClick(String pic) {

    }

    @Override
    public void onAvatarClick(String userId) {

    }

    @Override
    public void onChangeTitle(String title) {

    }

    @Override
    public void onInviteFriend() {

    }

    @Override
    public void onLaunchPay(String request) {

    }

    @Override
    public void onOffsetChange(double offset) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPreviewImages(JsImagesPreviewEntity entity) {

    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onReceivedProgress(int newProgress) {

    }

    @Override
    public void onReceivedStopAnimation() {

    }

    @Override
    public void onReceivedTitle(String title) {

    }

    @Override
    public void setScheduleNewPlan(String url) {

    }

    @Override
    public void setTitleOpacity(double opacity) {

    }

    @Override
    public void showOptionMenu() {

    }
}
