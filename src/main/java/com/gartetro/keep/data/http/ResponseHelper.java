/*
 * Static helpers that read and parse error responses for the callback layer and pick a message to
 * show.
 */
package com.gartetro.keep.data.http;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.gartetro.keep.data.model.common.CommonResponse;

import java.io.IOException;

import retrofit2.Response;

public class ResponseHelper {

    /**
     * The server text wins over the throwable's message. "no message" is used only when response
     * has no text and e is null.
     */
    public static String getErrorMessage(@Nullable CommonResponse response, @Nullable Throwable e) {
        String message = "no message";
        if (response != null && !TextUtils.isEmpty(response.getText())) {
            message = response.getText();
        } else if (e != null) {
            // getMessage may return null, so the result can be null as well.
            message = e.getMessage();
        }
        return message;
    }

    static String readErrorBody(Response response) {
        if (response.errorBody() != null) {
            try {
                // string() consumes the error body, so it is read once and the resulting text is
                // passed on.
                return response.errorBody().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null when there is no error body or reading it failed.
        return null;
    }

    static CommonResponse parseCommonResponse(Response response, String errorBody) {
        try {
            if (response.isSuccessful()) {
                // A body that is not a CommonResponse makes this cast throw, and the catch below
                // then returns null.
                return (CommonResponse) response.body();
            }
            // Gson returns null for a null errorBody and throws on malformed JSON; both cases end
            // as null.
            return new Gson().fromJson(errorBody, CommonResponse.class);
        } catch (Throwable thr) {
            return null;
        }
    }

}
