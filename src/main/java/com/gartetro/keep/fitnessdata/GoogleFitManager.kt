/*
 * Connects the app's fitness data to the Google Fit APIs. It requests permissions and caches a
 * daily step goal, today's step total and the latest weight and height. It also writes weights and
 * workout sessions, and reads step, calorie, heart-rate and weight histories into callbacks. init
 * must run first, because isSignedIn and every client getter depend on the stored application
 * context. All API calls are asynchronous, and their listeners either update the shared fields or
 * call the supplied callback.
 */
package com.gartetro.keep.fitnessdata

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessActivities
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.GoalsClient
import com.google.android.gms.fitness.HistoryClient
import com.google.android.gms.fitness.SessionsClient
import com.google.android.gms.fitness.data.Bucket
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.data.Goal
import com.google.android.gms.fitness.data.Session
import com.google.android.gms.fitness.data.Value
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.request.GoalsReadRequest
import com.google.android.gms.fitness.request.SessionInsertRequest
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.gartetro.keep.common.extensions.formatCompactDate
import com.gartetro.keep.common.extensions.putPreference
import com.gartetro.keep.data.model.body.History
import com.gartetro.keep.data.model.calorie.ActivityInputParams
import com.gartetro.keep.logger.KeepLogger
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The object keeps a Context, so the static-leak lint is suppressed; init stores only the
 * application context, never the context it is given.
 */
@SuppressLint("StaticFieldLeak")
object GoogleFitManager : FitnessProvider {
    /**
     * Passed to requestPermissions in signIn and matched again in onActivityResult, so both sides
     * must use this same constant.
     */
    private const val REQUEST_OAUTH_REQUEST_CODE = 0x1111

    /**
     * The same options serve hasPermissions and requestPermissions, so isSignedIn is true only
     * when every type listed here is granted. Types added with ACCESS_WRITE can be written by
     * insertDataPoint and insertExerciseSession; the others get read access only.
     */
    private val fitnessOptions: FitnessOptions = FitnessOptions.builder()
        .addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_WRITE)
        .addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_WRITE)
        .addDataType(DataType.TYPE_DISTANCE_DELTA, FitnessOptions.ACCESS_WRITE)
        .addDataType(DataType.AGGREGATE_HEART_RATE_SUMMARY)
        .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_WRITE)
        .addDataType(DataType.TYPE_HEIGHT, FitnessOptions.ACCESS_WRITE)
        .addDataType(DataType.TYPE_STEP_COUNT_CUMULATIVE)
        .addDataType(DataType.TYPE_STEP_COUNT_DELTA)
        .build()

    /**
     * Application context set by init. While it is null, isSignedIn returns false and each client
     * getter returns its cached client, which is still null before any sign-in.
     */
    private var appContext: Context? = null
    /**
     * Cached daily step goal. A value of 0 or less counts as not loaded, so getStepsGoal retries
     * the preference on each call.
     */
    private var stepsGoalDaily = 0
    /**
     * Filled asynchronously by fetchGoalsAndHistory. These stay 0 until a read succeeds and keep
     * their old value when a read fails. height is in whole centimetres, and weight is also
     * updated by saveWeight.
     */
    var totalSteps = 0
    var height = 0
    var weight = 0f

    /**
     * Cached clients, replaced on every getter call while the options are granted.
     */
    private var historyClient: HistoryClient? = null
    private var goalsClient: GoalsClient? = null
    private var sessionsClient: SessionsClient? = null

    /**
     * Reads the preference only while the cache is 0 or less, so a stored 0 causes a lookup on
     * every call. A missing context or key yields 0.
     */
    fun getStepsGoal(): Int {
        if (stepsGoalDaily <= 0) {
            stepsGoalDaily = appContext?.getSharedPreferences("fitness_data", Context.MODE_PRIVATE)
                ?.getInt("steps_goal_daily", 0) ?: 0
        }
        return stepsGoalDaily
    }

    /**
     * Writes the preference only when the value changes. The cache is updated even when appContext
     * is null and nothing is persisted.
     */
    fun setStepsGoal(value: Int) {
        if (stepsGoalDaily != value) {
            appContext?.putPreference("fitness_data", "steps_goal_daily", value)
            stepsGoalDaily = value
        }
    }

    /**
     * Also starts the first fetch, which does nothing if the user has not granted the options yet.
     */
    override fun init(context: Context) {
        appContext = context.applicationContext
        refresh()
    }

    @SuppressLint("RestrictedApi")
    override fun isSignedIn(): Boolean {
        // Checks the last signed-in account against every type in fitnessOptions.
        val ctx = appContext ?: return false
        return GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(ctx), fitnessOptions)
    }

    @SuppressLint("RestrictedApi")
    private fun getSignedInAccount(): GoogleSignInAccount? {
        return if (isSignedIn()) GoogleSignIn.getLastSignedInAccount(appContext) else null
    }

    // Without a signed-in account the previously created client is returned
    private fun getHistoryClient(): HistoryClient? {
        val account = getSignedInAccount()
        if (account != null) {
            // A fresh client is built from the current account each time, so a switched account is
            // picked up.
            historyClient = appContext?.let { Fitness.getHistoryClient(it, account) }
        }
        return historyClient
    }

    private fun getGoalsClient(): GoalsClient? {
        val account = getSignedInAccount()
        if (account != null) {
            goalsClient = appContext?.let { Fitness.getGoalsClient(it, account) }
        }
        return goalsClient
    }

    private fun getSessionsClient(): SessionsClient? {
        val account = getSignedInAccount()
        if (account != null) {
            sessionsClient = appContext?.let { Fitness.getSessionsClient(it, account) }
        }
        return sessionsClient
    }

    @SuppressLint("RestrictedApi")
    fun signIn(activity: Activity) {
        // Starts the permission flow for fitnessOptions. The hosting Activity must pass its result
        // on to onActivityResult so that the data is fetched again.
        GoogleSignIn.requestPermissions(
            activity, REQUEST_OAUTH_REQUEST_CODE,
            GoogleSignIn.getLastSignedInAccount(activity), fitnessOptions,
        )
    }

    /**
     * Returns true only for an OK result carrying REQUEST_OAUTH_REQUEST_CODE, after starting a
     * refresh. Any other code or result returns false, so the caller can handle it.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int): Boolean {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_OAUTH_REQUEST_CODE) {
                refresh()
                return true
            }
        }
        return false
    }

    private fun refresh() {
        fetchGoalsAndHistory()
    }

    /**
     * Starts three independent asynchronous reads with no ordering between them. Only success
     * listeners are attached, so a failed read leaves its field unchanged.
     */
    private fun fetchGoalsAndHistory() {
        getGoalsClient()?.readCurrentGoals(GoalsReadRequest.Builder().addDataType(DataType.TYPE_STEP_COUNT_DELTA).build())
            ?.addOnSuccessListener { goals: List<Goal> ->
                if (getStepsGoal() <= 0) {
                    for (goal in goals) {
                        val recurrence = goal.recurrence
                        // The first goal whose recurrence unit equals 1 wins. Its objective is
                        // truncated to Int, for example 7500.9 becomes 7500.
                        if (null != recurrence && 1 == recurrence.unit) {
                            setStepsGoal(goal.metricObjective.value.toInt())
                            break
                        }
                    }
                }
                KeepLogger.log("GoogleFitApi", "Steps goal(daily): ${getStepsGoal()}")
            }

        getHistoryClient()?.let { historyClient ->
            historyClient.readDailyTotal(DataType.TYPE_STEP_COUNT_DELTA)
                .addOnSuccessListener { dataSet ->
                    totalSteps = if (dataSet.isEmpty()) 0 else {
                        dataSet.dataPoints[0]
                            .getValue(Field.FIELD_STEPS).asInt()
                    }
                    KeepLogger.log("GoogleFitApi", "Total steps(daily): ${totalSteps}")
                }

            with(Calendar.getInstance()) {
                time = Date()
                val endTime = timeInMillis
                // Weight and height are looked up over the year ending now.
                add(Calendar.YEAR, -1)
                val startTime = timeInMillis
                // With setLimit(1), only dataPoints[0] of each returned data set is read, and data
                // sets of any other type are ignored.
                historyClient.readData(
                    DataReadRequest.Builder()
                        .read(DataType.TYPE_WEIGHT)
                        .read(DataType.TYPE_HEIGHT)
                        .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
                        .setLimit(1)
                        .build()
                )
                    .addOnSuccessListener { dataReadResponse ->
                        for (dataSet in dataReadResponse.dataSets) {
                            val dataPoints = dataSet.dataPoints
                            if (dataPoints.isNotEmpty()) {
                                if (DataType.TYPE_WEIGHT == dataSet.dataType) {
                                    weight = dataPoints[0]
                                        .getValue(Field.FIELD_WEIGHT).asFloat()
                                } else if (DataType.TYPE_HEIGHT == dataSet.dataType) {
                                    // FIELD_HEIGHT is in metres and is stored as truncated
                                    // centimetres, for example 1.756 gives 175.
                                    height = (dataPoints[0]
                                        .getValue(Field.FIELD_HEIGHT).asFloat() * 100).toInt()
                                }
                            }
                        }
                        KeepLogger.log("GoogleFitApi", "Weight: ${weight}")
                        KeepLogger.log("GoogleFitApi", "Height: ${height}")
                    }
            }
        }
    }

    /**
     * Writes one float point spanning the second before timestampMs, for example 10_000 gives
     * 9_000..10_000. It returns without writing when there is no history client, and the outcome
     * is only logged.
     */
    private fun insertDataPoint(dataType: DataType, field: Field, value: Float, timestampMs: Long) {
        val client = getHistoryClient() ?: return
        with(Calendar.getInstance()) {
            timeInMillis = timestampMs
            val endTime = timeInMillis
            add(Calendar.SECOND, -1)
            val startTime = timeInMillis
            // The stream name is built from the field name, so each field written here gets its
            // own data source.
            val dataSet = DataSet.create(
                DataSource.Builder()
                    .setAppPackageName(appContext)
                    .setDataType(dataType)
                    .setStreamName("GoogleFitApi - " + field.name)
                    .setType(0)
                    .build())
            val dataPoint = dataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
            dataPoint.getValue(field).setFloat(value)
            dataSet.add(dataPoint)
            client.insertData(dataSet)
                .addOnCompleteListener { task: Task<Void> ->
                    KeepLogger.log(
                        "GoogleFitApi",
                        "Insert ${field.name} $value: ${task.isSuccessful} ${task.exception}")
                }
        }
    }

    override fun saveWeight(weight: Float, timestampMs: Long) {
        // Weights outside 0..299 inclusive are dropped without notice. Inside the range the cached
        // weight changes even when insertDataPoint returns early for lack of a client.
        if (weight in 0f..299f) {
            insertDataPoint(DataType.TYPE_WEIGHT, Field.FIELD_WEIGHT, weight, timestampMs)
            this.weight = weight
        }
    }

    /**
     * The workout is recorded as ending now and lasting durationSec.
     */
    override fun saveExercise(name: String?, durationSec: Int, caloriesBurned: Float, type: ExerciseType?) {
        // Seconds become milliseconds, for example 90 gives 90_000, with the session ending at the
        // current time.
        insertExerciseSession(ExerciseRecord(
            endTimeMs = System.currentTimeMillis(),
            name = name,
            durationMs = durationSec * 1000,
            calories = caloriesBurned,
            type = type,
        ))
    }

    /**
     * Returns without inserting when there is no sessions client. Apart from the log, no failure
     * reaches the caller.
     */
    override fun insertExerciseSession(exercise: ExerciseRecord) {
        val client = getSessionsClient() ?: return
        with(Calendar.getInstance()) {
            // The start is the end time minus durationMs. For example, endTimeMs 1_000_000 with
            // durationMs 60_000 gives 940_000..1_000_000.
            timeInMillis = exercise.endTimeMs
            val endTime = timeInMillis
            add(Calendar.MILLISECOND, -exercise.durationMs)
            val startTime = timeInMillis

            // A durationMs of 0 or less puts the start at or after the end, so nothing is
            // inserted.
            if (endTime > startTime) {
                val name = exercise.name ?: "Workout Exercise"
                // YOGA and MEDITATION map directly, and any other type, including null, becomes
                // strength training. A non-empty activityType then replaces this choice through
                // getFitnessActivity.
                var activity = when (exercise.type) {
                    ExerciseType.YOGA -> FitnessActivities.YOGA
                    ExerciseType.MEDITATION -> FitnessActivities.MEDITATION
                    else -> FitnessActivities.STRENGTH_TRAINING
                }
                if (!exercise.activityType.isNullOrEmpty()) {
                    activity = getFitnessActivity(exercise.activityType!!)
                }
                // identifier はセッションの一意ID
                val identifier = name + "_" + endTime
                val session = Session.Builder()
                    .setName(name)
                    .setDescription(name)
                    .setIdentifier(identifier)
                    .setActivity(activity)
                    .setStartTime(startTime, TimeUnit.MILLISECONDS)
                    .setEndTime(endTime, TimeUnit.MILLISECONDS)
                    .build()
                // A calories data set covering the whole session is always attached, even when
                // calories is 0.
                val cal = DataSet.create(
                    DataSource.Builder()
                        .setAppPackageName(appContext)
                        .setDataType(DataType.AGGREGATE_CALORIES_EXPENDED)
                        .setStreamName("$name - calories")
                        .setType(0)
                        .build())

                cal.createDataPoint().let {
                    it.setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
                    it.getValue(Field.FIELD_CALORIES).setFloat(exercise.calories)
                    cal.add(it)
                }

                val ds = SessionInsertRequest.Builder().setSession(session).addDataSet(cal)
                exercise.distance?.let {
                    // Distance is attached only when it is present and greater than 0, over the
                    // same interval as the session.
                    if (it > 0) {
                        val distance = DataSet.create(
                            DataSource.Builder()
                                .setAppPackageName(appContext)
                                .setDataType(DataType.TYPE_DISTANCE_DELTA)
                                .setStreamName("$name - distance")
                                .setType(0)
                                .build())

                        distance.createDataPoint().let { d ->
                            d.setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
                            d.getValue(Field.FIELD_DISTANCE).setFloat(it)
                            distance.add(d)
                        }
                        ds.addDataSet(distance)
                    }
                }

                // The log names the chosen activity and the original name, which may be null.
                client.insertSession(ds.build())
                    .addOnCompleteListener { task: Task<Void> ->
                        KeepLogger.log(
                            "GoogleFitApi",
                            "Insert $activity - ${exercise.name}: ok:${task.isSuccessful} error:${task.exception}")
                    }
            }
        }
    }

    /**
     * Reads hourly buckets over FitnessDataStore.timeRange and reports each bucket with more than
     * 0 steps at its start time. With no history client the callback is never called. A successful
     * read with no steps reports null with a null error, and a failed read reports the exception
     * text.
     */
    override fun getStepsHistory(cb: FitnessDataStore.Callback<in History.Step>) {
        val historyClient = getHistoryClient() ?: return
        historyClient.readData(buildReadRequest(TimeUnit.HOURS).aggregate(DataType.TYPE_STEP_COUNT_DELTA, DataType.AGGREGATE_STEP_COUNT_DELTA).build())
            .addOnCompleteListener(OnCompleteListener {
                if (it.isSuccessful) {
                    val points = it.result?.buckets
                    if (!points.isNullOrEmpty()) {
                        val series = mutableListOf<History.Step>()
                        for (dp in points) {
                            // A bucket without a data point counts as 0 and is dropped.
                            val value = dp.bucketValue(Field.FIELD_STEPS)?.asInt() ?: 0
                            if (value > 0) {
                                series.add(History.Step(dp.getStartTime(TimeUnit.MILLISECONDS), value))
                            }
                        }
                        if (series.isNotEmpty()) {
                            cb.onResult(series)
                            return@OnCompleteListener
                        }
                    }
                }
                cb.onResult(null, it.exception?.toString())
            })
    }

    /**
     * Buckets by activity segments of at least one second instead of by time, so buildReadRequest
     * gets no unit. Buckets for which toActivityParams returns null are dropped, and empty or
     * failed results take the same null path as the steps history.
     */
    override fun getCaloriesExpendedHistory(cb: FitnessDataStore.Callback<in ActivityInputParams>) {
        val historyClient = getHistoryClient() ?: return
        historyClient
            .readData(buildReadRequest().aggregate(DataType.TYPE_CALORIES_EXPENDED, DataType.AGGREGATE_CALORIES_EXPENDED).bucketByActivitySegment(1, TimeUnit.SECONDS).build())
            .addOnCompleteListener(OnCompleteListener {
                if (it.isSuccessful) {
                    val points = it.result?.buckets
                    if (!points.isNullOrEmpty()) {
                        val series = mutableListOf<ActivityInputParams>()
                        for (dp in points) {
                            dp.toActivityParams()?.let { params -> series.add(params) }
                        }
                        if (series.isNotEmpty()) {
                            cb.onResult(series)
                            return@OnCompleteListener
                        }
                    }
                }
                cb.onResult(null, it.exception?.toString())
            })
    }

    /**
     * Has no override, so callers reach it on GoogleFitManager directly. It reads hourly
     * heart-rate summaries over FitnessDataStore.timeRange.
     */
    fun getHeartRateHistory(cb: FitnessDataStore.Callback<in History.HeartRate>) {
        val historyClient = getHistoryClient() ?: return
        historyClient
            .readData(buildReadRequest(TimeUnit.HOURS).aggregate(DataType.TYPE_HEART_RATE_BPM, DataType.AGGREGATE_HEART_RATE_SUMMARY).build())
            .addOnCompleteListener(OnCompleteListener {
                if (it.isSuccessful) {
                    val points = it.result?.buckets
                    if (!points.isNullOrEmpty()) {
                        val series = mutableListOf<History.HeartRate>()
                        for (dp in points) {
                            // Buckets without a data point, or whose Field.FIELD_AVERAGE value is 0 or less,
                            // are skipped. The other two values are truncated to Int.
                            dp.bucketDataPoint()?.run {
                                val heartRate = getValue(Field.FIELD_AVERAGE).asFloat().toInt()
                                if (heartRate > 0) {
                                    series.add(History.HeartRate(
                                        dp.getStartTime(TimeUnit.MILLISECONDS),
                                        getValue(Field.FIELD_MAX).asFloat().toInt(),
                                        getValue(Field.FIELD_MIN).asFloat().toInt(),
                                        heartRate))
                                }
                            }
                        }
                        if (series.isNotEmpty()) {
                            cb.onResult(series)
                            return@OnCompleteListener
                        }
                    }
                }
                cb.onResult(null, it.exception?.toString())
            })
    }

    /**
     * Reads raw weight points from the last FitnessDataStore.historyDays days rather than
     * FitnessDataStore.timeRange, and looks only at the first returned data set.
     */
    override fun getWeightHistory(cb: FitnessDataStore.Callback<in History.Weight>) {
        val historyClient = getHistoryClient() ?: return
        with(Calendar.getInstance()) {
            time = Date()
            val endTime = timeInMillis
            add(Calendar.DAY_OF_YEAR, -FitnessDataStore.historyDays)
            val startTime = timeInMillis
            historyClient.readData(
                DataReadRequest.Builder()
                    .read(DataType.TYPE_WEIGHT)
                    .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
                    .build()
            )
                .addOnCompleteListener(OnCompleteListener {
                    if (it.isSuccessful) {
                        val dataSets = it.result?.dataSets
                        if (!dataSets.isNullOrEmpty()) {
                            // mutableMapOf keeps insertion order. A later point whose end time
                            // formats to the same string replaces the earlier value but keeps that
                            // key's first position.
                            val series = mutableMapOf<String, History.Weight>()
                            for (dp in dataSets[0].dataPoints) {
                                // The weight is passed as Float.toString text, for example 65.5f
                                // gives "65.5".
                                formatCompactDate(dp.getEndTime(TimeUnit.MILLISECONDS)).let { date ->
                                    series[date] = History.Weight(date,
                                        dp.getValue(Field.FIELD_WEIGHT).asFloat().toString())
                                }
                            }
                            if (series.isNotEmpty()) {
                                cb.onResult(series.values.toMutableList())
                                return@OnCompleteListener
                            }
                        }
                    }
                    cb.onResult(null, it.exception?.toString())
                })
        }
    }

    /**
     * Covers FitnessDataStore.timeRange. A unit adds buckets one unit long, for example HOURS over
     * 24 hours gives up to 24 buckets, while null leaves bucketing to the caller.
     */
    private fun buildReadRequest(unit: TimeUnit? = null): DataReadRequest.Builder {
        FitnessDataStore.timeRange.run {
            return DataReadRequest.Builder()
                .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
                .apply { unit?.let { bucketByTime(1, unit) } }
        }
    }

    /**
     * Looks only at the first data set and returns null when the list or that set is empty.
     */
    private fun List<DataSet>.firstDataPoint(): DataPoint? = when {
        isNotEmpty() && this[0].dataPoints.isNotEmpty() -> this[0].dataPoints[0]
        else -> null
    }

    private fun List<DataSet>.firstValue(field: Field): Value? = firstDataPoint()?.getValue(field)
    /**
     * Bucket helpers used by the history readers; they read the first point of the bucket's first
     * data set.
     */
    private fun Bucket.bucketDataPoint(): DataPoint? = dataSets.firstDataPoint()
    private fun Bucket.bucketValue(field: Field): Value? = dataSets.firstValue(field)
}
