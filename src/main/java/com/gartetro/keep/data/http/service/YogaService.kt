/*
 * Declares the Retrofit endpoints for the yoga section. They post training logs, read the explore,
 * meditation and joined-course lists, and fetch course details and dynamic data. They also join
 * and quit courses and cover the schedule steps: preview, guide check, join, leave, cancel leave,
 * quit, detail and summary. Coach tips and music playlists complete the set. Nothing in the
 * interface enforces an order between calls, and each method returns its own Call that runs only
 * when executed or enqueued.
 */
package com.gartetro.keep.data.http.service

import com.gartetro.keep.data.http.annotation.Retry
import com.gartetro.keep.data.model.badge.CoachTipsEntity
import com.gartetro.keep.data.model.common.CommonResponse
import com.gartetro.keep.data.model.home.JoinedWorkoutsEntity
import com.gartetro.keep.data.model.logdata.TrainingLogResponse
import com.gartetro.keep.data.model.logdata.TrainingSendLogData
import com.gartetro.keep.data.model.schedule.PlanDetailEntity
import com.gartetro.keep.data.model.schedule.PlanListEntity
import com.gartetro.keep.data.model.schedule.ScheduleDetailEntity
import com.gartetro.keep.data.model.schedule.ScheduleJoinEntity
import com.gartetro.keep.data.model.schedule.ScheduleSummaryEntity
import com.gartetro.keep.data.model.training.HashtagDetailEntity
import com.gartetro.keep.data.model.training.MusicPlaylistEntity
import com.gartetro.keep.data.model.training.WorkoutDetailEntity
import com.gartetro.keep.data.model.training.WorkoutDynamicData
import com.gartetro.keep.data.model.training.WorkoutsTabEntity
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Response types are shared: the explore and meditation lists both map to WorkoutsTabEntity, and
 * scheduleJoin returns the same ScheduleJoinEntity as the scheduleCheckJoin guide. In
 * getSessionDetail the quality query defaults to null, and Retrofit leaves a null query value out
 * of the URL. getCoachTips is the only path written with a leading slash, so Retrofit resolves it
 * from the host root instead of appending it to any path in the base URL. Schedule leave sends a
 * map of Int values, while schedule join and quit send String maps.
 */
interface YogaService {
    /**
     * This is the only endpoint in the interface that carries the project's Retry annotation, here
     * with maxRetries = 1.
     */
    @Retry(maxRetries = 1)
    @POST("pd/v1/yogalog")
    fun saveTrainingLog(@Body bodyData: TrainingSendLogData): Call<TrainingLogResponse>

    /**
     * 获取可供选择的课程瑜伽
     */
    @GET("yoga/v1/explore")
    fun getExploreTabData(): Call<WorkoutsTabEntity>

    /**
     * 获取课程动态数据
     */
    @GET("yoga/v1/workouts/{id}/dynamic")
    fun getSessionDynamic(@Path("id") workoutId: String): Call<WorkoutDynamicData>

    /**
     * 获取冥想课程
     */
    @GET("yoga/v1/meditations")
    fun getMeditationListData(): Call<WorkoutsTabEntity>

    /**
     * 获取我的课程
     */
    @GET("yoga/v2/home")
    fun getJoinedWorkouts(): Call<JoinedWorkoutsEntity>

    /**
     * 获取课程详情
     */
    @GET("yoga/v1/workouts/{id}")
    fun getSessionDetail(@Path("id") workoutId: String,
                         @Query("gender") gender: String,
                         @Query("quality") quality: String? = null): Call<WorkoutDetailEntity>

    /**
     * 加入课程
     */
    @POST("yoga/v1/workouts/{workoutId}/join")
    fun joinSession(@Path("workoutId") workoutId: String): Call<CommonResponse>

    /**
     * 退出课程
     */
    @POST("yoga/v1/workouts/{workoutId}/quit")
    fun quitSession(@Path("workoutId") workoutId: String): Call<CommonResponse>

    /**
     * 获取计划列表
     */
    @GET("yoga/v1/schedule/hashtags")
    fun getPlanList(): Call<PlanListEntity>

    /**
     * 获取计划详细信息
     */
    @GET("yoga/v1/schedule/{id}/preview")
    fun getPlanDetail(@Path("id") id: String): Call<PlanDetailEntity>

    /**
     * 读取课程标签
     */
    @GET("training/v1/display/hashtags/{id}")
    fun getHashtagDetail(@Path("id") id: String): Call<HashtagDetailEntity>

    /**
     * 加入计划时进行判断
     */
    @GET("yoga/v1/schedule/guide")
    fun scheduleCheckJoin(): Call<ScheduleJoinEntity>

    /**
     * 加入计划
     */
    @POST("yoga/v1/schedule/{id}/join")
    fun scheduleJoin(@Path("id") id: String, @Body body: Map<String, String>): Call<ScheduleJoinEntity>

    /**
     * 退出计划
     */
    @POST("yoga/v1/schedule/{scheduleId}/quit")
    fun scheduleQuit(@Path("scheduleId") id: String, @Body body: Map<String, String>): Call<CommonResponse>

    /**
     * 获取计划详情
     */
    @GET("yoga/v1/schedule/{scheduleId}")
    fun scheduleDetail(@Path("scheduleId") id: String): Call<ScheduleDetailEntity>

    /**
     * 取消请假
     */
    @POST("yoga/v1/schedule/{userScheduleId}/leave/cancel")
    fun scheduleCancelLeave(@Path("userScheduleId") id: String): Call<CommonResponse>

    /**
     * 请假
     */
    @POST("yoga/v1/schedule/{userScheduleId}/leave")
    fun scheduleLeave(@Path("userScheduleId") id: String, @Body body: Map<String, Int>): Call<CommonResponse>

    /**
     * 计划总结
     */
    @GET("yoga/v1/schedule/{scheduleId}/summary")
    fun scheduleSummary(@Path("scheduleId") id: String): Call<ScheduleSummaryEntity>

    /**
     * 获取教练提示
     */
    @GET("/yoga/v1/schedule/coachtip")
    fun getCoachTips(@Query("traininglog") traininglog: String, @Query("workoutid") workoutid: String): Call<CoachTipsEntity>

    /**
     * 获取音乐歌单
     */
    @GET("yoga/v1/music/playlists")
    fun getPlaylist(): Call<MusicPlaylistEntity>
}
