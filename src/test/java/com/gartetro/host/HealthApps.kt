package com.gartetro.host

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.zzp
import com.google.android.gms.common.api.Scope
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.samsung.android.sdk.healthdata.HealthConstants
import com.samsung.android.sdk.healthdata.HealthData
import com.samsung.android.sdk.healthdata.HealthDataResolver
import com.samsung.android.sdk.healthdata.HealthDataStore
import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** The health apps of the device under test: what the user grants there and the readings they hold. */
object HealthApps {
    private val context get() = RuntimeEnvironment.getApplication()

    /** The user signs in to Google Fit, granting every fitness permission. */
    fun signInGoogleFit() {
        val scopes = listOf("activity", "body", "location").flatMap { c -> listOf("read", "write").map { Scope("https://www.googleapis.com/auth/fitness.$c.$it") } }
        // The account as Google Sign-In stores it once the user granted the scopes.
        val account = GoogleSignInAccount.zaa(JSONObject().put("email", "ada@example.org").put("obfuscatedIdentifier", "ada")
            .put("expirationTime", (System.currentTimeMillis() / 1000 + 3600).toString())
            .put("grantedScopes", JSONArray(scopes.map { it.scopeUri })).toString())
        // Stored where Google Sign-In keeps the signed-in account (its store, and the copy in memory it reads from).
        zzp.zzd(context).zzc(GoogleSignInOptions.DEFAULT_SIGN_IN, account)
    }

    /** Google Fit records a reading of one field over the minute ending at a time. */
    fun googleFit(type: DataType, field: Field, value: Float, endMillis: Long) {
        val set = DataSet.create(DataSource.Builder().setAppPackageName(context).setDataType(type).setType(DataSource.TYPE_RAW).build())
        set.add(set.createDataPoint().setTimeInterval(endMillis - 60_000, endMillis, TimeUnit.MILLISECONDS).apply { getValue(field).setFloat(value) })
        Fitness.getHistoryClient(context, GoogleSignInAccount.createDefault()).insertData(set)
    }

    /** Samsung Health records steps counted from a time, or a weighing at a time. */
    fun samsungSteps(startMillis: Long, count: Int) = samsung(HealthConstants.StepCount.HEALTH_DATA_TYPE, startMillis) { putInt(HealthConstants.StepCount.COUNT, count) }

    fun samsungWeight(startMillis: Long, kg: Float) = samsung(HealthConstants.Weight.HEALTH_DATA_TYPE, startMillis) { putFloat(HealthConstants.Weight.WEIGHT, kg) }

    /** Samsung Health records an exercise of some minutes from a time, and the calories it burned. */
    fun samsungExercise(startMillis: Long, minutes: Int, calories: Float) = samsung(HealthConstants.Exercise.HEALTH_DATA_TYPE, startMillis) {
        putLong(HealthConstants.Exercise.DURATION, minutes * 60_000L)
        putFloat(HealthConstants.Exercise.CALORIE, calories)
    }

    private fun samsung(type: String, startMillis: Long, values: HealthData.() -> Unit) {
        val store = HealthDataStore(context, object : HealthDataStore.ConnectionListener {
            override fun onConnected() {}
            override fun onConnectionFailed(error: HealthConnectionErrorResult) {}
            override fun onDisconnected() {}
        })
        val request = HealthDataResolver.InsertRequest.Builder().setDataType(type).build()
        request.addData(HealthData().apply {
            putLong("start_time", startMillis)
            putLong("time_offset", TimeZone.getDefault().getOffset(startMillis).toLong())
            values()
        })
        HealthDataResolver(store, null).insert(request)
    }
}
