package com.gartetro.keep.fitnessdata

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
     * The health services, in order of preference. GoogleFitManager and SamsungHealthApi belong here
     * once they are in the build (their libraries are not served yet).
     */
    private val providers: List<FitnessProvider> = listOf()

    fun isAuthorized(): Boolean = providers.any { it.isSignedIn() }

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
