/*
 * Implements every JsNativeCallBack method as a no-op, so a caller can hold a non-null callback
 * and call any method without checks, or subclass and override only what it needs. The two share
 * methods return Observable.empty(), which completes without emitting, so subscribers see
 * onCompleted but never a true or false value. Methods taking a CallBackFunction never call it, so
 * no answer is sent back.
 */
package com.gartetro.keep.webview;

import android.net.Uri;
import android.webkit.ValueCallback;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.gartetro.keep.webview.model.JsImagesPreviewEntity;

import java.util.ArrayList;

import javax.annotation.Nullable;

import rx.Observable;

public class JsNativeEmptyImpl implements JsNativeCallBack {

    @Override
    public Observable<Boolean> shareToFacebook(String shareUrl) {
        // Because nothing is emitted, an operator that requires one item, such as first(), signals
        // NoSuchElementException instead.
        return Observable.empty();
    }

    @Override
    public Observable<Boolean> shareToInstagram(Uri shareImageUri) {
        return Observable.empty();
    }

    @Override
    public void hideOptionMenu() {

    }

    @Override
    public void showOptionMenu() {

    }

    @Override
    public void finishThisPage() {

    }

    @Override
    public void goCustomSchedule() {

    }

    @Override
    public void onReceivedTitle(String title) {

    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onReceivedProgress(int newProgress) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPreviewImages(JsImagesPreviewEntity entity) {

    }

    @Override
    public void onChangeTitle(String title) {

    }

    @Override
    public void onAvatarClick(String userId) {

    }

    @Override
    public void onAvatarBgPicClick(String pic) {

    }

    @Override
    public void onShowFileChooser(ValueCallback<?> valueCallback) {

    }

    @Override
    public void onReceivedStopAnimation() {

    }

    @Override
    public void onWeakLock() {

    }

    @Override
    public void onOffsetChange(double value) {

    }

    @Override
    public void onBack(boolean hasMasterPage) {

    }

    @Override
    public void setScheduleNewPlan(String url) {

    }

    @Override
    public void onInviteFriend() {

    }

    @Override
    public void getLocalPrice(ArrayList<String> skus, CallBackFunction callBackFunction) {

    }

    @Override
    public void setTitleOpacity(double opacity) {

    }

    @Override
    public void onLaunchPay(String request) {

    }

    @Override
    public void coinsTask(String url, String taskName, CallBackFunction function) {

    }

    /**
     * The nullable function is ignored here, unlike KeepWebViewActivity, which answers with a
     * fixed height.
     */
    @Override
    public void getTitleBarHeightDp(@Nullable CallBackFunction function) {

    }
}
