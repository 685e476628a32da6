/*
 * Saves the state of an unfinished training so it can be recovered later. Plain fields go to the
 * "videoPostDraft" SharedPreferences file, and the workout object goes through
 * `CacheUtils.ZipUtils` under "draftWorkout". The getters read the stored values fresh on each
 * access and fall back to 0 or "" when nothing was saved. `saveTrainingState`, `saveProgress`,
 * `saveDoneData` and `saveGroupLogData` each write their own keys and can be called independently.
 * `getOrCreate` returns one shared instance.
 */
package com.gartetro.keep.domain.workout

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gartetro.component.DomainBaseComponent
import com.gartetro.keep.common.utils.json.JsonUtils
import com.gartetro.keep.data.model.home.DailyWorkout
import com.gartetro.keep.data.model.logdata.GroupLogData
import com.gartetro.keep.domain.utils.CacheUtils

class VideoDraftHelper private constructor(context: Context) {

    /**
     * Every key this class reads or writes lives in this private preferences file.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences("videoPostDraft", Context.MODE_PRIVATE)

    val currentDay: Int
        get() = preferences.getInt("currentDay", 0)

    val planName: String?
        get() = preferences.getString("planName", "")

    val planId: String?
        get() = preferences.getString("planId", "")

    val totalTime: Int
        get() = preferences.getInt("totalTime", 0)

    val currentActionNum: Int
        get() = preferences.getInt("currentActionNum", 0)

    val currentGroupNum: Int
        get() = preferences.getInt("currentGroupNum", 0)

    val doneData: String?
        get() = preferences.getString("doneData", "")

    val startTime: String?
        get() = preferences.getString("startTime", "")

    val trainingSource: String?
        get() = preferences.getString("trainingSource", "")

    val scheduleKey: Int
        get() = preferences.getInt("scheduleKey", 0)

    val scheduleId: String?
        get() = preferences.getString("scheduleId", "")

    val draftWorkout: DailyWorkout?
        get() {
            // Returns null when nothing is stored, or when the stored object is not a
            // `DailyWorkout` and the cast fails.
            val serializableObj = CacheUtils.ZipUtils.load("draftWorkout") ?: return null
            try {
                return serializableObj as DailyWorkout
            } catch (exception: Exception) {
            }
            return null
        }

    /**
     * Returns an empty list when nothing is stored. Otherwise it parses the JSON written by
     * `saveGroupLogData`.
     */
    val groupLogData: List<GroupLogData>
        get() {
            val dataList = preferences.getString("groupLogData", "")
            return if (TextUtils.isEmpty(dataList)) {
                ArrayList()
            } else Gson().fromJson(dataList, object : TypeToken<List<GroupLogData>>() {}.type)
        }

    companion object {
        private var instance: VideoDraftHelper? = null
        /**
         * Needs `DomainBaseComponent.applicationContext` to be set. If it is null, `instance`
         * stays null and the `as` cast throws.
         */
        fun getOrCreate(): VideoDraftHelper {
                if (instance == null) {
                    val context = DomainBaseComponent.applicationContext
                    instance = if (context != null) VideoDraftHelper(context) else null
                }
                return instance as VideoDraftHelper
        }
    }

    fun markShouldRecoveryVideo() {
        preferences.edit().putBoolean("shouldRecoveryVideo", true).apply()
    }

    /**
     * True only after `markShouldRecoveryVideo` has been called and "shouldIgnoreDraft" has not
     * been set to true.
     */
    val shouldRecoveryVideo: Boolean
        get() = preferences.getBoolean("shouldRecoveryVideo", false) && !preferences.getBoolean("shouldIgnoreDraft", false)

    fun clear() {
        // This empties only the preferences file. The "draftWorkout" entry saved through
        // `CacheUtils` is left in place.
        preferences.edit().clear().apply()
    }

    fun saveTrainingState(currentDay: Int, planName: String?, planId: String?, workout: DailyWorkout?,
                                                   scheduleId: String?, scheduleKey: Int, startTime: String?, trainingSource: String?) {
        // `apply` writes to disk asynchronously. The workout is saved separately right after.
        preferences.edit().putInt("currentDay", currentDay)
                .putString("planId", planId)
                .putString("planName", planName)
                .putString("startTime", startTime)
                .putString("trainingSource", trainingSource)
                .putString("scheduleId", scheduleId)
                .putInt("scheduleKey", scheduleKey)
                .apply()
        CacheUtils.ZipUtils.save("draftWorkout", workout)
    }

    /**
     * Progress is kept under its own keys, so it can be updated often without rewriting the plan
     * fields.
     */
    fun saveProgress(currentActionNum: Int, totalTime: Int, currentGroupNum: Int) {
        preferences.edit().putInt("currentActionNum", currentActionNum)
                .putInt("totalTime", totalTime)
                .putInt("currentGroupNum", currentGroupNum)
                .apply()
    }

    /**
     * The `doneDate` argument is stored under the "doneData" key.
     */
    fun saveDoneData(doneDate: String) {
        preferences.edit().putString("doneData", doneDate).apply()
    }

    fun saveGroupLogData(groupLogDataList: List<GroupLogData>) {
        // Serialized to JSON here and parsed back by the `groupLogData` getter.
        preferences.edit().putString("groupLogData", JsonUtils.toJson(groupLogDataList)).apply()
    }
}
