/*
 * Loads the data behind the home screen and writes it into local stores: the user profile, a
 * refreshed auth token, the joined workouts and the day's activity figures, each through its own
 * remote-only loader. Each public fetch method returns early when no user is logged in and
 * otherwise calls start() on a loader. The overridden saveCallResult of each loader calls super
 * and then copies the server result into PreferenceHub, CacheManager, GoogleFitManager or the
 * alarm scheduler. The class also exposes a flag for pending train logs and reopens an unfinished
 * workout through a draft dialog that it creates once.
 */
package com.gartetro.keep.home.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartetro.component.FeatureBaseComponent
import com.gartetro.keep.QiniuTokenProvider
import com.gartetro.keep.login2.LoginStateChecker
import com.gartetro.keep.common.activitystate.AppStateHolder
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.common.utils.json.JsonUtils
import com.gartetro.keep.commonui.framework.resource.RemoteOnlyLoader
import com.gartetro.keep.commonui.framework.resource.ResourceLoader
import com.gartetro.keep.commonui.framework.resource.state.LoadState
import com.gartetro.keep.data.db.log.TrainLogCounter
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.home.HomeActivityEntity
import com.gartetro.keep.data.model.home.HomeUserDataContent
import com.gartetro.keep.data.model.home.HomeUserDataEntity
import com.gartetro.keep.data.model.home.JoinedWorkoutsEntity
import com.gartetro.keep.data.model.home.RefreshTokenEntity
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.domain.utils.cache.CacheManager
import com.gartetro.keep.fitnessdata.GoogleFitManager
import com.gartetro.keep.livedata.LiveDataCallback
import com.gartetro.keep.main.WorkoutDraftDialog
import com.gartetro.keep.notification.utils.TrainAlarmManager
import com.gartetro.keep.schema.SchemaRouter2

/**
 * 首页相关的ViewModel，负责加载首页用户数据、刷新令牌、已加入的训练及首页活动数据
 */
class HomeViewModel : ViewModel() {
    /**
     * Posted by refreshPendingCount; it is true whenever TrainLogCounter reports at least one log.
     */
    val hasPendingTrainLogs = MutableLiveData<Boolean>()
    private val workoutDraftDialog: WorkoutDraftDialog
    val userDataTask: ResourceLoader<Void, HomeUserDataEntity> =
            object : RemoteOnlyLoader<Void, HomeUserDataEntity>() {
                override fun fetchFromNetwork(input: Void?): LiveData<LoadState<HomeUserDataEntity>> {
                    val liveData = MutableLiveData<LoadState<HomeUserDataEntity>>()
                    // Uses HomeUserDataCallback instead of LiveDataCallback, so within this class
                    // a value is posted only from onSuccess.
                    ApiClient.ApiProvider.getSettingsService().homeUser.enqueue(HomeUserDataCallback(liveData))
                    return liveData
                }

                override fun saveCallResult(input: Void?, remoteResult: HomeUserDataEntity) {
                    super.saveCallResult(input, remoteResult)
                    // The three steps below read the same content object: profile fields first,
                    // then goal and level settings, then alarm handling keyed on the user id.
                    val homeUserData = remoteResult.data
                    saveUserPreferences(homeUserData)
                    saveGoalAndLevel(homeUserData)
                    updateNotificationSetting(homeUserData)
                }
            }

    val refreshTokenTask: ResourceLoader<Void, RefreshTokenEntity> =
            object : RemoteOnlyLoader<Void, RefreshTokenEntity>() {
                override fun fetchFromNetwork(input: Void?): LiveData<LoadState<RefreshTokenEntity>> {
                    val liveData = MutableLiveData<LoadState<RefreshTokenEntity>>()
                    ApiClient.ApiProvider.getAccountService().refreshAllToken().enqueue(LiveDataCallback(liveData))
                    return liveData
                }

                override fun saveCallResult(input: Void?, remoteResult: RefreshTokenEntity) {
                    super.saveCallResult(input, remoteResult)
                    // Storing the current time in lastUpdateToken is what lets fetchRefreshToken
                    // skip further refreshes for the next six hours.
                    PreferenceHub.userInfoDataProvider.authToken = remoteResult.data.jwt
                    PreferenceHub.settingsDataProvider.lastUpdateToken = System.currentTimeMillis()
                    PreferenceHub.settingsDataProvider.save()
                    PreferenceHub.userInfoDataProvider.save()
                    QiniuTokenProvider.saveRefreshedTokens(remoteResult.data.qiniu)
                }
            }

    val joinedWorkoutsTask: ResourceLoader<Void, JoinedWorkoutsEntity> =
            object : RemoteOnlyLoader<Void, JoinedWorkoutsEntity>() {
                override fun fetchFromNetwork(input: Void?): LiveData<LoadState<JoinedWorkoutsEntity>> {
                    val liveData = MutableLiveData<LoadState<JoinedWorkoutsEntity>>()
                    // The service depends on the app variant: the yoga variant uses the yoga
                    // service, and the training and women variants use the training service. If no
                    // flag matches, nothing is enqueued and liveData never receives a value.
                    if (AppVariant.isYogaApp) {
                        ApiClient.ApiProvider.getYogaService().getJoinedWorkouts().enqueue(LiveDataCallback(liveData, false))
                    }
                    if (AppVariant.isTrainingApp || AppVariant.isWomenApp) {
                        ApiClient.ApiProvider.getTrainingService().joinedWorkouts.enqueue(LiveDataCallback(liveData, false))
                    }
                    return liveData
                }

                override fun saveCallResult(input: Void?, remoteResult: JoinedWorkoutsEntity) {
                    super.saveCallResult(input, remoteResult)
                    // The joined store is rebuilt only when the course and its workouts are
                    // present; otherwise the cache and the store keep their old contents.
                    // Meditation ids are added only inside this branch, so a response with
                    // meditations but no course workouts records none of them.
                    if (remoteResult.data.joinedCourse != null && remoteResult.data.joinedCourse.workouts != null) {
                        CacheManager.write(JsonUtils.toJson(remoteResult.data.joinedCourse), "home_workouts")
                        // Cleared first so that workouts missing from this response are no longer
                        // marked as joined.
                        PreferenceHub.trainDataProvider.collectionJoinedStore.clear()
                        for (workout in remoteResult.data.joinedCourse.workouts) {
                            PreferenceHub.trainDataProvider.collectionJoinedStore.put(workout.id, true)
                        }
                        if (remoteResult.data.joinedMeditation != null && remoteResult.data.joinedMeditation.workouts != null) {
                            for (meditation in remoteResult.data.joinedMeditation.workouts) {
                                PreferenceHub.trainDataProvider.collectionJoinedStore.put(meditation.id, true)
                            }
                        }
                    }
                }
            }

    val homeActivityTask: ResourceLoader<Void, HomeActivityEntity> =
            object : RemoteOnlyLoader<Void, HomeActivityEntity>() {
                override fun fetchFromNetwork(input: Void?): LiveData<LoadState<HomeActivityEntity>> {
                    val liveData = MutableLiveData<LoadState<HomeActivityEntity>>()
                    ApiClient.ApiProvider.getUserService().homeActivityData.enqueue(LiveDataCallback(liveData, false))
                    return liveData
                }

                override fun saveCallResult(input: Void?, remoteResult: HomeActivityEntity) {
                    super.saveCallResult(input, remoteResult)
                    // The full response is cached under "home_activity" for every app variant,
                    // before any step figures are applied.
                    CacheManager.write(JsonUtils.toJson(remoteResult), "home_activity")
                    if (!AppVariant.isYogaApp) {
                        val data = remoteResult.data
                        // The step goal and today's count reach GoogleFitManager only for non-yoga
                        // variants, and only when the response carries step data.
                        if (data != null && data.step != null) {
                            GoogleFitManager.setStepsGoal(data.step.goal)
                            GoogleFitManager.totalSteps = data.step.today
                        }
                    }
                }
            }

    fun fetchHomeActivity() {
        if (!LoginStateChecker.isLoggedIn()) {
            return
        }
        homeActivityTask.start()
    }

    fun fetchUserData() {
        if (!LoginStateChecker.isLoggedIn()) {
            return
        }
        userDataTask.start()
    }

    fun fetchRefreshToken() {
        if (!LoginStateChecker.isLoggedIn()) {
            return
        }
        val lastRefresh = PreferenceHub.settingsDataProvider.lastUpdateToken
        // Elapsed time since the last refresh, in minutes: a refresh 90 minutes ago gives
        // 5,400,000 ms / 60,000 = 90.0.
        val diffDuration = (System.currentTimeMillis() - lastRefresh).toFloat() / (60 * 1000).toFloat()
        // Skips the request when a refresh was recorded less than 360 minutes (six hours) ago:
        // with 90.0 the method returns, and with 400.0 it goes on. A stored 0 means no refresh has
        // been recorded, so the request runs.
        if (lastRefresh != 0L && diffDuration < 6L * 60) {
            return
        }
        refreshTokenTask.start()
    }

    fun fetchJoinedWorkouts() {
        if (!LoginStateChecker.isLoggedIn()) {
            return
        }
        joinedWorkoutsTask.start()
    }

    fun runUnfinishedTask() {
        if (!LoginStateChecker.isLoggedIn()) {
            return
        }
        // The lambda opens the training schema on the current activity. If AppStateHolder has no
        // activity at that moment, nothing is opened.
        workoutDraftDialog.checkWorkoutDraft {
            val activity = AppStateHolder.getActivity()
            if (activity != null) {
                SchemaRouter2.openSchema(activity, "keepintl://workout/training")
            }
        }
    }

    /**
     * 根据训练日志计数是否大于 0 更新状态
     */
    fun refreshPendingCount() {
        if (!LoginStateChecker.isLoggedIn()) {
            return
        }
        // postValue lets this run off the main thread; observers still receive the value on the
        // main thread.
        hasPendingTrainLogs.postValue(TrainLogCounter.count > 0)
    }

    /**
     * Only onSuccess is overridden, so the entity, which may be null, is wrapped in a LoadState
     * and posted as is.
     */
    private class HomeUserDataCallback(private val data: MutableLiveData<LoadState<HomeUserDataEntity>>) : KeepCallback<HomeUserDataEntity>() {

        override fun onSuccess(entity: HomeUserDataEntity?) {
            data.postValue(LoadState(entity))
        }
    }

    private fun saveUserPreferences(content: HomeUserDataContent) {
        // TextUtils.isEmpty is true for null and for empty strings, so the profile is stored only
        // when both the id and the weight are present; otherwise nothing is written.
        if (!TextUtils.isEmpty(content._id) && !TextUtils.isEmpty(content.weight)) {
            val userInfoDataProvider = PreferenceHub.userInfoDataProvider
            userInfoDataProvider.userId = content._id
            userInfoDataProvider.goal = content.goal
            userInfoDataProvider.level = content.level
            userInfoDataProvider.firstName = content.firstName
            userInfoDataProvider.lastName = content.lastName
            userInfoDataProvider.gender = content.gender
            userInfoDataProvider.avatar = content.avatar
            userInfoDataProvider.displayHeight = content.height
            userInfoDataProvider.displayWeight = content.weight
            userInfoDataProvider.heightUnit = content.heightUnit
            userInfoDataProvider.weightUnit = content.weightUnit
            userInfoDataProvider.birthday = content.birthday
            userInfoDataProvider.save()
        }
    }

    private fun saveGoalAndLevel(content: HomeUserDataContent) {
        // Unlike saveUserPreferences, this has no check on the id or weight, so goal and level are
        // overwritten from every response.
        PreferenceHub.settingsDataProvider.fitnessGoal = content.goal
        PreferenceHub.settingsDataProvider.fitnessBase = content.level
        PreferenceHub.settingsDataProvider.save()
    }

    private fun updateNotificationSetting(content: HomeUserDataContent) {
        // Restores alarms from backup only the first time a given user id is seen and then records
        // that id; later loads for the same user only reschedule.
        if (PreferenceHub.systemDataProvider.alarmRecoverUserId != content._id) {
            TrainAlarmManager.restoreFromBackup(FeatureBaseComponent.applicationContext)
            PreferenceHub.systemDataProvider.alarmRecoverUserId = content._id
            PreferenceHub.systemDataProvider.save()
        } else {
            TrainAlarmManager.rescheduleAlarm(FeatureBaseComponent.applicationContext!!)
        }
    }

    /**
     * workoutDraftDialog is created once per ViewModel and reused by every runUnfinishedTask call.
     */
    init {
        workoutDraftDialog = WorkoutDraftDialog()
    }
}
