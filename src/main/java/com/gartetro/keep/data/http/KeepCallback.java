/*
 * Turns Retrofit callbacks into one success hook and a fixed chain of error hooks. A call succeeds
 * only when the HTTP status is successful and the body is either null or a CommonResponse whose
 * isOk is true. Every other response is turned into a CommonResponse by ResponseHelper. It is then
 * reported either as the server's text or as a string resource chosen from its error code. Error
 * paths show a toast when showErrorToast is set, and post AccountOverdueEvent on the default
 * EventBus for four error codes.
 */
package com.gartetro.keep.data.http;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.google.gson.JsonParseException;
import com.gartetro.keep.common.utils.ResourceHelper;
import com.gartetro.keep.common.utils.ToastUtils;
import com.gartetro.keep.data.R;
import com.gartetro.keep.data.model.account.AccountOverdueEvent;
import com.gartetro.keep.data.model.common.CommonResponse;
import com.gartetro.keep.logger.KeepLogger;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class KeepCallback<T> implements Callback<T> {

    /**
     * Set once at construction; the no-argument constructor sets it to true.
     */
    private final boolean showErrorToast;

    public KeepCallback() {
        this(true);
    }

    public KeepCallback(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
    }

    public abstract void onSuccess(@Nullable T response);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            // A successful body must be a CommonResponse; anything else throws at once, before any
            // hook runs.
            if (response.body() != null && !(response.body() instanceof CommonResponse)) {
                throw new IllegalStateException(
                        "Define your API response as a sub class of CommonResponse");
            }

            // An empty successful body still counts as success and reaches onSuccess as null.
            if (response.body() == null) {
                onSuccess(null);
                return;
            }

            if (((CommonResponse) response.body()).isOk()) {
                onSuccess(response.body());
                return;
            }
        }

        // Reached for non-successful responses and also for successful bodies whose isOk is false.
        // In the second case there is no error body, so body is null and parseCommonResponse
        // returns the success body itself.
        String body = ResponseHelper.readErrorBody(response);
        // statusCode is passed as 0 here, as it is in onFailure. Subclasses get the parsed body,
        // the raw error text or the throwable.
        onErrorDetail(0, response.body(), body, null);

        CommonResponse commonResponse = ResponseHelper.parseCommonResponse(response, body);
        // Null when the error body is missing or cannot be parsed as a CommonResponse.
        if (commonResponse == null) {
            onErrorResource(0, R.string.http_error_server_down);
            return;
        }

        // Server text takes priority over the code mapping. Example: code 100010 with empty text
        // shows http_error_100010 and posts AccountOverdueEvent. It then calls onErrorCode(100010)
        // and onErrorText with that string.
        if (!TextUtils.isEmpty(commonResponse.getText())) {
            handleErrorText(commonResponse.getText(), commonResponse.getErrorCode());
            postOverdueEventIfNeeded(String.valueOf(commonResponse.getErrorCode()), commonResponse.getText());
        } else {
            int res = errorCodeToResource(commonResponse.getErrorCode());
            onErrorResource(commonResponse.getErrorCode(), res);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onErrorDetail(0, null, null, t);

        // A Gson parse error is reported as a failed request. Any other throwable, such as an
        // IOException, is shown as a network error.
        if (t instanceof JsonParseException) {
            onErrorResource(0, R.string.http_request_failed);
            t.printStackTrace();
            KeepLogger.warn("KeepCallback", t.getMessage());
        } else {
            onErrorResource(0, R.string.http_error_network);
        }
    }

    /**
     * This and the next two hooks are empty by default, and subclasses override the ones they
     * need. onErrorDetail runs before the other error hooks.
     */
    public void onErrorDetail(int statusCode, @Nullable T body, @Nullable String rawErrorString,
            @Nullable Throwable throwable) {
    }

    public void onErrorText(String errorText) {
    }

    public void onErrorCode(int errorCode) {
    }

    /**
     * Runs in this order: toast, overdue event, onErrorCode, then onErrorText. With errorCode 0
     * the overdue event is not posted.
     */
    private void onErrorResource(int errorCode, @StringRes int resId) {
        if (showErrorToast) {
            ToastUtils.show(resId);
        }
        postOverdueEventIfNeeded(String.valueOf(errorCode), "");
        onErrorCode(errorCode);
        onErrorText(ResourceHelper.getString(resId));
    }

    /**
     * Posts no overdue event itself; onResponse does that right after calling it.
     */
    private void handleErrorText(String errorText, int errorCode) {
        if (showErrorToast) {
            ToastUtils.show(errorText);
        }
        onErrorCode(errorCode);
        onErrorText(errorText);
    }

    @StringRes
    private int errorCodeToResource(int code) {
        // 100005 shares the text of 100101, and 100104 maps to an empty string. Unlisted codes
        // fall back to the server-down text.
        switch (code) {
            case 100005:
            case 100101:
                return R.string.http_error_100101;
            case 100006:
                return R.string.http_error_100006;
            case 100007:
                return R.string.http_error_100007;
            case 100010:
                return R.string.http_error_100010;
            case 100014:
                return R.string.http_error_100014;
            case 100102:
                return R.string.http_error_100102;
            case 100103:
                return R.string.http_error_100103;
            case 100104:
                return R.string.empty;
            case 100019:
                return R.string.http_error_100019;
            case 666666:
                return R.string.http_error_666666;
            default:
                return R.string.http_error_server_down;
        }
    }

    private static void postOverdueEventIfNeeded(String errorCode, String text) {
        // Codes are compared as decimal strings, so only these four values post the event.
        if ("100038".equals(errorCode) || "100005".equals(errorCode) || "100010".equals(errorCode)
                || "100007".equals(errorCode)) {
            KeepLogger.warn("KeepCallback", "errorCode: " + errorCode + "  errorText: " + text);
            EventBus.getDefault().post(new AccountOverdueEvent());
        }
    }

}
