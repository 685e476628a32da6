/*
 * Retrofit declarations for step, heart-rate and weight history. Each metric has a GET that reads
 * history for a date unit and end time. It also has a POST to the same path that uploads records.
 */
package com.gartetro.keep.data.http.service;

import com.gartetro.keep.data.model.body.History;
import com.gartetro.keep.data.model.common.CommonResponse;
import com.gartetro.keep.data.model.fitness.HeartRateHistory;
import com.gartetro.keep.data.model.fitness.StepHistory;
import com.gartetro.keep.data.model.fitness.StepsGoal;
import com.gartetro.keep.data.model.fitness.WeightHistory;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FitnessService {

    /**
     * The Java parameter dataUnit is sent under the query key dateUnit.
     */
    @GET("pd/activity/v1/step")
    Call<StepHistory> getStepsHistory(@Query("dateUnit") String dataUnit,
            @Query("endTime") String endTime);

    @GET("pd/activity/v1/heartrate")
    Call<HeartRateHistory> getHeartRateHistory(@Query("dateUnit") String dataUnit,
            @Query("endTime") String endTime);

    @GET("pd/activity/v1/weight")
    Call<WeightHistory> getWeightHistory(@Query("dateUnit") String dataUnit,
            @Query("endTime") String endTime);

    /**
     * A map from key to a list of step records, sent as the request body.
     */
    @POST("pd/activity/v1/step")
    Call<CommonResponse> syncStepData(@Body Map<String, List<History.Step>> map);

    @POST("pd/activity/v1/heartrate")
    Call<CommonResponse> syncHeartRateData(@Body Map<String, List<History.HeartRate>> map);

    @POST("pd/activity/v1/weight")
    Call<CommonResponse> syncWeightData(@Body Map<String, List<History.Weight>> map);

    /**
     * The goal has its own endpoint under the step path.
     */
    @POST("pd/activity/v1/step/goal")
    Call<CommonResponse> updateStepsGoal(@Body StepsGoal stepsGoal);
}
