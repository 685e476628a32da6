/*
 * Holds the state of one workout session: the workout's steps, the current step (action) index,
 * the group index within that step, and the group log records gathered while training. The
 * no-argument constructor rebuilds this state from the VideoDraftHelper draft. The Bundle
 * constructor starts a fresh session and saves its starting state to that draft. The player moves
 * through the session with nextGroup, nextStep and preStep, and records groups with
 * setCurrentCountInGroup followed by addCurrGroupData or addFinishFullGroupData, which append to
 * the log list and save it to the draft. Most getters derive timings, display strings and media
 * paths from the current step, reading the male or female fields according to isMale, and
 * toTrainingLogData packs the result at the end.
 */
package com.gartetro.keep.training.core

import android.os.Bundle
import android.text.TextUtils
import com.google.gson.Gson
import com.gartetro.keep.common.utils.CollectionUtils
import com.gartetro.keep.common.utils.DateUtils2
import com.gartetro.keep.common.utils.DateUtils3
import com.gartetro.keep.common.utils.ResourceHelper
import com.gartetro.keep.data.model.home.CommentaryData
import com.gartetro.keep.data.model.home.DailyStep
import com.gartetro.keep.data.model.home.DailyWorkout
import com.gartetro.keep.data.model.logdata.GroupLogData
import com.gartetro.keep.data.model.logdata.TrainLogData
import com.gartetro.keep.data.model.logdata.TrainingSendLogData
import com.gartetro.keep.data.model.training.PreviewParams
import com.gartetro.keep.data.model.training.UnitDataForTrain
import com.gartetro.keep.domain.R
import com.gartetro.keep.domain.utils.file.FilePathUtils
import com.gartetro.keep.domain.workout.UnitDataConverter
import com.gartetro.keep.domain.workout.VideoDraftHelper
import com.gartetro.keep.domain.workout.WorkoutModeHelper
import com.gartetro.keep.domain.workout.extra.DailyStepItem
import de.greenrobot.event.EventBus
import java.io.File
import java.io.Serializable

class BaseData : Serializable {

    /**
     * Keys read by the Bundle constructor; the source, schedule day and schedule id are read there
     * under literal keys instead.
     */
    companion object {
        const val META_INFO_INTENT_KEY: String = "metaInfo"
        const val WORKOUT_INTENT_KEY = "workout"
        const val COMPLETE_COUNT_INTENT_KEY = "completeCount"
        const val PLAN_NAME_INTENT_KEY = "planName"
        const val PLAN_ID_INTENT_KEY = "planId"
    }

    var dailyWorkout: DailyWorkout? = null
        private set
    var currentDay: Int = 0
        private set
    /**
     * Index into dailyWorkout.steps; setFinish moves it one past the last step, and the next read
     * of currStep pulls it back.
     */
    var currentActionIndex: Int = 0
        private set
    /**
     * Zero-based here, while the draft stores a one-based group number.
     */
    var currentGroupIndex: Int = 0
        private set

    var planName: String? = null
    var planId: String? = null
    var workoutId: String? = null
    var isFinishWhenInitFromDraft: Boolean = false    // 从草稿恢复时，标记当前课程已完成
        private set
    var isMale: Boolean = false
    var mottoId: String? = null
    var totalTimes: Int = 0

    /** 训练时的动作过程 */
    var groupLogDataList: MutableList<GroupLogData>? = null
    var metaInfo: TrainingSendLogData.MetaInfo? = null

    /** 训练完成时间 */
    var doneDate: String? = null

    private var scheduleId: String? = null
    private var scheduleDay: Int = 0
    /** 在开始运动时记录 */
    private var startTime: String? = null
    private var trainingSource: String? = null
    private var stepSize: Int = 0
    /** 本次训练中的计数总和[只针对本组] */
    private var currentCountInGroup: Int = 0
    private var commentaryList: MutableList<CommentaryData.CommentaryItemData>? = null
    var isShouldPlayActionExplain: Boolean = false

    /**
     * Zero when the workout or its steps are null, so comparisons against stepCount - 1 then use
     * -1.
     */
    private val stepCount: Int
        get() = if (dailyWorkout != null && dailyWorkout!!.steps != null) dailyWorkout!!.steps!!.size else 0

    /**
     * Full-video mode treats every step as a single group; otherwise the check is exact equality,
     * e.g. with mgroup 3 a male user is on the last group at index 2.
     */
    val isLastGroupInStep: Boolean
        get() = isFullVideoMode || currentGroupIndex == if (isMale) currStep.mgroup - 1 else currStep.fgroup - 1

    /**
     * Uses >= so it also holds after setFinish has moved the index past the end.
     */
    val isLastStep: Boolean
        get() = currentActionIndex >= stepCount - 1

    val isAllStepFinish: Boolean
        get() = isLastStep && isLastGroupInStep

    val previewExtras: PreviewParams
        get() = createPreviewParams(currentActionIndex)

    val isFirstStep: Boolean
        get() = currentActionIndex == 0

    /**
     * This getter has a side effect: it clamps currentActionIndex down to the last step, e.g.
     * after setFinish with 5 steps the index goes from 5 back to 4. It needs dailyWorkout and
     * steps to be non-null.
     */
    val currStep: DailyStep
        get() {
            if (currentActionIndex > stepCount - 1) {
                currentActionIndex = stepCount - 1
            }
            return dailyWorkout!!.steps!![currentActionIndex]
        }

    /**
     * Any failed lookup is swallowed, so this gives null on the first step or when there is no
     * workout.
     */
    val lastStep: DailyStep?
        get() {
            var step: DailyStep? = null
            try {
                step = dailyWorkout!!.steps!![currentActionIndex - 1]
            } catch (e: Exception) {
            }

            return step
        }

    /**
     * Gives the "end" string on the last step, otherwise the next exercise name formatted into a
     * resource string; any exception leaves an empty string.
     */
    val nextStepActionName: String
        get() {
            var nextActionName: String
            try {
                nextActionName = if (isLastStep) {
                    ResourceHelper.getString2(R.string.str_end)
                } else {
                    ResourceHelper.getFormattedString(
                        R.string.next_action_name_end,
                        dailyWorkout!!.steps!![currentActionIndex + 1].exercise.name
                    )
                }
            } catch (e: Exception) {
                nextActionName = ""
            }

            return nextActionName
        }

    /**
     * Milliseconds per count. Full video gives the whole step duration, and a countdown step gives
     * 1000 per second. Otherwise duration over reps is rounded down to a multiple of 10, e.g. 20 /
     * 12 = 1.667 s gives 1666 ms, which becomes 1660.
     */
    val averageCountTime: Int
        get() {
            val currStep = currStep
            if (isFullVideo) {
                return (1000 * getStepDuration(currStep)).toInt()
            }
            return if (WorkoutModeHelper.isCountdownStep(currStep)) {
                1000
            } else {
                val time =
                    (if (isMale) currStep.mduration / currStep.mpergroup else currStep.fduration / currStep.fpergroup) * 1000
                time.toInt() / 10 * 10
            }
        }

    /**
     * Seconds for countdown steps and reps per group otherwise; full-video mode always shows 1.
     */
    val currStepTimes: Int
        get() = if (isFullVideoMode) 1 else getStepTimes(currStep)

    /**
     * Ignore counts apply only to the first group of a step.
     */
    val currIgnoreList: List<Int>
        get() = if (currentGroupIndex != 0) ArrayList() else CollectionUtils.nonNull(currStep.commentary.ignoreList.count)

    /**
     * The trailing double quote marks seconds on countdown steps, e.g. "/30\"" for a 30-second
     * step and "/12" for 12 reps.
     */
    val currSumToShow: String
        get() = "/" + currStepTimes + if (WorkoutModeHelper.isCountdownStep(currStep)) "\"" else ""

    val currTotalSum: String
        get() = currStepTimes.toString() + if (WorkoutModeHelper.isCountdownStep(currStep)) "\"" else ""

    private val isFullVideoMode: Boolean
        get() = isFullVideo

    /**
     * Returns the list filled by updateCommentaryList only during the first group of a step.
     */
    val currTrainCommentary: List<CommentaryData.CommentaryItemData>?
        get() = if (currentGroupIndex == 0) commentaryList else ArrayList()

    /**
     * Rest commentary comes from the previous step's commentaryGap, so it belongs to the gap
     * before the current step; the first step has none.
     */
    val currRestCommentaryInActions: List<CommentaryData.CommentaryItemData>
        get() {
            return if (currentActionIndex > 0) {
                dailyWorkout!!.steps!![currentActionIndex - 1].commentary.commentaryGap ?: ArrayList()
            } else {
                ArrayList()
            }
        }

    /**
     * Every video is scanned and the last one whose gender is "m" (or "f" for female users) wins;
     * an empty string means none matched.
     */
    val currVideoPath: String
        get() {
            var videoPath = ""
            for (data in currStep.exercise.videos) {
                if (isMale) {
                    if (data.gender == "m") {
                        videoPath = FilePathUtils.getVideoFilePath(
                            workoutId,
                            data.url,
                            videoPacketVersion
                        )
                    }
                } else {
                    if (data.gender == "f") {
                        videoPath = FilePathUtils.getVideoFilePath(
                            workoutId,
                            data.url,
                            videoPacketVersion
                        )
                    }
                }
            }
            return videoPath
        }

    /**
     * Uses the same last-match-wins scan as currVideoPath, returning defaultHash.
     */
    val currVideoHash: String
        get() {
            var videoHash = ""
            for (data in currStep.exercise.videos) {
                if (isMale) {
                    if (data.gender == "m") {
                        videoHash = data.defaultHash
                    }
                } else {
                    if (data.gender == "f") {
                        videoHash = data.defaultHash
                    }
                }
            }
            return videoHash
        }

    /**
     * Counts recorded group entries, so one exercise done in three groups counts as 3.
     */
    val exerciseCount: Int
        get() = if (groupLogDataList != null) groupLogDataList!!.size else 0

    val currEquipmentData: List<UnitDataForTrain>?
        get() = UnitDataConverter.toUnitDataList(currStep, isMale)

    /**
     * Neighbouring indices that fall outside the steps give "blank.mp3" through getAudioPath.
     */
    val preActionAudio: String
        get() = getAudioPath(currentActionIndex - 1)

    val currActionAudio: String
        get() = getAudioPath(currentActionIndex)

    val nextActionAudio: String
        get() = getAudioPath(currentActionIndex + 1)

    /**
     * Zero whenever the workout, packets or audio packet is missing; the version is part of each
     * audio file path.
     */
    val audioPacketVersion: Int
        get() {
            var version = 0
            if (dailyWorkout != null && dailyWorkout!!.packets != null && dailyWorkout!!.packets!!.audioPacket != null) {
                version = dailyWorkout!!.packets!!.audioPacket!!.version
            }
            return version
        }

    val videoPacketVersion: Int
        get() {
            var version = 0
            if (dailyWorkout != null && dailyWorkout!!.packets != null && dailyWorkout!!.packets!!.visualPacket != null) {
                version = dailyWorkout!!.packets!!.visualPacket!!.version
            }
            return version
        }

    val isFullVideo: Boolean
        get() {
            return dailyWorkout != null && dailyWorkout!!.playType != null && dailyWorkout!!.playType == DailyWorkout.PlayType.FULL
        }

    /**
     * Case-insensitive match; a null mode gives false.
     */
    val isModeByNormal: Boolean
        get() {
            val mode = dailyWorkout?.packets?.visualPacket?.mode
            return "normal".equals(mode, true)
        }

    /**
     * Sums each step's duration times its group count, which is 1 in full-video mode, e.g. steps
     * of 30 and 20 with 3 and 2 groups give 90 + 40 = 130.
     */
    val totalDurationInMilliseconds: Long
        get() {
            var time: Long = 0
            if (dailyWorkout != null && dailyWorkout!!.steps != null) {
                for (step in dailyWorkout!!.steps!!) {
                    time += (getStepDuration(step) * getGroupNumberInAction(step)).toLong()
                }
            }
            return time
        }

    val isNeedProgressBarScale: Boolean
        get() {
            return !isFullVideo
        }

    /**
     * Needs groupLogDataList to be non-null; toTrainingLogData uses this sum as a lower bound on
     * elapsed time.
     */
    val groupSumTime: Int
        get() {
            var sum = 0
            for (logData in groupLogDataList!!) {
                sum += logData.actualSec
            }
            return sum
        }

    /**
     * Every draft field is copied before the null check, so a draft without a workout still
     * restores plan data but leaves workoutId and commentaryList null.
     */
    constructor() : super() {
        dailyWorkout = VideoDraftHelper.getOrCreate().draftWorkout
        currentDay = VideoDraftHelper.getOrCreate().currentDay
        planName = VideoDraftHelper.getOrCreate().planName
        planId = VideoDraftHelper.getOrCreate().planId
        currentActionIndex = VideoDraftHelper.getOrCreate().currentActionNum
        totalTimes = VideoDraftHelper.getOrCreate().totalTime
        doneDate = VideoDraftHelper.getOrCreate().doneData
        scheduleDay = VideoDraftHelper.getOrCreate().scheduleKey
        scheduleId = VideoDraftHelper.getOrCreate().scheduleId
        groupLogDataList = VideoDraftHelper.getOrCreate().groupLogData.toMutableList()
        // Converts the draft's one-based group number; a missing value that gives a negative index
        // is clamped to 0 below.
        currentGroupIndex = VideoDraftHelper.getOrCreate().currentGroupNum - 1
        startTime = VideoDraftHelper.getOrCreate().startTime
        trainingSource = VideoDraftHelper.getOrCreate().trainingSource
        if (dailyWorkout == null) {
            return
        }
        workoutId = dailyWorkout!!._id
        if (currentGroupIndex < 0) {
            currentGroupIndex = 0
        }
        // A saved index at or past the step count means the workout was already finished when
        // saved. For example, with 6 steps a saved 6 sets the flag and clamps the index to 5, so
        // currStep stays valid.
        if (currentActionIndex >= stepCount) {
            isFinishWhenInitFromDraft = true
            currentActionIndex = stepCount - 1
        }
        commentaryList = ArrayList()
    }

    /**
     * A null bundle leaves every field at its default. workoutId starts as planId and is replaced
     * by the workout's _id only when a workout is present.
     */
    constructor(baseData: Bundle?) : super() {
        if (baseData == null)
            return

        dailyWorkout = baseData.getSerializable(WORKOUT_INTENT_KEY) as DailyWorkout?
        currentDay = baseData.getInt(COMPLETE_COUNT_INTENT_KEY, 0)
        planName = baseData.getString(PLAN_NAME_INTENT_KEY)
        planId = baseData.getString(PLAN_ID_INTENT_KEY)
        workoutId = planId
        // Gson returns null for a null string, so a missing key leaves metaInfo null.
        metaInfo = Gson().fromJson(
            baseData.getString(META_INFO_INTENT_KEY),
            TrainingSendLogData.MetaInfo::class.java
        )
        trainingSource = baseData.getString("source")
        scheduleDay = baseData.getInt("scheduleDayIndex")
        scheduleId = baseData.getString("userScheduleId")
        groupLogDataList = ArrayList()
        // Training start time is taken at construction as an ISO UTC string.
        startTime = DateUtils3.formatCurrentIsoUtc()

        commentaryList = ArrayList()
        val workout = dailyWorkout ?: return
        workoutId = workout._id

        // The initial state is saved to the draft only when a workout exists, and the no-argument
        // constructor later restores from that draft.
        VideoDraftHelper.getOrCreate()
            .saveTrainingState(
                currentDay,
                planName,
                planId,
                dailyWorkout,
                scheduleId,
                scheduleDay,
                startTime,
                trainingSource
            )
    }

    /**
     * A countdown step returns its duration truncated to whole seconds; any other step returns its
     * reps per group.
     */
    fun getStepTimes(step: DailyStep): Int {
        return if (WorkoutModeHelper.isCountdownStep(step))
            (if (isMale) step.mduration else step.fduration).toInt()
        else
            if (isMale) step.mpergroup else step.fpergroup
    }

    /**
     * The position is one-based and found by indexOf, so a step missing from the list shows as
     * "0/n".
     */
    fun getActionStep(dailyStep: DailyStep): String {
        return (dailyWorkout!!.steps!!.indexOf(dailyStep) + 1).toString() + "/" + stepCount
    }

    fun getActionNameToShow(dailyStep: DailyStep): String {
        return (dailyWorkout!!.steps!!.indexOf(dailyStep) + 1).toString() + "/" + stepCount + " " + dailyStep.exercise.name
    }

    fun getActionNameToShowInMotto(dailyStep: DailyStep): String {
        return (dailyWorkout!!.steps!!.indexOf(dailyStep) + 1).toString() + "/" + stepCount + " " + dailyStep.exercise.name
    }

    /**
     * On the last step the index stays put, but the group still resets and the event is still
     * posted; true is posted here and false from preStep.
     */
    fun nextStep() {
        if (currentActionIndex < stepCount - 1) {
            currentActionIndex++
        }
        currentGroupIndex = 0
        EventBus.getDefault().post(DailyStepItem(currStep, true))
    }

    fun preStep() {
        if (currentActionIndex > 0) {
            currentActionIndex--
        }
        currentGroupIndex = 0
        EventBus.getDefault().post(DailyStepItem(currStep, false))
    }

    /**
     * No bound check is made here against the step's group count.
     */
    fun nextGroup() {
        currentGroupIndex++
    }

    /**
     * Uses the same last-match-wins gender scan as currVideoPath, returning the thumbnail.
     */
    fun getPreviewImage(step: DailyStep): String {
        var image = ""
        for (video in step.exercise.videos) {
            if (isMale) {
                if (video.gender == "m") {
                    image = video.thumbnail
                }
            } else {
                if (video.gender == "f") {
                    image = video.thumbnail
                }
            }
        }

        return image
    }

    /**
     * An out-of-range index falls back to the first step rather than failing.
     */
    private fun createPreviewParams(index: Int): PreviewParams {
        var index = index
        if (index < 0 || index >= stepCount) {
            index = 0
        }
        val step = dailyWorkout!!.steps!![index]

        val params = PreviewParams()
        params.isMale = isMale
        params.planId = planId
        params.workoutId = workoutId
        params.exerciseId = step.exercise._id
        params.currentStepIndex = index
        params.videoPacketVersion = videoPacketVersion
        params.steps = dailyWorkout!!.steps
        return params
    }

    fun getGroupNumberInAction(step: DailyStep): Int {
        return if (isFullVideoMode) {
            1
        } else {
            if (isMale) step.mgroup else step.fgroup
        }
    }

    /**
     * The calories are the workout total scaled by the share of planned time that has elapsed,
     * capped at the full amount. For example, a planned total of 600 and an elapsed 300 give half
     * the calories. Planned time is groups times duration per step, even in full-video mode.
     */
    fun getBurnCalories(planSoFarTime: Int): Float {
        var totalTime = 0
        var calorie = 0f
        if (dailyWorkout != null && dailyWorkout!!.steps != null) {
            for (step in dailyWorkout!!.steps!!) {
                totalTime += if (isMale)
                    (step.mgroup * step.mduration).toInt()
                else
                    (step.fgroup * step.fduration).toInt()
            }
        }
        val singleCalorieTime = planSoFarTime / totalTime.toFloat()
        if (singleCalorieTime >= 1) {
            calorie = dailyWorkout!!.calorie.toFloat()
        } else {
            calorie = singleCalorieTime * dailyWorkout!!.calorie
        }

        return calorie
    }

    /**
     * Each group times duration product is truncated to a whole number before it becomes a Float.
     */
    fun getStepTotalTime(step: DailyStep): Float {
        return if (isMale)
            (step.mgroup * step.mduration).toInt().toFloat()
        else
            (step.fgroup * step.fduration).toInt().toFloat()
    }

    /**
     * Pushes the index one past the last step, so isLastStep holds; reading currStep afterwards
     * clamps it back.
     */
    fun setFinish() {
        currentActionIndex = stepCount
    }

    /**
     * Replaces the list contents with the current step's duration commentary; commentaryList must
     * already exist, which the constructors ensure only when a workout is present.
     */
    fun updateCommentaryList() {
        val commentary = currStep.commentary
        val commentarys = commentary.duration
        commentaryList!!.clear()
        if (commentarys != null) {
            commentaryList!!.addAll(commentarys)
        }
    }

    /**
     * Countdown steps log the count as seconds. Rep steps log reps and target reps, and estimate
     * seconds as count × averageCountTime / 1000, e.g. 12 reps at 1660 ms gives 19 s. The whole
     * list is then saved to the draft.
     */
    fun addCurrGroupData() {
        if (currentCountInGroup <= 0) {
            return
        }
        val step = currStep
        val groupLogData = createGroupLogData(step)
        if (WorkoutModeHelper.isCountdownStep(step)) {
            groupLogData.actualSec = currentCountInGroup
        } else {
            groupLogData.actualRep = currentCountInGroup
            groupLogData.totalRep = currStepTimes
            groupLogData.actualSec = currentCountInGroup * averageCountTime / 1000
        }
        if (groupLogDataList != null) {
            groupLogDataList!!.add(groupLogData)
        }
        if (groupLogDataList != null) {
            VideoDraftHelper.getOrCreate().saveGroupLogData(groupLogDataList!!)
        }
    }

    fun shouldPlayRestSound(): Boolean {
        return !isFullVideo
    }

    /**
     * Fills the fields shared by both recording paths; totalSec is the planned duration truncated
     * to whole seconds.
     */
    private fun createGroupLogData(step: DailyStep): GroupLogData {
        val groupLogData = GroupLogData()
        groupLogData.name = step.exercise.name
        groupLogData.exercise = step.exercise._id
        groupLogData.type = step.type
        groupLogData.totalSec = getStepDuration(step).toInt()
        groupLogData.equipments = getEquipmentDisplayList(step)
        groupLogData.equipmentDataList = UnitDataConverter.toUnitDataList(step, isMale)
        return groupLogData
    }

    fun getStepDuration(step: DailyStep): Float {
        return if (isMale) {
            step.mduration
        } else {
            step.fduration
        }
    }

    /**
     * Records the step as fully done with actual seconds equal to the planned duration; unlike
     * addCurrGroupData it has no count check.
     */
    fun addFinishFullGroupData() {
        val step = currStep
        val groupLogData = createGroupLogData(step)
        groupLogData.actualSec = getStepDuration(step).toInt()
        if (groupLogDataList != null) {
            groupLogDataList!!.add(groupLogData)
        }
        if (groupLogDataList != null) {
            VideoDraftHelper.getOrCreate().saveGroupLogData(groupLogDataList!!)
        }
    }

    /**
     * Only entries with both a value string and a unit are kept, each written as the value
     * followed directly by the unit.
     */
    private fun getEquipmentDisplayList(step: DailyStep): List<String> {
        val data = ArrayList<String>()
        val equipment = UnitDataConverter.toUnitDataList(step, isMale)
        if (equipment != null) {
            val filtered = equipment.filter { !it.valuePrettyString.isNullOrEmpty() && !it.displayUnit.isNullOrEmpty() }
            filtered.forEach {
                data.add("${it.valuePrettyString}${it.displayUnit}")
            }
        }

        return data
    }

    fun getEquipmentInfoList(step: DailyStep): List<UnitDataForTrain>? {
        return UnitDataConverter.toUnitDataList(step, isMale)
    }

    fun setCurrentCountInGroup(currentCountInGroup: Int) {
        this.currentCountInGroup = currentCountInGroup
    }

    /**
     * Returns "blank.mp3" for an index outside the steps, an empty audio name, or a file that is
     * not on disk. The steps must be non-null, or the !! fails.
     */
    private fun getAudioPath(actionNum: Int): String {
        val steps = dailyWorkout?.steps!!
        if (actionNum < 0 || actionNum >= steps.size) {
            return "blank.mp3"
        }
        val audioName = steps[actionNum].exercise.audio
        val audioPath = FilePathUtils.getAudioFilePathWithName(
            workoutId,
            audioName,
            audioPacketVersion
        )
        return if (TextUtils.isEmpty(audioName) || !File(audioPath).exists()) {
            "blank.mp3"
        } else {
            audioPath
        }
    }

    fun shouldPlayFinish() = !isFullVideo

    /**
     * Elapsed time is raised to at least the logged group seconds, e.g. 100 elapsed with groups
     * summing to 120 gives 120. That value then drives minutes, calories and totals.
     */
    fun toTrainingLogData(planSoFarTime: Int): TrainLogData {
        val planSoFarTime = Math.max(planSoFarTime, groupSumTime)
        val trainLogData = TrainLogData()
        trainLogData.minute = DateUtils2.toMinutesAtLeastOne(planSoFarTime)
        trainLogData.secondDuration = planSoFarTime
        trainLogData.setPlan(true)
        trainLogData.workoutCover = dailyWorkout?.picture
        trainLogData.burnCalories = getBurnCalories(planSoFarTime)
        trainLogData.exerciseCount = exerciseCount
        trainLogData.currentDay = currentDay
        trainLogData.planId = planId
        trainLogData.dailyWorkout = dailyWorkout
        trainLogData.totalTimes = planSoFarTime
        trainLogData.planName = planName
        trainLogData.workoutId = workoutId
        trainLogData.scheduleDay = scheduleDay
        trainLogData.scheduleId = scheduleId
        trainLogData.groupLogDatas = groupLogDataList
        trainLogData.beginTime = startTime
        trainLogData.mottoId = mottoId
        trainLogData.trainingSource = trainingSource

        // When no done date was restored, the completion time is stamped as the current ISO UTC
        // time.
        trainLogData.doneDate =
                if (TextUtils.isEmpty(doneDate)) DateUtils3.formatCurrentIsoUtc() else doneDate

        return trainLogData
    }
}
