/*
 * Declares the Retrofit endpoints for account deletion and personal statistics: best records,
 * graph and detail data keyed by a type and date strings, plus home activity and insight data.
 * Each method only builds an unexecuted Call, and no state is shared.
 */
package com.gartetro.keep.data.http.service;

import com.gartetro.keep.data.model.common.CommonResponse;
import com.gartetro.keep.data.model.home.HomeActivityEntity;
import com.gartetro.keep.data.model.person.DataCenterBestRecordEntity;
import com.gartetro.keep.data.model.person.DataCenterGraphEntity;
import com.gartetro.keep.data.model.person.DataCenterLogDetailEntity;
import com.gartetro.keep.data.model.person.InsightEntity;
import com.gartetro.keep.data.model.person.InsightStepEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserService {

    /**
     * Takes no arguments and sends no body, so nothing in this method names the account.
     */
    @POST("mayflower/v1/user/delete")
    Call<CommonResponse> deleteAccount();

    // 数据中心获取数据的接口
    @GET("pd/v1/stats/total/all")
    Call<DataCenterBestRecordEntity> getDataCenterBestRecordData(@Query("type") String type);

    @GET("pd/v1/stats/graph")
    Call<DataCenterGraphEntity> getDataCenterGraphData(@Query("type") String type,
                                       @Query("dateUnit") String dateUnit,
                                       @Query("lastDate") String lastDate);

    /**
     * Sends the same type, dateUnit and lastDate as the graph call plus a fromDate. All are
     * Strings, and any null one is left out of the URL.
     */
    @GET("pd/v1/stats/detail")
    Call<DataCenterLogDetailEntity> getDataCenterLogDetailData(@Query("type") String type,
                                           @Query("fromDate") String fromDate,
                                           @Query("dateUnit") String dateUnit,
                                           @Query("lastDate") String lastDate);

    @GET("pd/activity/v1/home")
    Call<HomeActivityEntity> getHomeActivityData();

    @GET("pd/activity/v2/insight")
    Call<InsightEntity> getInsightDetailData();

    @GET("pd/activity/v1/step")
    Call<InsightStepEntity> getInsightDetailStepsData();

}
