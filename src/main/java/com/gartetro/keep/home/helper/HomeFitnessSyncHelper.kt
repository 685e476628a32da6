/*
 * Runs a one-shot fitness history sync for the home screen and reports a single pass or fail flag
 * to the view model. syncData first checks login, authorization and the hourly throttle, then
 * subscribes to three Rx observables. Each observable stores its listener in a field, asks
 * FitnessDataStore for history, and on success hands the data to the view model. The view model's
 * task result LiveData is observed here and routed back to that stored listener, while failures
 * call the listener directly. setCallback must run before a sync, because successful results reach
 * the observables only through the observers it registers.
 */
package com.gartetro.keep.home.helper

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.gartetro.keep.login2.LoginStateChecker
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.fitnessdata.FitnessDataStore
import com.gartetro.keep.home.viewmodel.HomeSyncViewModel
import com.gartetro.keep.logger.KeepLogger
import rx.Observable
import rx.functions.Action1

class HomeFitnessSyncHelper(private val viewModel: HomeSyncViewModel) {

    /**
     * Receives every value of viewModel.syncResult; it is read when a value is delivered, so it
     * may be set after the observers are registered.
     */
    private var callback: FitnessSyncCallback? = null
    /**
     * Holds the listener of the running steps observable; both the step task observer and
     * loadSteps' failure path report through it.
     */
    private var stepsCallback: StepsCallback? = null
    private var caloriesCallback: CaloriesCallback? = null
    private var weightCallback: WeightCallback? = null

    /**
     * Bridge for the calories observable, fed by the activity sync task result rather than the
     * heart rate task.
     */
    private var caloriesListener: ((Boolean) -> Unit)? = null


    fun setCallback(callback: FitnessSyncCallback) {
        observeResults(callback.lifecycleOwner)
        this.callback = callback
    }

    fun sync() {
        syncData(false)
    }


    /**
     * The observers are tied to lifecycleOwner, so a result set while it is inactive is delivered
     * when it becomes active again.
     */
    private fun observeResults(lifecycleOwner: LifecycleOwner) {
        viewModel.syncResult.observe(lifecycleOwner, Observer { isSynced -> callback?.onSyncChanged(isSynced) })

        viewModel.stepSyncTask.result.observe(lifecycleOwner, Observer {
            // A success with null data emits nothing, so the combined sync keeps waiting for a
            // later value of this task.
            if (it != null && it.isSuccess() && it.data != null) {
                stepsCallback?.onStepsResult(true)
            }

            if (it != null && it.isError()) {
                stepsCallback?.onStepsResult(false)
            }
        })
        viewModel.heartRateSyncTask.result.observe(lifecycleOwner, Observer {
            if (it != null && it.isSuccess() && it.data != null) {
                caloriesCallback?.onCaloriesResult(true)
            }

            if (it != null && it.isError()) {
                caloriesCallback?.onCaloriesResult(false)
            }
        })
        viewModel.weightSyncTask.result.observe(lifecycleOwner, Observer {
            if (it != null && it.isSuccess() && it.data != null) {
                weightCallback?.onWeightResult(true)
            }

            if (it != null && it.isError()) {
                weightCallback?.onWeightResult(false)
            }
        })
        viewModel.activitySyncTask.result.observe(lifecycleOwner, Observer {
            if (it != null && it.isSuccess() && it.data != null) {
                caloriesListener?.invoke(true)
            }

            if (it != null && it.isError()) {
                caloriesListener?.invoke(false)
            }
        })
    }

    fun syncData(forceReload: Boolean) {
        // A logged out user gets no result at all, and syncResult is left unchanged.
        if (!LoginStateChecker.isLoggedIn()) {
            return
        }

        if (!FitnessDataStore.isAuthorized()) {
            viewModel.syncResult.value = false

            return
        }


        // forceReload bypasses only the hourly throttle, not the login or authorization checks.
        if (!shouldSync() && !forceReload) {
            viewModel.syncResult.value = false
            return
        }

        // combineLatest emits once all three sources have produced a value, and each source emits
        // one value and completes. Example: steps true, weight false and calories false give true,
        // which records the sync time.
        Observable.combineLatest(stepsObservable(), weightObservable(), caloriesObservable(), AnyTrueCombiner)
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        Action1<Boolean> { result ->
                            KeepLogger.log("FitnessSync", "result: $result")

                            // Only a result with at least one success updates the stored sync
                            // time, so a fully failed sync is retried on the next call.
                            if (result) {
                                markSynced()
                            }

                            viewModel.syncResult.value = result
                        },
                        Action1<Throwable> { throwable ->
                            viewModel.syncResult.value = false
                            KeepLogger.log("FitnessSync", "error: " + throwable.message)
                        }
                )
    }

    private fun stepsObservable(): Observable<Boolean> {
        // unsafeCreate defers the history request until subscription, so nothing is fetched before
        // combineLatest subscribes.
        return Observable.unsafeCreate(Observable.OnSubscribe<Boolean> { subscriber ->
            loadSteps(object : StepsCallback {
                override fun onStepsResult(isSuccessful: Boolean) {
                    subscriber.onNext(isSuccessful)
                    subscriber.onCompleted()
                }
            })
        })
    }

    private fun weightObservable(): Observable<Boolean> {
        return Observable.unsafeCreate(Observable.OnSubscribe<Boolean> { subscriber ->
            loadWeight(object : WeightCallback {
                override fun onWeightResult(isSuccess: Boolean) {
                    subscriber.onNext(isSuccess)
                    subscriber.onCompleted()
                }
            })
        })
    }

    private fun caloriesObservable(): Observable<Boolean> {
        return Observable.unsafeCreate(Observable.OnSubscribe<Boolean> { subscriber ->
            loadCalories { isSuccess ->
                subscriber.onNext(isSuccess)
                subscriber.onCompleted()
            }
        })
    }

    private fun loadSteps(listener: StepsCallback) {
        stepsCallback = listener
        // Success does not emit here; the view model's step task result, seen in observeResults,
        // calls stepsCallback later.
        FitnessDataStore.getStepsHistory(object : FitnessDataStore.HistoryCallback<StepsDataSet>() {
            override fun onSuccess(dataSet: List<StepsDataSet>) {
                val stepsMap = HashMap<String, List<StepsDataSet>>()
                stepsMap["stepsList"] = dataSet
                viewModel.setStepData(stepsMap)
            }

            override fun onFailure(dataSet: List<StepsDataSet>?, message: String?) {
                stepsCallback?.onStepsResult(false)
            }
        })
    }

    private fun loadWeight(listener: WeightCallback) {
        weightCallback = listener
        FitnessDataStore.getWeightHistory(object : FitnessDataStore.HistoryCallback<WeightDataSet>() {
            override fun onSuccess(dataSet: List<WeightDataSet>) {
                val weightMap = HashMap<String, List<WeightDataSet>>()
                weightMap["bodyWeightList"] = dataSet
                viewModel.setWeightData(weightMap)
            }

            override fun onFailure(dataSet: List<WeightDataSet>?, message: String?) {
                weightCallback?.onWeightResult(false)
            }
        })
    }

    private fun loadCalories(listener: (isSuccess: Boolean) -> Unit) {
        caloriesListener = listener
        FitnessDataStore.getCaloriesExpendedHistory(object : FitnessDataStore.HistoryCallback<CaloriesDataSet>() {
            override fun onSuccess(dataSet: List<CaloriesDataSet>) {
                viewModel.setActivities(dataSet)
            }

            override fun onFailure(dataSet: List<CaloriesDataSet>?, message: String?) {
                // Unlike steps and weight, failure here calls the passed listener directly instead
                // of going through the field.
                listener(false)
            }
        })
    }


    // Sync again only if never synced or the last sync is more than an hour old.
    private fun shouldSync(): Boolean {
        val lastSyncTime: Long = PreferenceHub.systemDataProvider.fitnessDataSyncLastTime
        // Minutes come from integer division, so an age of 60 min 59 s gives 60 and does not
        // trigger a sync, while 61 min does.
        val diff = System.currentTimeMillis() - lastSyncTime
        val minutes = diff / (1000 * 60)
        return isNeverSynced() || minutes > (60)
    }

    private fun isNeverSynced(): Boolean {
        return PreferenceHub.systemDataProvider.fitnessDataSyncLastTime <= 0
    }

    private fun markSynced() {
        // This is checked before the new time is written; afterwards isNeverSynced is false, so
        // the flag is set only on the first successful sync.
        if (isNeverSynced()) {
            FitnessDataStore.setNeedSync(true)
        }
        PreferenceHub.systemDataProvider.fitnessDataSyncLastTime = System.currentTimeMillis()
        PreferenceHub.systemDataProvider.save()
    }

    interface StepsCallback {
        fun onStepsResult(isSynced: Boolean)
    }

    interface CaloriesCallback {
        fun onCaloriesResult(isSynced: Boolean)
    }

    interface WeightCallback {
        fun onWeightResult(isSynced: Boolean)
    }
}
