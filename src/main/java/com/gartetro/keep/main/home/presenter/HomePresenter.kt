/*
 * Builds the home screen's item list and total-stats header from data that HomeViewModel tasks
 * deliver, and falls back to async cache reads when a task fails. observe stores the HomeView
 * callback and registers LiveData observers bound to the activity's lifecycle. Each successful
 * result is saved in a field and triggers refreshItems, which rebuilds the whole list from every
 * saved field rather than patching it. Whether FitnessDataStore reports authorization decides if
 * health-data items or authorization guide items appear. loadCachedItems can be called before
 * observe, since it hands its list straight to the callback it is given.
 */
package com.gartetro.keep.main.home.presenter

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.gartetro.keep.R
import com.gartetro.keep.coins.CoinsEventType
import com.gartetro.keep.coins.report
import com.gartetro.keep.common.utils.CollectionUtils
import com.gartetro.keep.common.utils.ResourceHelper
import com.gartetro.keep.commonui.framework.resource.Resource
import com.gartetro.keep.data.model.home.HomeActivityEntity
import com.gartetro.keep.data.model.home.HomeUserDataEntity
import com.gartetro.keep.data.model.home.JoinedWorkoutsEntity
import com.gartetro.keep.data.model.home.RefreshTokenEntity
import com.gartetro.keep.domain.utils.cache.CacheManager
import com.gartetro.keep.fitnessdata.FitnessDataStore
import com.gartetro.keep.home.mvp.model.HomeBaseModel
import com.gartetro.keep.home.mvp.model.HomeTitleModel
import com.gartetro.keep.home.mvp.model.HomeTrainItemModel
import com.gartetro.keep.home.mvp.model.MetricsModel
import com.gartetro.keep.home.viewmodel.HomeViewModel
import com.gartetro.keep.main.mvp.model.HomeBodyWeightModel
import com.gartetro.keep.main.mvp.model.HomeDailyIntakeModel
import com.gartetro.keep.main.mvp.model.HomeGuideDividerModel
import com.gartetro.keep.main.mvp.model.HomeGuideFitnessAuthorModel
import com.gartetro.keep.main.mvp.model.HomeStepTodayModel

class HomePresenter(private val activity: FragmentActivity, private val viewModel: HomeViewModel) {

    /**
     * Set only by observe; while it is null, refreshItems still builds its results but nothing is
     * shown.
     */
    private var callback: HomeView? = null
    /**
     * The three fields keep the latest value from each source, so a rebuild triggered by one
     * source still shows the last known data of the others.
     */
    private var joinedWorkouts: JoinedWorkoutsEntity.JoinedWorkouts? = null
    private var activityData: HomeActivityEntity.HomeActivityData? = null
    /**
     * Set only from a successful joined-workouts response; the cache fallback leaves it at its
     * previous value.
     */
    private var dailyCalorieIntake: JoinedWorkoutsEntity.DailyCalorieIntake? = null


    /**
     * 使用当前数据初始化首页列表
     */
    fun loadCachedItems(callback: HomeView) {
        // The list starts empty, so addEmptyStateItems always adds its guide items here: with no
        // saved workouts and no authorization the result is [divider, authorization guide], and
        // with authorization it is only [authorization guide].
        val items: MutableList<HomeBaseModel> = mutableListOf()
        addEmptyStateItems(items)

        callback.showItems(items)
    }

    fun observe(callback: HomeView) {
        this.callback = callback
        viewModel.userDataTask.result.observe(activity, UserDataObserver)
        viewModel.refreshTokenTask.result.observe(activity, RefreshTokenObserver)

        viewModel.hasPendingTrainLogs.observe(activity, object : Observer<Any?> {
            override fun onChanged(o: Any?) {
                // The unchecked cast lets a null value through, which onPendingTrainLogsChanged
                // then ignores.
                onPendingTrainLogsChanged(o as Boolean?)
            }

            fun onPendingTrainLogsChanged(hasPending: Boolean?) {
                if (hasPending != null) this@HomePresenter.callback?.setTrainingDraftIconVisible(hasPending)
            }
        })

        viewModel.joinedWorkoutsTask.result.observe(activity, object : Observer<Any?> {
            override fun onChanged(o: Any?) {
                onJoinedWorkouts(o as Resource<JoinedWorkoutsEntity>?)
            }

            fun onJoinedWorkouts(resource: Resource<JoinedWorkoutsEntity>?) {
                // 网络请求成功后返回的数据
                if (resource != null && resource.isSuccess && resource.data != null) {
                    // Stored before applyJoinedWorkouts so that the rebuild it triggers already
                    // includes the new intake item.
                    dailyCalorieIntake = resource.data!!.data.dailyCalorieIntake
                    // A null joinedCourse clears the saved workouts, and their items drop out of
                    // the list.
                    applyJoinedWorkouts(resource.data!!.data.joinedCourse)
                }

                // 请求失败时，从缓存中读取
                if (resource != null && resource.isError) {
                    // On error the saved workouts are reloaded from the "home_workouts" cache; a
                    // resource that is neither success nor error changes nothing.
                    loadJoinedWorkouts()
                }
            }
        })

        viewModel.homeActivityTask.result.observe(activity, object : Observer<Any?> {
            override fun onChanged(o: Any?) {
                onHomeActivity(o as Resource<HomeActivityEntity>?)
            }

            // Same success and error split as the joined-workouts observer, but the fallback reads
            // the "home_activity" cache.
            fun onHomeActivity(resource: Resource<HomeActivityEntity>?) {
                // 网络请求成功后返回的数据
                if (resource != null && resource.isSuccess && resource.data != null) applyActivityData(resource.data!!.data)

                // 请求失败时，从缓存中读取
                if (resource != null && resource.isError) loadActivityData()
            }
        })
    }

    /**
     * Load joined workouts from cache
     */
    private fun loadJoinedWorkouts() {
        // onFailure does nothing, so a cache miss keeps the current workouts. A null from onSuccess
        // clears them and rebuilds the list.
        CacheManager.readAsync("home_workouts", JoinedWorkoutsEntity.JoinedWorkouts::class.java, object : CacheManager.Callback<JoinedWorkoutsEntity.JoinedWorkouts> {
            override fun onSuccess(workouts: JoinedWorkoutsEntity.JoinedWorkouts?) {
                applyJoinedWorkouts(workouts)
            }

            override fun onFailure() {}
        })
    }

    /**
     * Load activity data from cache
     */
    private fun loadActivityData() {
        // Unlike the workouts cache, this entry holds the whole HomeActivityEntity, and a null or
        // failed read leaves activityData untouched.
        CacheManager.readAsync("home_activity", HomeActivityEntity::class.java, object : CacheManager.Callback<HomeActivityEntity> {
            override fun onSuccess(entity: HomeActivityEntity?) {
                if (entity != null) applyActivityData(entity.data)
            }

            override fun onFailure() {}
        })
    }

    /**
     * Apply joined workouts of resource
     */
    private fun applyJoinedWorkouts(workouts: JoinedWorkoutsEntity.JoinedWorkouts?) {
        // Replaced even with null, then the full list is rebuilt.
        joinedWorkouts = workouts
        refreshItems()
    }

    /**
     * Apply activity data of resource
     */
    private fun applyActivityData(data: HomeActivityEntity.HomeActivityData?) {
        activityData = data
        refreshItems()
    }

    /**
     * Update view of home
     */
    private fun refreshItems() {
        // Items go in a fixed order: daily intake, the health-data header with body weight and
        // steps when authorized, empty-state guide items, then workouts. Example: unauthorized,
        // with an intake value and two workouts, gives [intake, health-data header, authorization
        // guide, workouts section header, train item, train item].
        val items: MutableList<HomeBaseModel> = mutableListOf()
        // Total stats go to the view apart from the list, and only when activityData is set.
        pushTotalStats()
        //每日摄入
        addDailyIntakeItem(items)

        if (FitnessDataStore.isAuthorized()) {
            // Runs on every rebuild while authorized, not only on the first.
            report(CoinsEventType.ACTIVE_DASHBOARD, activity)
            // The header is added even when neither body weight nor step data exists, so an
            // authorized user with no other data still gets a non-empty list and no guide items.
            addSectionHeader(ResourceHelper.getString(R.string.health_data), items)
            addBodyWeightItem(items)
            addStepItem(items)
        }
        addEmptyStateItems(items)
        addWorkoutItems(joinedWorkouts, items)
        callback?.showItems(items)
    }

    private fun pushTotalStats() {
        // With no activity data nothing is sent, and the view keeps whatever stats it last showed.
        activityData?.let { data ->

            val stat = data.totalStats

            val metricsModel = MetricsModel().apply {
                maxCombo = stat.maxCombo
                totalDays = stat.totalDays
                currentCombo = stat.currentCombo
                totalMinutes = stat.totalMinutesDuration
                schema = stat.schema
                // The defeat percent comes from the outer data, not from totalStats.
                defeatPercent = data.trainingDefeatPercent
            }
            callback?.showTotalStats(metricsModel)
        }
    }

    private fun addWorkoutItems(workouts: JoinedWorkoutsEntity.JoinedWorkouts?, items: MutableList<HomeBaseModel>) {
        // A null or empty workout list adds neither the section header nor any items.
        if (workouts != null && !CollectionUtils.isEmpty(workouts.workouts)) {
            addSectionHeader(workouts.sectionName, items)

            for (i in workouts.workouts.indices) {
                val course = workouts.workouts[i]
                // One item per workout, in list order.
                items.add(HomeTrainItemModel(course))
            }
        }
    }

    private fun addSectionHeader(text: String, items: MutableList<HomeBaseModel>) {
        val header = HomeTitleModel().apply {
            this.text = text
        }
        items.add(header)
    }

    private fun addBodyWeightItem(items: MutableList<HomeBaseModel>) {
        // Added only when activityData and its bodyWeight are both set; addStepItem follows the
        // same rule for step.
        activityData?.run {
            bodyWeight?.let {
                items.add(HomeBodyWeightModel(it))

            }
        }
    }

    private fun addStepItem(items: MutableList<HomeBaseModel>) {
        activityData?.run {
            step?.let {
                items.add(HomeStepTodayModel(it))
            }
        }
    }

    private fun addDailyIntakeItem(items: MutableList<HomeBaseModel>) {
        dailyCalorieIntake?.let {
            items.add(HomeDailyIntakeModel(it))
        }
    }

    /**
     * 列表为空或未授权时：
     * 1. 有课程：先加健康数据标题
     * 2. 列表仍为空且未授权：加间隔
     * 3. 最后加授权引导
     */
    private fun addEmptyStateItems(items: MutableList<HomeBaseModel>) {
        // When called from refreshItems this branch runs only if nothing was added before it or
        // authorization is missing; from loadCachedItems it always runs.
        if (items.isEmpty() || !FitnessDataStore.isAuthorized()) {
            joinedWorkouts?.run {
                if (!CollectionUtils.isEmpty(workouts))
                    addSectionHeader(ResourceHelper.getString(R.string.health_data), items)
            }
            // The divider appears only at the top of an otherwise empty list, so it never follows
            // the intake item or the header.
            if (items.isEmpty() && !FitnessDataStore.isAuthorized())
                items.add(HomeGuideDividerModel())
            items.add(HomeGuideFitnessAuthorModel())
        }
    }

    private object UserDataObserver : Observer<Any?> {
        override fun onChanged(o: Any?) {
            onUserDataChanged(o as Resource<HomeUserDataEntity>?)
        }

        fun onUserDataChanged(resource: Resource<HomeUserDataEntity>?) {}
    }

    private object RefreshTokenObserver : Observer<Any?> {
        override fun onChanged(o: Any?) {
            onRefreshTokenChanged(o as Resource<RefreshTokenEntity>?)
        }

        fun onRefreshTokenChanged(entity: Resource<RefreshTokenEntity>?) {
        }
    }
}
