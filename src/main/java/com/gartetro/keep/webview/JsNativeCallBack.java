/*
 * Callbacks a KeepWebView delivers to its host after KeepWebViewActivity registers itself through
 * setJsCallback; KeepWebViewActivity implements them and JsNativeEmptyImpl gives a do-nothing
 * version. Methods that take a CallBackFunction answer the page through that function rather than
 * a return value.
 */
package com.gartetro.keep.webview;

import android.net.Uri;
import android.webkit.ValueCallback;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.gartetro.keep.webview.model.JsImagesPreviewEntity;

import java.util.ArrayList;

import javax.annotation.Nullable;

import rx.Observable;

public interface JsNativeCallBack {

    Observable<Boolean> shareToFacebook(String shareUrl);

    Observable<Boolean> shareToInstagram(Uri shareImageUri);

    void hideOptionMenu();

    void showOptionMenu();

    void finishThisPage();

    void goCustomSchedule();

    void onReceivedTitle(String title);

    void onReceivedError(int errorCode, String description, String failingUrl);

    void onReceivedProgress(int newProgress);

    void onPageFinished(String url);

    void onPreviewImages(JsImagesPreviewEntity entity);

    void onChangeTitle(String title);

    void onAvatarClick(String userId);

    void onAvatarBgPicClick(String pic);

    /**
     * The value type is left open; KeepWebViewActivity answers with a Uri[] on Lollipop and later
     * and with a single Uri before.
     */
    void onShowFileChooser(ValueCallback<?> valueCallback);

    void onReceivedStopAnimation();

    void onWeakLock();

    void onOffsetChange(double offset);

    /**
     * In KeepWebViewActivity, true closes the screen and false keeps it open.
     */
    void onBack(boolean hasMasterPage);

    void setScheduleNewPlan(String url);

    void onInviteFriend();

    void getLocalPrice(ArrayList<String> skus, CallBackFunction callBackFunction);

    void setTitleOpacity(double opacity);

    void onLaunchPay(String request);

    void coinsTask(String url, String taskName, CallBackFunction function);

    /**
     * get navigationBar height in dp
     */
    void getTitleBarHeightDp(@Nullable CallBackFunction function);
}
