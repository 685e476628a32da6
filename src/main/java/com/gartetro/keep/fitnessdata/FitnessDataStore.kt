package com.gartetro.keep.fitnessdata

import android.content.Context
import android.text.format.DateUtils
import com.gartetro.component.FeatureBaseComponent
import com.gartetro.keep.common.extensions.putPreference
import com.gartetro.keep.data.model.body.History
import com.gartetro.keep.data.model.calorie.ActivityInputParams

/**
 * The health data of the health service the user connected. Authorized while one of the providers
 * is signed in; history is read from the first signed-in one.
 */
object FitnessDataStore {

    /**
     * The health services, in order of preference.
     */
    private val providers: List<FitnessProvider> = listOf(GoogleFitManager, SamsungHealthApi)

    /** How many days back the history reads go. */
    const val historyDays = 7

    /** The days the history reads cover: from midnight historyDays ago up to midnight today (the reads add today). */
    fun getDateRange(): TimeRange {
        val midnight = java.util.Calendar.getInstance().apply {
            set(java.util.Calendar.HOUR_OF_DAY, 0)
            set(java.util.Calendar.MINUTE, 0)
            set(java.util.Calendar.SECOND, 0)
            set(java.util.Calendar.MILLISECOND, 0)
        }.timeInMillis
        return TimeRange(midnight - historyDays * DateUtils.DAY_IN_MILLIS, midnight)
    }

    /** The same days, up to now. */
    val timeRange: TimeRange
        get() = TimeRange(getDateRange().startTime, System.currentTimeMillis())

    /** Connects the health services; the app start calls it. */
    fun init(context: Context) {
        providers.forEach { it.init(context) }
    }

    fun isAuthorized(): Boolean = providers.any { it.isSignedIn() }

    /** Writes a weighing (kg) to every connected health service. */
    fun saveWeight(weight: Float, timestampMs: Long) {
        providers.filter { it.isSignedIn() }.forEach { it.saveWeight(weight, timestampMs) }
    }

    fun getStepsHistory(cb: HistoryCallback<History.Step>) {
        connectedProvider(cb)?.getStepsHistory(cb)
    }

    fun getWeightHistory(cb: HistoryCallback<History.Weight>) {
        connectedProvider(cb)?.getWeightHistory(cb)
    }

    fun getCaloriesExpendedHistory(cb: HistoryCallback<ActivityInputParams>) {
        connectedProvider(cb)?.getCaloriesExpendedHistory(cb)
    }

    /**
     * Hands an exercise to every signed-in health service.
     */
    fun save(record: ExerciseRecord) {
        providers.filter { it.isSignedIn() }.forEach { it.insertExerciseSession(record) }
    }

    /**
     * Kept in the "fitness_data" preferences, beside the step goal.
     */
    fun setNeedSync(needSync: Boolean) {
        FeatureBaseComponent.applicationContext?.putPreference("fitness_data", "need_sync", needSync)
    }

    /**
     * With no provider signed in, the callback fails at once.
     */
    private fun connectedProvider(cb: HistoryCallback<*>): FitnessProvider? {
        val provider = providers.firstOrNull { it.isSignedIn() }
        if (provider == null) {
            cb.onFailure(null, "no health service connected")
        }
        return provider
    }

    interface Callback<T> {
        /**
         * A null list means the read failed; message then tells why.
         */
        fun onResult(list: List<T>?, message: String? = null)
    }

    abstract class HistoryCallback<T> : Callback<T> {

        override fun onResult(list: List<T>?, message: String?) {
            if (list != null) onSuccess(list) else onFailure(null, message)
        }

        abstract fun onSuccess(dataSet: List<T>)

        abstract fun onFailure(dataSet: List<T>?, message: String?)
    }
}
