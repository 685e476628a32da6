/*
 * Connects the app to Samsung Health through one process-wide HealthDataStore. The connection
 * listener asks for step, weight and exercise permissions once connected, but only when
 * startConnection has supplied an Activity. The permission answer reaches
 * PermissionResultListener, which runs the callback that startConnection stored. Step, weight and
 * calorie reads and the weight and exercise inserts first require every permission and a store.
 * Each then sends an asynchronous request whose result goes to a small listener class. All these
 * paths share the connected flag, the weak Activity and callback references, and the store.
 */
package com.gartetro.keep.fitnessdata

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.text.format.DateUtils
import com.gartetro.keep.common.extensions.formatCompactDate
import com.gartetro.keep.common.utils.DateUtils3
import com.gartetro.keep.common.utils.ToastUtils
import com.gartetro.keep.data.model.body.History
import com.gartetro.keep.data.model.calorie.ActivityInputParams
import com.gartetro.keep.logger.LogHelper
import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult
import com.samsung.android.sdk.healthdata.HealthConstants
import com.samsung.android.sdk.healthdata.HealthData
import com.samsung.android.sdk.healthdata.HealthDataResolver
import com.samsung.android.sdk.healthdata.HealthDataResolver.AggregateRequest
import com.samsung.android.sdk.healthdata.HealthDataResolver.AggregateResult
import com.samsung.android.sdk.healthdata.HealthDataResolver.InsertRequest
import com.samsung.android.sdk.healthdata.HealthDataService
import com.samsung.android.sdk.healthdata.HealthDataStore
import com.samsung.android.sdk.healthdata.HealthDeviceManager
import com.samsung.android.sdk.healthdata.HealthPermissionManager
import com.samsung.android.sdk.healthdata.HealthResultHolder
import java.lang.ref.WeakReference
import java.util.TimeZone

/**
 * The object keeps its fields for the life of the process, so the Activity and callback are held
 * only through WeakReferences, and appContext takes the application context.
 */
@SuppressLint("StaticFieldLeak")
object SamsungHealthApi : FitnessProvider {

    private const val TAG = "SamsungHealthApi"

    /**
     * Set by the connection listener and cleared when a permission request throws. startConnection
     * reads it to choose between asking for permissions now or reconnecting first.
     */
    private var connected = false
    private var activityRef: WeakReference<Activity>? = null
    /**
     * Replaced only when startConnection gets a non-null callback, so a null argument leaves the
     * previous callback in place for the next permission answer.
     */
    private var callbackRef: WeakReference<(() -> Unit)>? = null
    private var appContext: Context? = null
    /**
     * Null until connect runs; every query and insert returns without doing anything while it is
     * null.
     */
    private var dataStore: HealthDataStore? = null

    private val currentActivity
        get() = activityRef?.get()

    private val currentCallback
        get() = callbackRef?.get()

    /**
     * hasPermissions reports true only when every key here is granted: step read, weight read and
     * write, and exercise read and write.
     */
    private val PERMISSION_KEYS = hashSetOf(
        HealthPermissionManager.PermissionKey(
            HealthConstants.StepCount.HEALTH_DATA_TYPE,
            HealthPermissionManager.PermissionType.READ
        ),
        HealthPermissionManager.PermissionKey(
            HealthConstants.Weight.HEALTH_DATA_TYPE,
            HealthPermissionManager.PermissionType.READ
        ),
        HealthPermissionManager.PermissionKey(
            HealthConstants.Weight.HEALTH_DATA_TYPE,
            HealthPermissionManager.PermissionType.WRITE
        ),
        HealthPermissionManager.PermissionKey(
            HealthConstants.Exercise.HEALTH_DATA_TYPE,
            HealthPermissionManager.PermissionType.READ
        ),
        HealthPermissionManager.PermissionKey(
            HealthConstants.Exercise.HEALTH_DATA_TYPE,
            HealthPermissionManager.PermissionType.WRITE
        )
    )

    private val connectionListener = object : HealthDataStore.ConnectionListener {

        // Permissions are requested here only when an Activity stored by startConnection is still
        // alive; after a bare connect with no Activity, nothing is asked.
        override fun onConnected() {
            LogHelper.verbose(TAG, "onConnected")
            connected = true
            currentActivity?.let { activity ->
                checkAndRequestPermissions(activity)
            }
        }

        override fun onDisconnected() {
            LogHelper.verbose(TAG, "onDisconnected")
            connected = false
        }

        // The dialog explains the error and, when the SDK offers a resolution, lets the user start
        // it.
        override fun onConnectionFailed(error: HealthConnectionErrorResult) {
            LogHelper.verbose(TAG, "onConnectionFailed")
            connected = false
            currentActivity?.let { activity ->
                buildConnectionErrorDialog(activity, error)
            }
        }
    }

    /**
     * Availability means granted permissions, not just a live connection: it is false whenever the
     * store is missing, any key is refused or the check throws.
     */
    override fun isHealthAvailable(): Boolean = hasPermissions()

    /**
     * Initialization errors from HealthDataService are only printed, so the store is still created
     * and its connection attempted. The outcome arrives later through connectionListener.
     */
    override fun connect(context: Context) {
        appContext = context.applicationContext
        val mHealthDataService = HealthDataService()
        try {
            mHealthDataService.initialize(context)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        dataStore = HealthDataStore(context, connectionListener)
        dataStore?.connectService()
    }

    private fun hasPermissions(): Boolean {
        return dataStore?.let { dataStore ->
            val pmsManager = HealthPermissionManager(dataStore)

            try {
                // The permission map is searched for any false value, so one missing key, for
                // example exercise write, makes the whole answer false.
                pmsManager.isPermissionAcquired(PERMISSION_KEYS).values.contains(false).not()
            } catch (e: java.lang.Exception) {
                LogHelper.verbose(TAG, "Permission request fails.", e)
                false
            }
        } ?: false
    }

    /** Set access permissions. */
    fun startConnection(activity: Activity, callback: (() -> Unit)?) {
        activityRef = WeakReference(activity)
        if (callback != null) {
            callbackRef = WeakReference(callback)
        }

        // When already connected the request goes out at once. Otherwise connectService is called
        // again, and onConnected asks once the link is up, using the Activity just stored.
        if (connected) {
            checkAndRequestPermissions(activity)
        } else {
            dataStore?.connectService()
        }
    }

    private fun checkAndRequestPermissions(activity: Activity) {
        val pmsManager = HealthPermissionManager(dataStore)

        try {
            pmsManager.requestPermissions(PERMISSION_KEYS, activity).setResultListener(PermissionResultListener)
        } catch (e: java.lang.Exception) {
            LogHelper.info(TAG, "Permission setting fails. $e")
            // Clearing connected makes the next startConnection call connectService again rather
            // than retrying the request directly.
            connected = false
            // Passing null gives hasResolution false, so the generic not-available message is
            // shown with only an OK button.
            buildConnectionErrorDialog(activity, null)
        }
    }

    private fun buildConnectionErrorDialog(activity: Activity, result: HealthConnectionErrorResult?) {
        // A finishing Activity cannot host the dialog, so nothing is shown.
        if (activity.isFinishing) {
            return
        }

        val builder = AlertDialog.Builder(activity)
        val hasResolution = result?.hasResolution() ?: false
        if (hasResolution) {
            // result is non-null here because hasResolution is true only when result exists and
            // reports a resolution.
            when (result!!.errorCode) {
                HealthConnectionErrorResult.PLATFORM_NOT_INSTALLED -> builder.setMessage(R.string.samsung_msg_req_install)
                HealthConnectionErrorResult.OLD_VERSION_PLATFORM-> builder.setMessage(R.string.samsung_msg_req_upgrade)
                HealthConnectionErrorResult.PLATFORM_DISABLED -> builder.setMessage(R.string.samsung_msg_req_enable)
                HealthConnectionErrorResult.USER_AGREEMENT_NEEDED -> builder.setMessage(R.string.samsung_msg_req_agree)
                else -> builder.setMessage(R.string.samsung_msg_req_available)
            }
        } else {
            builder.setMessage(R.string.samsung_msg_conn_not_available)
        }

        builder.setPositiveButton(R.string.intl_ok, ConnectionErrorDialogListener(hasResolution, result, activity))

        // Cancel is offered only when there is something to resolve; otherwise OK simply closes
        // the dialog.
        if (hasResolution) {
            builder.setNegativeButton(R.string.cancel, null)
        }

        builder.show()
    }

    override fun getStepsHistory(onCompleteListener: FitnessDataStore.Callback<in History.Step>) {
        // Without permissions or a store, this returns without ever calling the callback.
        if (isHealthAvailable().not() || dataStore == null) {
            return
        }

        val resolver = HealthDataResolver(dataStore, null)
        val timeRange = FitnessDataStore.getDateRange()
        // Sums step counts into one-hour bins labelled steps_binning_time, sorted oldest first.
        // The upper bound is endTime plus one day, so with endTime at T the query reaches T +
        // 86,400,000 ms.
        val request = AggregateRequest.Builder()
            .setDataType(HealthConstants.StepCount.HEALTH_DATA_TYPE)
            .addFunction(
                AggregateRequest.AggregateFunction.SUM, HealthConstants.StepCount.COUNT,
                "steps_count"
            )
            .setTimeGroup(
                AggregateRequest.TimeGroupUnit.HOURLY, 1,
                HealthConstants.StepCount.START_TIME, HealthConstants.StepCount.TIME_OFFSET,
                "steps_binning_time"
            )
            .setLocalTimeRange(
                HealthConstants.StepCount.START_TIME, HealthConstants.StepCount.TIME_OFFSET,
                timeRange.startTime, timeRange.endTime + DateUtils.DAY_IN_MILLIS
            )
            .setSort("steps_binning_time", HealthDataResolver.SortOrder.ASC)
            .build()

        try {
            // Send failures are only logged, and the caller is never answered.
            resolver.aggregate(request).setResultListener(StepsHistoryListener(onCompleteListener))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            LogHelper.warn(TAG, "Getting step binning data fails.")
        }
    }

    private class StepsHistoryListener(private val callback: FitnessDataStore.Callback<in History.Step>) :
        HealthResultHolder.ResultListener<AggregateResult> {
        override fun onResult(result: AggregateResult) {
            // Only a successful result with at least one row is processed; any other result leaves
            // the callback uncalled.
            if (HealthResultHolder.BaseResult.STATUS_SUCCESSFUL == result.status && result.count > 0) {

                val list = ArrayList<History.Step>()
                var binningTime: Long = 0
                var count = 0
                // use closes the result after the loop, and the else branch closes it explicitly,
                // so the result is closed on both paths.
                result.use { aggregateResult ->
                    for (data in aggregateResult) {
                        val time = data.getString("steps_binning_time")
                        binningTime = parseTime(time)
                        count = data.getInt("steps_count")
                        // Bins with no steps are dropped, as are bins whose label could not be
                        // parsed, because parseTime returns 0 for those.
                        if (count > 0 && binningTime > 0) {
                            list.add(History.Step(binningTime, count))
                        }
                    }
                }
                if (list.isNotEmpty()) {
                    callback.onResult(list)
                }
            } else {
                result.close()
            }
        }
    }

    /**
     * A label in the yyyy-MM-dd HH pattern is read as the start of that hour in the device's
     * default time zone. A label that does not parse gives 0, which the step listener treats as
     * invalid.
     */
    private fun parseTime(binTimeLabel: String): Long {
        val dateFormat = "yyyy-MM-dd HH"
        val timeZone = TimeZone.getDefault()
        val date = DateUtils3.parseDateInZone(dateFormat, binTimeLabel, timeZone)
        return if (date != null) date.time else 0
    }

    override fun getWeightHistory(onCompleteListener: FitnessDataStore.Callback<in History.Weight>) {
        if (isHealthAvailable().not() || dataStore == null) {
            return
        }
        val resolver = HealthDataResolver(dataStore, null)
        val timeRange = FitnessDataStore.getDateRange()
        // Reads weight and start time over the same day-extended range as the step query; no sort
        // order is set.
        val readRequest = HealthDataResolver.ReadRequest.Builder()
            .setDataType(HealthConstants.Weight.HEALTH_DATA_TYPE)
            .setProperties(
                arrayOf(
                    HealthConstants.Weight.WEIGHT,
                    HealthConstants.Weight.START_TIME
                )
            )
            .setLocalTimeRange(
                HealthConstants.Weight.START_TIME, HealthConstants.Weight.TIME_OFFSET,
                timeRange.startTime, timeRange.endTime + DateUtils.DAY_IN_MILLIS
            )
            .build()

        try {
            resolver.read(readRequest).setResultListener(WeightHistoryListener(onCompleteListener))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private class WeightHistoryListener(private val callback: FitnessDataStore.Callback<in History.Weight>) :
        HealthResultHolder.ResultListener<HealthDataResolver.ReadResult> {
        override fun onResult(result: HealthDataResolver.ReadResult) {
            if (HealthResultHolder.BaseResult.STATUS_SUCCESSFUL == result.status && result.count > 0) {

                // Keyed by formatCompactDate of the start time, so several weigh-ins on one day
                // leave only the last one read. That entry sits at the position where the day
                // first appeared.
                val map = LinkedHashMap<String, History.Weight>()
                result.use { result ->
                    for (data in result) {
                        val time = data.getLong(HealthConstants.Weight.START_TIME)
                        val day = formatCompactDate(time)
                        // The weight is kept as the string form of the float, so 72.5f becomes
                        // 72.5.
                        val weight = data.getFloat(HealthConstants.Weight.WEIGHT).toString()
                        map[day] = History.Weight(day, weight)
                    }
                }

                if (map.isNotEmpty()) {
                    callback.onResult(ArrayList(map.values))
                }

            } else {
                result.close()
            }
        }
    }

    override fun insertWeight(weight: Float, date: Long) {
        if (isHealthAvailable().not() || dataStore == null) {
            return
        }

        // The new record is attributed to the local device's uuid.
        val healthDeviceMgr = HealthDeviceManager(dataStore)
        val myDevice = healthDeviceMgr.localDevice
        val insertData = HealthData()
        insertData.sourceDevice = myDevice.uuid
        insertData.putLong(HealthConstants.Weight.START_TIME, date)
        // TIME_OFFSET is the default zone's offset at that instant, including daylight saving, for
        // example 3,600,000 ms in a zone one hour ahead of UTC.
        insertData.putLong(
            HealthConstants.Weight.TIME_OFFSET,
            TimeZone.getDefault().getOffset(date).toLong()
        )
        insertData.putFloat(HealthConstants.Weight.WEIGHT, weight)
        val resolver = HealthDataResolver(dataStore, null)
        val request = InsertRequest.Builder()
            .setDataType(HealthConstants.Weight.HEALTH_DATA_TYPE)
            .build()
        request.addData(insertData)

        try {
            // The listener only logs success; a failed insert is neither retried nor reported to
            // the caller.
            resolver.insert(request).setResultListener(WeightInsertListener(date, weight))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            LogHelper.info(TAG, "Insert weight failed: $e")
        }
    }


    private class WeightInsertListener(private val date: Long, private val weight: Float) :
        HealthResultHolder.ResultListener<HealthResultHolder.BaseResult> {
        override fun onResult(baseResult: HealthResultHolder.BaseResult) {
            if (HealthResultHolder.BaseResult.STATUS_SUCCESSFUL == baseResult.status) {
                LogHelper.verbose(TAG, "Insert weight succeed: $weight")
            }
        }
    }

    override fun saveExercise(exercise: ExerciseRecord) {

    }

    override fun insertExercise(exerciseId: String?, secondDuration: Int, calorie: Float, type: ExerciseType?) {
        if (isHealthAvailable().not() || dataStore == null) {
            return
        }

        val healthDeviceMgr = HealthDeviceManager(dataStore)
        val myDevice = healthDeviceMgr.localDevice
        val currentTime = System.currentTimeMillis()
        val insertData = HealthData()
        insertData.sourceDevice = myDevice.uuid
        // The 1000L makes the product a Long, so durations beyond about 2,147,483 seconds do not
        // overflow Int. For 1,800 seconds ending at now T, the record runs from T − 1,800,000 ms
        // to T.
        insertData.putLong(HealthConstants.Exercise.START_TIME, currentTime - secondDuration * 1000L)
        insertData.putLong(HealthConstants.Exercise.END_TIME, currentTime)
        insertData.putLong(HealthConstants.Exercise.TIME_OFFSET, TimeZone.getDefault().getOffset(currentTime).toLong())
        // Samsung Health exercise type codes
        val exerciseType = when (type) {
            // YOGA and MEDITATION map to the first code; any other type, null included, gets the
            // second.
            ExerciseType.YOGA, ExerciseType.MEDITATION -> 9002
            else -> 10007
        }
        insertData.putInt(HealthConstants.Exercise.EXERCISE_TYPE, exerciseType)
        insertData.putFloat(HealthConstants.Exercise.CALORIE, calorie)
        // DURATION is stored in milliseconds, which the calorie read divides back down to seconds.
        insertData.putLong(HealthConstants.Exercise.DURATION, secondDuration * 1000L)
        val resolver = HealthDataResolver(dataStore, null)
        val request = InsertRequest.Builder()
            .setDataType(HealthConstants.Exercise.HEALTH_DATA_TYPE)
            .build()
        request.addData(insertData)

        try {
            resolver.insert(request).setResultListener(ExerciseInsertListener(exerciseType, secondDuration, type, calorie, exerciseId))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            LogHelper.info(TAG, "Insert $exerciseType failed: $e")
        }
    }

    /**
     * Holds the inserted values, but only exerciseType and exerciseId reach the success log.
     */
    private class ExerciseInsertListener(
        private val exerciseType: Int,
        private val secondDuration: Int,
        private val type: ExerciseType?,
        private val calorie: Float,
        private val exerciseId: String?
    ) :
        HealthResultHolder.ResultListener<HealthResultHolder.BaseResult> {
        override fun onResult(baseResult: HealthResultHolder.BaseResult) {
            if (HealthResultHolder.BaseResult.STATUS_SUCCESSFUL == baseResult.status) {
                LogHelper.verbose(TAG, "Insert $exerciseType succeed: $exerciseId")
            }
        }
    }

    private class ConnectionErrorDialogListener(
        private val hasResolution: Boolean,
        private val result: HealthConnectionErrorResult?,
        private val activity: Activity
    ) : DialogInterface.OnClickListener {
        /**
         * OK triggers resolve only for a resolvable error; otherwise the click just lets the
         * dialog close.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            if (hasResolution) {
                result!!.resolve(activity)
            }
        }
    }

    private object PermissionResultListener : HealthResultHolder.ResultListener<HealthPermissionManager.PermissionResult> {
        override fun onResult(result: HealthPermissionManager.PermissionResult) {
            /** Show a hint when a permission was denied, then run the pending callback */
            if (result.resultMap.values.contains(false)) {
                ToastUtils.show(R.string.samsung_msg_perm_acquired)
            }
            // Runs whether or not every permission was granted. It is skipped when no callback was
            // stored or its weak reference has been cleared.
            currentCallback?.invoke()
        }
    }

    override fun getCaloriesExpendedHistory(onCompleteListener: FitnessDataStore.Callback<in ActivityInputParams>) {
        if (isHealthAvailable().not() || dataStore == null) {
            return
        }
        val resolver = HealthDataResolver(dataStore, null)
        val timeRange = FitnessDataStore.getDateRange()
        val readRequest = HealthDataResolver.ReadRequest.Builder()
            .setDataType(HealthConstants.Exercise.HEALTH_DATA_TYPE)
            .setProperties(
                arrayOf(
                    HealthConstants.Exercise.START_TIME,
                    HealthConstants.Exercise.DURATION,
                    HealthConstants.Exercise.EXERCISE_TYPE,
                    HealthConstants.Exercise.CALORIE
                )
            )
            .setLocalTimeRange(
                HealthConstants.Exercise.START_TIME, HealthConstants.Exercise.TIME_OFFSET,
                timeRange.startTime, timeRange.endTime + DateUtils.DAY_IN_MILLIS
            )
            .build()

        try {
            resolver.read(readRequest).setResultListener(CaloriesHistoryListener(onCompleteListener))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            // Unlike the step and weight reads, a failed send still answers the caller, with no
            // data and the exception text.
            onCompleteListener.onResult(null, e.toString())
        }
    }

    /**
     * Unlike the steps and weight listeners, this one always answers: null when no exercise with
     * burned calories was read, as GoogleFitManager does.
     */
    private class CaloriesHistoryListener(private val callback: FitnessDataStore.Callback<in ActivityInputParams>) :
        HealthResultHolder.ResultListener<HealthDataResolver.ReadResult> {
        override fun onResult(result: HealthDataResolver.ReadResult) {
            val list = ArrayList<ActivityInputParams>()
            // A result that is successful but empty still reaches the callback below, as null.
            if (HealthResultHolder.BaseResult.STATUS_SUCCESSFUL == result.status) {
                result.use { result ->
                    for (data in result) {
                        // toInt truncates, so an exercise of 0.9 kcal becomes 0 and is left out.
                        val calorie = data.getFloat(HealthConstants.Exercise.CALORIE).toInt()
                        if (calorie > 0) {
                            list.add(ActivityInputParams().apply {
                                sportId = data.getInt(HealthConstants.Exercise.EXERCISE_TYPE).toString()
                                trainingTime = data.getLong(HealthConstants.Exercise.START_TIME)
                                // The stored duration is in milliseconds, so 1,805,500 ms becomes
                                // 1805 seconds.
                                durationSeconds = (data.getLong(HealthConstants.Exercise.DURATION) / 1000).toInt()
                                this.calorie = calorie
                            })
                        }
                    }
                }
            } else {
                result.close()
            }
            // Also reached after a failed status, which likewise yields null with no error text.
            callback.onResult(if (list.isEmpty()) null else list, null)
        }
    }
}
