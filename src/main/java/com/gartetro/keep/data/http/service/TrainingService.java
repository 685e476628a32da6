/*
 * Declares the Retrofit endpoints for training content and records. These cover plans, exercises,
 * workouts and their dynamic data, schedules and leave, music playlists and audio packets, home
 * and display tabs, coins, training logs, feedback and workout search. Each method returns an
 * unexecuted Call built from its annotations. Requests span several path prefixes (training, coin,
 * pd, search). Some are written with a leading slash, so they resolve from the host root instead
 * of under the base URL's path. Two upload methods carry the project's @Retry annotation with
 * different settings.
 */
package com.gartetro.keep.data.http.service;

import com.gartetro.keep.data.http.annotation.Retry;
import com.gartetro.keep.data.model.badge.CoachTipsEntity;
import com.gartetro.keep.data.model.coins.CoinsEntity;
import com.gartetro.keep.data.model.coins.CoinsEventEntity;
import com.gartetro.keep.data.model.coins.CoinsPayBackEntity;
import com.gartetro.keep.data.model.coins.CoinsProductInfoEntity;
import com.gartetro.keep.data.model.coins.TrainingEarnCoinsEntity;
import com.gartetro.keep.data.model.common.CommonResponse;
import com.gartetro.keep.data.model.course.CourseEntity;
import com.gartetro.keep.data.model.home.BasicAudioPacketEntity;
import com.gartetro.keep.data.model.home.CollectionDataEntity;
import com.gartetro.keep.data.model.home.ExerciseEntity;
import com.gartetro.keep.data.model.home.JoinedWorkoutsEntity;
import com.gartetro.keep.data.model.home.PlatformHomeEntity;
import com.gartetro.keep.data.model.logdata.TrainingLogDetailEntity;
import com.gartetro.keep.data.model.logdata.TrainingLogResponse;
import com.gartetro.keep.data.model.logdata.TrainingSendLogData;
import com.gartetro.keep.data.model.plan.PlanResource;
import com.gartetro.keep.data.model.plan.ScheduleJoinParams;
import com.gartetro.keep.data.model.schedule.PlanDetailEntity;
import com.gartetro.keep.data.model.schedule.PlanGuideRecommendPlanEntity;
import com.gartetro.keep.data.model.schedule.PlanListEntity;
import com.gartetro.keep.data.model.schedule.PlanScheduleGuideEntity;
import com.gartetro.keep.data.model.schedule.ScheduleDetailEntity;
import com.gartetro.keep.data.model.schedule.ScheduleJoinEntity;
import com.gartetro.keep.data.model.schedule.ScheduleSummaryEntity;
import com.gartetro.keep.data.model.training.ActionDetailEntity;
import com.gartetro.keep.data.model.training.ActionListEntity;
import com.gartetro.keep.data.model.training.ExerciseGroup;
import com.gartetro.keep.data.model.training.ExerciseLibrary;
import com.gartetro.keep.data.model.training.HashtagDetailEntity;
import com.gartetro.keep.data.model.training.MusicPlaylistEntity;
import com.gartetro.keep.data.model.training.PlaylistEntity;
import com.gartetro.keep.data.model.training.WorkoutDetailEntity;
import com.gartetro.keep.data.model.training.WorkoutDynamicData;
import com.gartetro.keep.data.model.training.WorkoutsTabEntity;
import com.gartetro.keep.data.model.training.feed.FeedBackUploadEntity;
import com.gartetro.keep.data.model.training.feed.TrainingLogShareParams;
import com.gartetro.keep.data.model.training.workout.SearchOptionEntity;
import com.gartetro.keep.data.model.training.workout.SearchParam;
import com.gartetro.keep.data.model.training.workout.WorkoutEntity;
import com.gartetro.keep.data.model.training.workout.WorkoutSearchEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface TrainingService {

    /**
     * The first argument fills {planId}. Gender is sent under the name trainer_gender, whereas
     * getExerciseGroup, getWorkoutDetail and getPlanResource send trainerGender, so each call must
     * keep the exact query name its endpoint uses.
     */
    @GET("training/v1/plans/{planId}")
    Call<CollectionDataEntity> getPlan(@Path("planId") String plantId,
                                       @Query("trainer_gender") String gender);

    /**
     * size is an int and is always sent; each of the three String filters is dropped from the URL
     * when null.
     */
    @GET("training/v1/exercises")
    Call<ExerciseGroup> getExerciseGroup(@Query("trainingpointId") String trainingpointId,
                                         @Query("trainerGender") String trainerGender,
                                         @Query("lastId") String lastId,
                                         @Query("size") int size);

    @GET("training/v1/exercises/{exerciseId}")
    Call<ExerciseEntity> getExercise(@Path("exerciseId") String exerciseId, @Query("trainer_gender") String trainerGender);

    /**
     * Two overloads hit the same path. This one sends no tLimit, while the next always sends it
     * because an int cannot be null, so the choice of overload decides whether the server receives
     * a limit at all.
     */
    @GET("training/v1/plans/{planId}/dynamic")
    Call<WorkoutDynamicData> getWorkoutDynamic(@Path("planId") String planId);

    @GET("training/v1/plans/{planId}/dynamic")
    Call<WorkoutDynamicData> getWorkoutDynamic(@Path("planId") String planId, @Query("tLimit") int tLimit);

    @POST("training/v1/plans/{planId}/join")
    Call<CommonResponse> joinTrainCollection(@Path("planId") String planId);

    @POST("training/v1/plans/{planId}/quit")
    Call<CommonResponse> quitTrainCollection(@Path("planId") String planId);

    /**
     * The coin event and pay calls take free-form string maps as bodies, so their field names are
     * not checked at compile time.
     */
    @POST("coin/v2/event")
    Call<CoinsEventEntity> coinsEventReport(@Body Map<String, String> post);

    @GET("coin/v1/product/info")
    Call<CoinsProductInfoEntity> coinsProductInfo(@Query("entityType") String entityType, @Query("entityId") String entityId);

    @POST("coin/v1/order/pay")
    Call<CoinsPayBackEntity> coinsPay(@Body Map<String, String> post);

    @GET("coin/v1/user")
    Call<CoinsEntity> getUserCoins();

    @GET("coin/v1/polling")
    Call<TrainingEarnCoinsEntity> getTrainingCoins();

    /**
     * limit is a String here, not an int, and the QueryMap appends further parameters after
     * scrollId and limit. Retrofit rejects a null map, or a null key or value inside it, when it
     * builds the request.
     */
    @GET("training/v1/course/select")
    Call<CourseEntity> getCourseForWear(@Query("scrollId") String scrollId, @Query("limit") String limit,
                                        @QueryMap Map<String, String> queryMap);

    @POST("pd/v1/traininglog")
    @Retry(maxRetries = 1)
    Call<TrainingLogResponse> saveTrainingLog(@Body TrainingSendLogData data);

    /**
     * Root-relative because of the leading slash; the query names are all lower case, traininglog
     * and workoutid, unlike the camelCase names elsewhere.
     */
    @GET("/training/v1/schedule/coachtip")
    Call<CoachTipsEntity> getCoachTips(@Query("traininglog") String traininglog,
                                       @Query("workoutid") String workoutid);

    /**
     * This call and getActionDetail send the trainer's gender under the plain name gender.
     */
    @GET("training/v1/exercise/challenges")
    Call<ActionListEntity> getActionList(@Query("gender") String gender);

    @GET("training/v1/exercise/challenges/{id}")
    Call<ActionDetailEntity> getActionDetail(@Path("id") String id, @Query("gender") String gender);

    @POST("pd/v1/traininglog/extra")
    @Retry
    Call<CommonResponse> uploadTrainingLogShareData(@Body TrainingLogShareParams data);

    @POST("pd/v1/feedback")
    Call<CommonResponse> uploadFeedBack(@Body FeedBackUploadEntity feedbackData);

    /**
     * getPlaylistDetail and getPlaylist share the version 2 playlists path and differ only by the
     * trailing {id}.
     */
    @GET("training/v2/music/playlists/{id}")
    Call<PlaylistEntity> getPlaylistDetail(@Path("id") String playlistId);

    /**
     * Returns the same WorkoutsTabEntity type as getWorkoutsTabWomenData; the two differ only by
     * the women path segment.
     */
    @GET("training/v1/display")
    Call<WorkoutsTabEntity> getWorkoutsTabData();

    @GET("training/v1/display/women")
    Call<WorkoutsTabEntity> getWorkoutsTabWomenData();

    @GET("training/v2/home")
    Call<JoinedWorkoutsEntity> getJoinedWorkouts();

    @GET("training/v2/music/playlists")
    Call<MusicPlaylistEntity> getPlaylist();

    @GET("training/v1/basic/audiopacket")
    Call<BasicAudioPacketEntity> getBasicAudioPacket();

    @GET("training/v1/platform/home")
    Call<PlatformHomeEntity> getPlatformHomeData();

    @GET("training/v1/display/hashtags/{id}")
    Call<HashtagDetailEntity> getHashtagDetail(@Path("id") String id);

    @GET("training/v1/schedule/hashtags")
    Call<PlanListEntity> getPlanList();

    @GET("training/v1/schedule/{id}/preview")
    Call<PlanDetailEntity> getPlanDetail(@Path("id") String id);

    @GET("training/v1/trainingpoints/category")
    Call<ExerciseLibrary> getExerciseLibrary();

    @GET("training/v2/workouts/{id}")
    Call<WorkoutDetailEntity> getWorkoutDetail(@Path("id") String id, @Query("trainerGender") String gender);

    @GET("training/v1/schedule/{scheduleId}/resource")
    Call<PlanResource> getPlanResource(@Path("scheduleId") String scheduleId,
                                       @Query("trainerGender") String gender);

    @GET("training/v1/schedule/guide")
    Call<ScheduleJoinEntity> scheduleCheckJoin();

    @GET("training/v1/schedule/{scheduleId}/summary")
    Call<ScheduleSummaryEntity> scheduleSummary(@Path("scheduleId") String scheduleId);

    /**
     * Joining returns a ScheduleJoinEntity but quitting returns only a CommonResponse; both put
     * the schedule id in the path and take a caller-built map body.
     */
    @POST("training/v1/schedule/{scheduleId}/join")
    Call<ScheduleJoinEntity> scheduleJoin(@Path("scheduleId") String scheduleId, @Body Map<String, String> post);

    @POST("training/v1/schedule/{scheduleId}/quit")
    Call<CommonResponse> scheduleQuit(@Path("scheduleId") String scheduleId, @Body Map<String, String> post);

    @GET("training/v1/schedule/{scheduleId}")
    Call<ScheduleDetailEntity> scheduleDetail(@Path("scheduleId") String scheduleId);

    /**
     * The argument named scheduleId fills the {userScheduleId} placeholder, and the body maps
     * names to Integer values rather than Strings as in the other map bodies.
     */
    @POST("training/v1/schedule/{userScheduleId}/leave")
    Call<CommonResponse> scheduleLeave(@Path("userScheduleId") String scheduleId, @Body Map<String, Integer> leaveCount);

    /**
     * Unlike scheduleJoin, this call has no id in the path, so everything the server needs travels
     * in the ScheduleJoinParams body.
     */
    @POST("training/v1/schedule/join")
    Call<ScheduleJoinEntity> planGuideScheduleJoin(@Body ScheduleJoinParams param);

    /**
     * Shares the {userScheduleId} placeholder with scheduleLeave, adds the cancel segment and
     * sends no body.
     */
    @POST("training/v1/schedule/{userScheduleId}/leave/cancel")
    Call<CommonResponse> scheduleCancelLeave(@Path("userScheduleId") String scheduleId);

    @GET("training/v1/schedule/condition/tree")
    Call<PlanScheduleGuideEntity> getPlanScheduleGuideTree();

    /**
     * Uses POST to fetch a result: the map body goes out and a PlanGuideRecommendPlanEntity comes
     * back.
     */
    @POST("training/v1/schedule/select")
    Call<PlanGuideRecommendPlanEntity> getRecommendPlan(@Body Map<String, String> tagsPayload);

    @GET("pd/v1/traininglog/{trainingLogId}")
    Call<TrainingLogDetailEntity> getTrainingLogDetail(@Path("trainingLogId") String trainingLogId);

    @GET("/training/v1/favorite/list")
    Call<WorkoutEntity> getFavoriteWorkouts();

    /**
     * Search is a POST with a SearchParam body. Its options come from the separate GET below,
     * under the same root-relative /search/v1/workout prefix.
     */
    @POST("/search/v1/workout")
    Call<WorkoutSearchEntity> searchWorkouts(@Body SearchParam param);

    @GET("/search/v1/workout/params")
    Call<SearchOptionEntity> getWorkoutSearchOptions();
}
