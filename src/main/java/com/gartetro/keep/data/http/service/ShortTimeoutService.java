/*
 * Retrofit HEAD requests that check a plan or a workout by id; Void means only the status and
 * headers come back.
 */
package com.gartetro.keep.data.http.service;

import retrofit2.Call;
import retrofit2.http.HEAD;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ShortTimeoutService {

    @HEAD("training/v1/plans/{planId}")
    Call<Void> headPlan(@Path("planId") String planId, @Query("trainer_gender") String trainerGender);

    /**
     * The query key here is trainerGender, while headPlan sends trainer_gender.
     */
    @HEAD("training/v2/workouts/{id}")
    Call<Void> headWorkoutDetail(@Path("id") String id, @Query("trainerGender") String trainerGender);

}
