/*
 * Sends events to the analytics server through Retrofit and OkHttp and returns true only when the
 * server accepts them. Batch and high-priority uploads both go through doUpload. doUpload
 * serializes the list to JSON, signs that string with the configured encrypt provider and posts
 * it, retrying on failure. An interceptor adds the app's common parameters as headers to every
 * request.
 */
package com.gartetro.keep.intl.analytics;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.gartetro.keep.intl.analytics.data.EventData;
import com.gartetro.keep.intl.analytics.data.LogBody;
import com.gartetro.keep.intl.analytics.data.UploadResponse;
import com.gartetro.keep.intl.analytics.settings.UploadConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Upload event
 */
class EventUploader {

    private final UploadService uploadService;
    private final UploadConfig config;

    EventUploader(UploadConfig config) {
        this.config = config;
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder()
                .addNetworkInterceptor(new HeaderInterceptor());
        // Stetho network inspection is added under the same flag that turns on analytics logging.
        if (config.isEnabled()) {
            okBuilder.addNetworkInterceptor(new StethoInterceptor());
        }

        Retrofit retrofit = new Retrofit.Builder()
                .client(okBuilder.build())
                .baseUrl(config.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        uploadService = retrofit.create(UploadService.class);
    }

    public interface UploadService {

        @POST("event/v2/client")
        Call<UploadResponse> uploadEvents(@Query("format") String format,
                                          @Query("priority") String priority,
                                          @Body LogBody body);

        @POST("v1/log/client")
        Call<UploadResponse> uploadEvents(@Query("format") String format,
                                          @Query("priority") String priority,
                                          @Body String bodyJson);
    }

    /**
     * Uses the same json format as high-priority uploads but is tagged with normal priority.
     */
    public boolean uploadBatch(List<EventData> data) {
        return doUpload("json", "normal", data);
    }

    public boolean uploadHighPriority(EventData data) {
        List<EventData> list = new ArrayList<>();
        list.add(data);
        return doUpload("json", "high", list);
    }

    private boolean doUpload(String format, String priority, List<EventData> data) {
        // Without a device id in the common params no request is made and the call fails, so the
        // processor either saves the high-priority event or counts a failed batch whose rows stay
        // stored.
        if (!config.getAppInfo().getCommonParams().containsKey("x-device-id")) {
            AnalyticsLog.logError("upload cancel: deviceId empty");
            return false;
        }

        boolean isSuccess = false;
        // The loop makes retryCount + 1 attempts, for example three with a retry count of 2, and
        // stops at the first accepted response.
        for (int i = 0; i <= config.getRetryCount(); i++) {
            try {
                String body = new Gson().toJson(data);
                LogBody logBody = new LogBody();

                logBody.setData(body);
                // The signature is computed over exactly the body string that is sent.
                logBody.setSign(config.getEncryptProvider().getEncryptData(body));

                Response<UploadResponse> response = uploadService.uploadEvents(
                        format,
                        priority,
                        logBody
                ).execute();

                // Success needs both an HTTP 2xx status and a body that reports ok; otherwise the
                // server's error message or the status code is logged and the next attempt runs.
                if (response.isSuccessful() && response.body().isOk()) {
                    AnalyticsLog.logVerbose("upload success");
                    isSuccess = true;
                    break;
                } else {
                    String errorMessage;
                    if (response.isSuccessful()) {
                        errorMessage = response.body().getErrorMessage();
                    } else {
                        errorMessage = "" + response.code();
                    }
                    AnalyticsLog.logError("upload fail: e" + errorMessage);
                }
            } catch (IOException e) {
                AnalyticsLog.logError("upload fail: e" + e);
            }
        }
        return isSuccess;
    }

    /**
     * Adds the configured app info headers to every request.
     */
    class HeaderInterceptor implements Interceptor {

        /**
         * Every common param, including x-device-id, becomes a request header; addHeader appends
         * rather than replacing headers of the same name.
         */
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request original = chain.request();
            Map<String, String> headers = config.getAppInfo().getCommonParams();

            Request.Builder request = original.newBuilder();
            for (Map.Entry<String, String> e : headers.entrySet()) {
                request.addHeader(e.getKey(), e.getValue());
            }

            return chain.proceed(request.build());
        }
    }
}
