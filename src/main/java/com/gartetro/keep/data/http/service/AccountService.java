/*
 * Retrofit declarations of the account endpoints. They cover login and registration by email,
 * third-party account or phone, plus profile and badge reads, token refresh, a reward check and
 * purchase sync. Paths have no leading slash, so they resolve relative to the Retrofit base URL.
 * Calls that sign in, register or change a phone password return LoginResponseEntity; the others
 * return CommonResponse or a specific entity type.
 */
package com.gartetro.keep.data.http.service;

import com.gartetro.keep.data.model.account.PremiumRewardEntity;
import com.gartetro.keep.data.model.common.CommonResponse;
import com.gartetro.keep.data.model.home.RefreshTokenEntity;
import com.gartetro.keep.data.model.login.CodeEntity;
import com.gartetro.keep.data.model.login.LoginParams;
import com.gartetro.keep.data.model.login.LoginResponseEntity;
import com.gartetro.keep.data.model.login.PhoneParam;
import com.gartetro.keep.data.model.login.PhoneVerifyParam;
import com.gartetro.keep.data.model.login.ResetPwdParam;
import com.gartetro.keep.data.model.login.UserProfileEntity;
import com.gartetro.keep.data.model.person.BadgesWallEntity;
import com.gartetro.keep.data.model.person.TrainingLevelEntity;
import com.gartetro.keep.data.model.training.BadgeEntity;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AccountService {

    /**
     * Email and password login; the body is serialized by the Retrofit converter.
     */
    @POST("mayflower/v1/login")
    Call<LoginResponseEntity> login(@Body LoginParams body);

    /**
     * Sends a POST with no body.
     */
    @POST("mayflower/v1/logout")
    Call<CommonResponse> logout();

    @POST("mayflower/v2/email/verify")
    Call<CommonResponse> emailVerify(@Body LoginParams loginParams);

    /**
     * The v3 email verify returns login data, while the v2 version above returns only a
     * CommonResponse.
     */
    @POST("mayflower/v3/email/verify")
    Call<LoginResponseEntity> registerWithoutConfirm(@Body LoginParams loginParams);

    @POST("mayflower/v1/password/reset")
    Call<CommonResponse> emailPasswordReset(@Body LoginParams loginParams);

    @POST("mayflower/v2/register")
    Call<LoginResponseEntity> register(@Body LoginParams loginParams);

    @POST("mayflower/v2/oauth2/register")
    Call<LoginResponseEntity> vendorRegister(@Body LoginParams loginParams);

    @POST("mayflower/v1/oauth2/login")
    Call<LoginResponseEntity> vendorLogin(@Body LoginParams loginParams);

    /**
     * Retrofit substitutes userId into the path segment and URL-encodes it.
     */
    @GET("mayflower/v2/user/profile/{userId}")
    Call<LoginResponseEntity> getProfile(@Path("userId") String userId);

    @POST("mayflower/v2/user/profile")
    Call<LoginResponseEntity> updateProfile(@Body UserProfileEntity userProfileEntity);

    @GET("mayflower/v2/badge/wall")
    Call<BadgesWallEntity> getBadgesWallData();

    @GET("mayflower/v2/badge/new")
    Call<BadgeEntity> getBadgeNew();

    @GET("mayflower/v1/level/wall")
    Call<TrainingLevelEntity> getTrainingLevelData();

    @GET("mayflower/v1/token/refresh")
    Call<RefreshTokenEntity> refreshAllToken();

    @GET("pay/v1/reward/check")
    Call<PremiumRewardEntity> rewardCheck();

    @POST("mayflower/v1/wear/code/confirm")
    Call<CommonResponse> confirmCodeLogin(@Body CodeEntity.Code code);

    /**
     * The map is sent as the request body, one entry per field.
     */
    @POST("pay/v1/iab/sync")
    Call<CommonResponse> paySuccess(@Body HashMap<String, String> body);

    /**
     * Phone registration takes two calls: sendverify, then validverify with a PhoneVerifyParam,
     * which returns login data.
     */
    @POST("mayflower/v1/phone/regist/sendverify")
    Call<CommonResponse> registerByPhone(@Body PhoneParam phoneParam);

    @POST("mayflower/v1/phone/regist/validverify")
    Call<LoginResponseEntity> phoneVerify(@Body PhoneVerifyParam body);

    @POST("mayflower/v1/phone/login")
    Call<LoginResponseEntity> loginByPhone(@Body PhoneParam phoneParam);

    /**
     * Phone password reset takes three calls in order: sendverify, validverify, then change.
     */
    @POST("mayflower/v1/phone/resetpwd/sendverify")
    Call<CommonResponse> resetPwdSendVerifyByPhone(@Body ResetPwdParam body);

    @POST("mayflower/v1/phone/resetpwd/validverify")
    Call<CommonResponse> resetPwdVerifyByPhone(@Body PhoneVerifyParam body);

    @POST("mayflower/v1/phone/resetpwd/change")
    Call<LoginResponseEntity> changePasswordByPhone(@Body PhoneParam phoneParam);

}
