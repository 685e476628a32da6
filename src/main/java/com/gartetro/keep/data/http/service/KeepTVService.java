/*
 * Retrofit declarations for a TV client: course types and courses, login codes, and user dashboard
 * data.
 */
package com.gartetro.keep.data.http.service;

import com.gartetro.keep.data.model.course.CourseEntity;
import com.gartetro.keep.data.model.course.TVCourseMapEntity;
import com.gartetro.keep.data.model.login.CodeEntity;
import com.gartetro.keep.data.model.login.QRCodeEntity;
import com.gartetro.keep.data.model.login.UserInfoResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface KeepTVService {

    @GET("training/v1/tv/course_types")
    Call<TVCourseMapEntity> getTVCourseMap();

    /**
     * all=yes is fixed in the path, and hashTagId is appended as a second query parameter.
     */
    @GET("training/v1/course/select?all=yes")
    Call<CourseEntity> getCourseByTypeForTv(@Query("hashTagId") String hashTagId);

    @GET("mayflower/v1/wear/code")
    Call<CodeEntity> getLoginCode();

    @GET("mayflower/v1/wear/code/check")
    Call<UserInfoResponse> checkCodeLogin();

    /**
     * Returns the same UserInfoResponse type as checkCodeLogin.
     */
    @GET("mayflower/v1/dashboard")
    Call<UserInfoResponse> getUserDashboard();

    @GET("v1.1/home/dashboard/user")
    Call<QRCodeEntity> getUserInfo();

}
