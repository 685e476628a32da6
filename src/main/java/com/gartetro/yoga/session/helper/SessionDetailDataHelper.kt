/*
 * Fills a list owned by the caller with the models of a workout detail page: header, description,
 * equipment, avatar, music and action count, then section titles and steps. bindData stores the
 * workout and dynamic data, resets the counters, adds up the steps of every section and rebuilds
 * the list in place. Steps are cut off after a few items unless showAllSteps is passed in as true
 * or the workout has at most six steps. A cut list ends with a ViewAllModel.
 */
package com.gartetro.yoga.session.helper

import com.gartetro.keep.common.utils.CollectionUtils
import com.gartetro.keep.data.model.home.DailyStep
import com.gartetro.keep.data.model.home.DailyWorkout
import com.gartetro.keep.data.model.training.WorkoutDynamicData
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.domain.workout.WorkoutPlaylistStore
import com.gartetro.keep.workouts.helper.WorkoutTextFormatter
import com.gartetro.keep.workouts.model.ActionHeaderModel
import com.gartetro.keep.workouts.model.ActionItemModel
import com.gartetro.keep.workouts.model.ActionTitleModel
import com.gartetro.keep.workouts.model.AvatarModel
import com.gartetro.keep.workouts.model.EquipmentModel
import com.gartetro.keep.workouts.model.ViewAllModel
import com.gartetro.keep.workouts.model.WorkoutHeaderModel
import com.gartetro.keep.workouts.model.WorkoutIntroModel
import com.gartetro.keep.workouts.model.WorkoutIntroTypeModel
import com.gartetro.keep.workouts.model.WorkoutMusicModel

class SessionDetailDataHelper {
    /**
     * Counts sections and steps while the list is built; shouldShowSteps compares it with 6.
     */
    private var itemCount = 0
    private var totalStepCount = 0
    private var dynamicData: WorkoutDynamicData.DynamicData? = null
    private var showAllSteps = false
    private var isJoined = false
    private var isMaleWorkout = false
    private lateinit var workoutData: DailyWorkout
    private var introModels: MutableList<WorkoutIntroTypeModel>? = null

    fun bindData(dataList: MutableList<WorkoutIntroTypeModel>,
                 workoutData: DailyWorkout,
                 dynamicData: WorkoutDynamicData.DynamicData?,
                 showAllSteps: Boolean) {
        // The list is kept by reference and cleared on each build, so the caller's own list object
        // receives the new items.
        introModels = dataList
        this.dynamicData = dynamicData
        this.workoutData = workoutData
        // A null workout id throws here, and later steps also read the id with !!.
        isJoined = isPlanJoined(workoutData._id!!)
        this.showAllSteps = showAllSteps
        isMaleWorkout = WorkoutTextFormatter.isMaleWorkout(workoutData)
        // The counters are reset so that a second bindData does not add to the previous totals.
        itemCount = 0
        totalStepCount = 0
        workoutData.sections?.forEach { totalStepCount += (it.steps?.size ?: 0) }
        buildItems()
    }

    /**
     * Call order is the list order. addSectionItems must run before the check below, because it
     * may set showAllSteps.
     */
    private fun buildItems() {
        introModels!!.clear()
        addOverviewItem()
        addDescriptionItem()
        addEquipmentItem()
        addAvatarItem()
        addMusicItem()
        addCountItem()
        addSectionItems()
        //是否显示查看全部按钮
        if (!showAllSteps) {
            introModels!!.add(ViewAllModel())
        }
    }

    private fun addOverviewItem() {
        //总览卡片信息数据
        introModels!!.add(WorkoutHeaderModel().apply {
            joined = isJoined
            name = workoutData.name
            picture = workoutData.picture
            difficulty = workoutData.difficulty
            calorie = workoutData.calorie
            downloaded = PreferenceHub.trainOfflineProvider.planAllDownloadStore.get(workoutData._id)
            // Falls back to 0 when the dynamic data or its stats are absent.
            joinedCount = dynamicData?.stats?.pioneer ?: 0
            duration = workoutData.duration
        })
    }

    private fun addDescriptionItem() {
        //课程简介配文模型
        introModels!!.add(WorkoutIntroModel().apply {
            title = workoutData.description
            subtitle = workoutData.detail
            joined = isJoined
        })
    }

    private fun addEquipmentItem() {
        //课程器材描述模型
        introModels!!.add(EquipmentModel().apply {
            equipments = CollectionUtils.nonNull(workoutData.detailEquipments)
            dynamicData = this@SessionDetailDataHelper.dynamicData
        })
    }

    private fun addAvatarItem() {
        //课程动态数据模型，参与信息
        introModels!!.add(AvatarModel().apply {
            workoutId = workoutData._id!!
            dynamicData = this@SessionDetailDataHelper.dynamicData
        })
    }

    private fun addMusicItem() {
        //课程音乐播放列表信息模型
        introModels!!.add(WorkoutMusicModel().apply {
            val workoutId = workoutData._id!!
            playlistName = WorkoutPlaylistStore.getPlaylistName(workoutId)
            this.workoutId = workoutId
        })
    }

    private fun addCountItem() {
        //课表中的动作数量
        introModels!!.add(ActionHeaderModel().apply { actionCount = totalStepCount })
    }

    //添加课表具体动作到列表
    private fun addSectionItems() {
        // With six or fewer steps in total, every step is shown and no ViewAllModel is added.
        if (totalStepCount <= 6) {
            showAllSteps = true
        }
        workoutData.sections?.forEach { section ->
            section.totalTimeBySum = 0
            // Each section adds one to itemCount, even an empty one, so the cut-off counts
            // sections as well as steps.
            itemCount++
            if (CollectionUtils.isEmpty(section.steps)) {
                return@forEach
            }
            // name is read with !! for every non-empty section, even when the title itself is
            // hidden.
            addSectionTitle(section.name!!)

            section.steps?.forEach { step ->
                addStepItem(step)
                itemCount++
            }
        }
    }

    //动作item的标题模型
    private fun addSectionTitle(title: String) {
        if (!shouldShowSteps()) {
            return
        }
        introModels!!.add(ActionTitleModel().apply { this.title = title })
    }

    //具体的动作item模型
    private fun addStepItem(step: DailyStep) {
        if (!shouldShowSteps()) {
            return
        }
        introModels!!.add(ActionItemModel().apply {
            isMale = isMaleWorkout
            workoutId = workoutData._id
            planId = workoutData.localPlanId
            steps = workoutData.steps
            this.step = step
            // Falls back to version 0 when the packets or the visual packet are absent.
            videoPacketVersion = workoutData.packets?.visualPacket?.version ?: 0
        })
    }

    private fun isPlanJoined(planId: String): Boolean =
            PreferenceHub.trainDataProvider.collectionJoinedStore.get(planId)

    /**
     * Example with showAllSteps false and sections of 3 and 5 steps: the first section brings
     * itemCount to 1 and its steps bring it to 4. The second section brings it to 5, so its title
     * and first step still show. After that itemCount is 6 and the remaining four steps are
     * skipped.
     */
    private fun shouldShowSteps() = showAllSteps || itemCount < 6
}
