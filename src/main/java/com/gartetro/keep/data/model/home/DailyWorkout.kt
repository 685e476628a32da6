/*
 * Holds one workout as Gson reads it, and is Serializable so it can be passed whole. Some getters
 * fill gaps on first read and store the result: _id from id, gender from a default, and steps from
 * the first section. Derived flags read the pay info and play type, and sections sum their own
 * time.
 */
package com.gartetro.keep.data.model.home

import android.text.TextUtils

import com.google.gson.annotations.SerializedName
import com.gartetro.keep.common.utils.CollectionUtils
import com.gartetro.keep.data.model.schedule.PayInfoEntity

import java.io.Serializable

class DailyWorkout : Serializable {

    /**
     * When empty, copies id into the field; later reads return the copy.
     */
    var _id: String? = null
        get() {
            if (TextUtils.isEmpty(field)) {
                field = id
            }
            return field
        }
    var id: String? = null
        private set

    /**
     * Empty string when neither _id nor id is set.
     */
    val workoutId: String
        get() = if (_id != null) _id!! else ""
    var name: String? = null
    var state: String? = null
        private set
    var courseVideo: MediaMetaData? = null
    var courseAudio: MediaMetaData? = null
    /**
     * An empty gender becomes "a" and is stored.
     */
    var gender: String? = null
        get() {
            if (TextUtils.isEmpty(field)) {
                field = "a"
            }
            return field
        }
    var picture: String? = null
    var detail: String? = null
    var description: String? = null
        private set
    var localPlanId: String? = null
        private set
    var backgroundPic: String? = null
        private set
    var calorie: Int = 0
        private set
    var duration: Int = 0
        private set
    var difficulty: Int = 0
        private set
    var stateValue: Int = 0
    var workoutFinishCount: Int = 0
    var payInfo: PayInfoEntity? = null
        private set
    /**
     * When empty, takes the first section's steps, if any sections exist, and stores them; a null
     * or empty sections list leaves steps as they were.
     */
    var steps: List<DailyStep>? = null
        get() {
            if (CollectionUtils.isEmpty(field)) {
                sections?.let { if (it.isNotEmpty()) field = it.first().steps }
            }
            return field
        }
    var sections: List<DailySection>? = null
        private set
    var detailEquipments: List<HomeEquipment>? = null
        private set

    var packets: WorkoutPackets? = null
    /**
     * Read from the JSON key "type".
     */
    @SerializedName("type")
    var playType: PlayType? = null
        private set
    var trainingType: TrainingType? = null
        private set

    /**
     * False when payInfo is null.
     */
    val isFree: Boolean
        get() = payInfo?.isFree() ?: false

    val isFullType: Boolean
        get() = playType === PlayType.FULL

    /**
     * Enum constants map to the lowercase wire strings in their annotations.
     */
    enum class PlayType {
        @SerializedName("full")
        FULL,
        @SerializedName("backgroundMusic")
        BACKGROUND_MUSIC
    }

    enum class TrainingType {
        @SerializedName("training")
        TRAINING,
        @SerializedName("treadmillInterval")
        TREADMILL_INTERVAL,
        @SerializedName("intervalRun")
        INTERVAL_RUN,
        @SerializedName("run")
        RUN
    }

    class DailySection : Serializable {

        var steps: List<DailyStep>? = null
        var name: String? = null
        var subSteps: List<String>? = null
        var totalTimeBySum: Int = 0

        /**
         * Adds into totalTimeBySum, which starts from 0.
         */
        fun addTime(time: Int) {
            totalTimeBySum += time
        }
    }

    class MediaMetaData : Serializable {
        var url: String? = null
        var hash: String? = null
        var size: Int = 0
    }
}
