/*
 * Holds the state of one single-exercise training session as a Serializable object. It wraps the
 * exercise data and the challenge id, and tracks a ruler type plus target and current values. From
 * these it derives display strings, lengths and per-repetition timing taken from the first video.
 * It also builds the TrainLogData with its single GroupLogData. actionType stays 0 until
 * setActionType is called, and every type-based getter depends on it.
 */
package com.gartetro.feature.workout.action.helper

import com.gartetro.keep.common.utils.DateUtils2
import com.gartetro.keep.common.utils.DateUtils3
import com.gartetro.keep.data.model.home.DailyExerciseData
import com.gartetro.keep.data.model.home.DailyExerciseDataVideo
import com.gartetro.keep.data.model.home.DailyWorkout
import com.gartetro.keep.data.model.logdata.GroupLogData
import com.gartetro.keep.data.model.logdata.TrainLogData
import com.gartetro.keep.domain.utils.file.FilePathUtils
import com.gartetro.keep.domain.utils.GenderUtils
import java.io.Serializable

/**
 * Construction reads actionData.videos[0], so an empty videos list makes construction fail.
 */
class ActionTrainingData(val actionData: DailyExerciseData, val challengeId: String) : Serializable {
    /**
     * Compared against RulerHelper's countdown and times constants. Any other value makes both
     * type checks false.
     */
    private var actionType: Int = 0
    /**
     * A target of zero or less marks the session as free (no goal) for its type.
     */
    var targetValue: Int = 0
    var currValue: Int = 0

    var doneDate: String? = null

    val actionId: String
        get() {
            return actionData._id
        }

    //开始训练的起始时间
    val beginTime: String = DateUtils3.formatCurrentIsoUtc()


    val isTimeType: Boolean
        get() {
            return actionType == RulerHelper.TYPE_RULER_COUNTDOWN
        }

    val isCountType: Boolean
        get() {
            return actionType == RulerHelper.TYPE_RULER_TIMES
        }

    //无目标值的计数或者计时类型
    val isFreeType: Boolean
        get() {
            return isCountFreeType || isTimeFreeType
        }

    // 无目标值的计时类
    val isTimeFreeType: Boolean
        get() {
            return isTimeType && targetValue <= 0
        }

    // 无目标值的计数类
    val isCountFreeType: Boolean
        get() {
            return isCountType && targetValue <= 0
        }

    val actionName: String
        get() {
            return actionData.name
        }

    /**
     * The gender code is read once, at construction, and not when logging.
     */
    val trainGender: String = GenderUtils.getGenderCode()

    //视频项数据
    private val actionItemData: DailyExerciseDataVideo = actionData.videos[0]

    val actionLength: Int
        get() {
            // Free types have no target, so fixed lengths are used instead: 1000 for a free count
            // and 18000 for a free timer.
            return if (isCountFreeType) {
                1000
            } else if (isTimeFreeType) {
                18000
            } else {
                targetValue
            }
        }

    /**
     * 平均周期时间， 单位毫秒
     */
    val averageCountTime: Int
        get() {
            if (isTimeType) {
                // Time types tick once per second, whatever the video length.
                return 1000
            }
            // Video duration per repetition, in milliseconds. For example, 2.3456 seconds per
            // repetition gives 2345, and the next line truncates it to 2340.
            val time = (actionItemData.videotime / actionItemData.count * 1000).toInt()
            return time / 10 * 10
        }

    val totalValueToShow: String
        get() {
            // Free types show no total, so totalValuePrefix then comes out as a bare "/".
            return if (isTimeFreeType) {
                ""
            } else if (isCountFreeType) {
                ""
            } else if (isTimeType) {
                // A countdown target is formatted as a clock; a count target is shown as a plain
                // number.
                DateUtils2.formatClock(targetValue.toLong(), true)
            } else {
                targetValue.toString()
            }
        }

    val totalValuePrefix: String
        get() {
            return "/$totalValueToShow"
        }

    //视频文件名
    val videoPath: String
        get() {
            return FilePathUtils.getTempFilePath(actionItemData.url)
        }

    val videoHash: String
        get() {
            return actionItemData.defaultHash
        }

    fun setActionType(actionType: Int) {
        this.actionType = actionType
    }

    /**
     * 返回当前动作类型
     */
    fun getActionType(): String {
        // These lowercase strings are written into GroupLogData.type. If actionType matches
        // neither constant, the result is empty.
        return if (isTimeType) {
            "COUNTDOWN".toLowerCase()
        } else if (isCountType) {
            "TIMES".toLowerCase()
        } else {
            ""
        }
    }

    fun shouldPlayRestSound(): Boolean {
        // The result is unconditionally true, whatever the state.
        return true
    }

    /**
     * 获取当前训练时间或者计数
     */
    fun getCurrValueToShow(finishedValue: Int): String {
        // finishedValue is formatted as a clock for time types and as a plain number otherwise.
        return if (isTimeType) DateUtils2.formatClock(finishedValue.toLong(), true) else finishedValue.toString()
    }

    /**
     * 获取单个分组日志数目
     *
     * @param finishedValue 完成时长，精度为秒
     */
    fun getGroupData(finishedValue: Int): List<GroupLogData> {
        val groupDatas = ArrayList<GroupLogData>()
        val groupData = GroupLogData()
        // For counts, totalRep is actionLength (1000 when free) and actualSec is the finishedValue
        // passed in. For timers, totalSec is actionLength and actualSec comes from currValue
        // instead.
        if (isCountType) {
            groupData.totalRep = actionLength
            groupData.actualSec = finishedValue
        }
        if (isTimeType) {
            groupData.totalSec = actionLength
            groupData.actualSec = currValue
        }
        // When the type matches neither branch, only actualRep (0), name, exercise and type are
        // set.
        groupData.actualRep = if (isCountType) currValue else 0 // 仅仅计数器类存在。
        groupData.name = actionName
        groupData.exercise = actionData._id
        groupData.type = getActionType()
        groupDatas.add(groupData)
        // The list always holds exactly one group.
        return groupDatas
    }

    /**
     * 获取训练日志数据
     *
     * @param finishedValue 动作完成时间或次数(秒数)
     */
    fun toTrainingLogData(finishedValue: Int): TrainLogData {
        val logData = TrainLogData()
        logData.planName = actionName
        logData.beginTime = beginTime
        logData.doneDate = doneDate
        // The seconds duration is set first because the minute count on the next call but one is
        // derived from it.
        logData.setSecondDuration(finishedValue)
        logData.workoutId = actionId
        logData.workoutCover = actionData.picture
        // toMinutesAtLeastOne receives the stored seconds, so even a very short session is logged
        // with a minute value.
        logData.setMinute(DateUtils2.toMinutesAtLeastOne(logData.getSecondDuration()))
        logData.groupLogDatas = getGroupData(finishedValue)
        // The log stores the numeric type constant as text, while the group entry uses the
        // lowercase name.
        logData.actionType = actionType.toString()
        logData.actionValue = currValue
        logData.challengeId = challengeId
        logData.trainingSource = "exercise"
        logData.trainingCourseType = "exercise"

        val dailyWorkout = DailyWorkout()
        // The DailyWorkout reuses the exercise id as its id, the same value as workoutId.
        dailyWorkout._id = logData.workoutId
        dailyWorkout.name = actionName
        logData.dailyWorkout = dailyWorkout
        return logData
    }
}
