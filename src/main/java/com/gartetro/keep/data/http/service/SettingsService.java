/*
 * Retrofit declarations for settings: upgrade check, account binding, email changes, dashboard,
 * auth info, upload token and privacy settings.
 */
package com.gartetro.keep.data.http.service;

import com.gartetro.keep.data.model.common.CommonResponse;
import com.gartetro.keep.data.model.common.QiNiuTokenEntity;
import com.gartetro.keep.data.model.home.HomeUserDataEntity;
import com.gartetro.keep.data.model.login.LoginParams;
import com.gartetro.keep.data.model.settings.AuthInfoEntity;
import com.gartetro.keep.data.model.settings.BindEmailParam;
import com.gartetro.keep.data.model.settings.ChangeEmailParam;
import com.gartetro.keep.data.model.settings.PrivacyInfoEntity;
import com.gartetro.keep.data.model.settings.UnbindParams;
import com.gartetro.keep.data.model.settings.UpgradeData;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SettingsService {

    @GET("box/v1/upgrade/check")
    Call<UpgradeData> checkUpgrade();

    /**
     * Binding reuses LoginParams, while unbinding takes UnbindParams.
     */
    @POST("mayflower/v1/oauth2/bind")
    Call<CommonResponse> bind(@Body LoginParams loginParams);

    @POST("mayflower/v1/oauth2/revoke_bind")
    Call<CommonResponse> unBind(@Body UnbindParams loginParams);

    @POST("mayflower/v3/email/oauth2bind")
    Call<CommonResponse> bindEmail(@Body BindEmailParam bindEmailParam);

    @POST("mayflower/v3/email/change")
    Call<CommonResponse> changeEmail(@Body ChangeEmailParam changeEmailParam);

    @POST("mayflower/v3/email/send")
    Call<CommonResponse> resendEmail();

    @GET("mayflower/v2/dashboard")
    Call<HomeUserDataEntity> getHomeUser();

    @GET("mayflower/v1/settings/authinfo")
    Call<AuthInfoEntity> getAuthInfo();

    /**
     * Both values are sent as the query parameters from and type, and Retrofit leaves out any that
     * are null.
     */
    @GET("mayflower/v1/upload/token")
    Call<QiNiuTokenEntity> getQiniuToken(
            @Query("from") final String from,
            @Query("type") final String type);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL, unlike the relative paths above.
     */
    @GET("/mayflower/v2/settings")
    Call<PrivacyInfoEntity> getUserPrivacy();

    /**
     * A map from setting name to integer value, sent as the request body.
     */
    @POST("/mayflower/v2/settings/privacy/profile")
    Call<CommonResponse> setUserPrivacy(@Body Map<String, Integer> body);
}
