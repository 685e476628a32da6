/*
 * Declares the Retrofit endpoints for calorie tracking: logging and deleting food intake,
 * creating, updating and batch-uploading burned-activity records, and reading daily intake, food
 * details, food search results and barcode lookups. Each method only builds a Call, so nothing is
 * sent until the caller executes or enqueues it, and the response body is mapped to the entity
 * type named in that Call.
 */
package com.gartetro.keep.data.http.service

import com.gartetro.keep.data.model.calorie.ActivityInputParams
import com.gartetro.keep.data.model.calorie.DailyIntakeDetailEntity
import com.gartetro.keep.data.model.calorie.FoodAddParamsEntity
import com.gartetro.keep.data.model.calorie.FoodDetailEntity
import com.gartetro.keep.data.model.calorie.FoodSearchEntity
import com.gartetro.keep.data.model.calorie.ScanBarcodeEntity
import com.gartetro.keep.data.model.common.CommonResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface CalorieService {
    @POST("training/calorie/intake/food/add")
    fun addFood(@Body param: FoodAddParamsEntity?): Call<CommonResponse>

    @DELETE("training/calorie/intake/food/delete")
    fun deleteFood(@Query("id") id: String): Call<CommonResponse>

    /**
     * Shares its path with addActivity below. Only the HTTP method, PUT here and POST there, tells
     * the server whether to update a record or create one.
     */
    @PUT("training/calorie/burned")
    fun updateActivity(@Body param: ActivityInputParams): Call<CommonResponse>

    @POST("training/calorie/burned")
    fun addActivity(@Body param: ActivityInputParams): Call<CommonResponse>

    /**
     * JvmSuppressWildcards stops Kotlin from emitting a wildcard list type, so Retrofit sees
     * List<ActivityInputParams> when it picks a body converter.
     */
    @POST("training/calorie/burned/batch/upload")
    fun syncActivities(@Body map: Map<String, @JvmSuppressWildcards List<ActivityInputParams>>): Call<CommonResponse>

    /**
     * The Long argument is sent as the localDate query value, so the name timestamp never reaches
     * the server.
     */
    @GET("training/calorie/intake/daily/detail")
    fun getDailyIntakeDetail(@Query("localDate") timestamp: Long): Call<DailyIntakeDetailEntity>

    @GET("training/calorie/intake/food/detail/{foodId}")
    fun getFoodDetail(@Path("foodId") foodId: String): Call<FoodDetailEntity>

    @POST("search/v1/food")
    fun searchFood(@Body body: Map<String, String>?): Call<FoodSearchEntity>

    @GET("training/calorie/scan")
    fun scanBarcode(@Query("barCode") barcode: String): Call<ScanBarcodeEntity>

    @GET("training/calorie/search/home")
    fun searchRecentFood(): Call<FoodSearchEntity>
}
