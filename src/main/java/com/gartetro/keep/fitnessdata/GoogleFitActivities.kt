package com.gartetro.keep.fitnessdata

import com.google.android.gms.fitness.data.Bucket
import com.google.android.gms.fitness.data.Field
import com.gartetro.keep.data.model.calorie.ActivityInputParams
import java.util.concurrent.TimeUnit

/**
 * Google Fit names its activities in lower case ("running", "biking", "yoga"); the app's activity
 * types carry those names.
 */
fun getFitnessActivity(activityType: String): String = activityType.lowercase()

/**
 * A Fit activity segment as a burned-calories entry: its activity, start and length; null when it
 * burned nothing.
 */
fun Bucket.toActivityParams(): ActivityInputParams? {
    val calories = dataSets.firstOrNull()?.dataPoints?.firstOrNull()?.getValue(Field.FIELD_CALORIES)?.asFloat() ?: 0f
    if (calories <= 0) {
        return null
    }
    return ActivityInputParams().apply {
        sportId = activity ?: ""
        trainingTime = getStartTime(TimeUnit.MILLISECONDS)
        durationSeconds = ((getEndTime(TimeUnit.MILLISECONDS) - trainingTime) / 1000).toInt()
        calorie = calories.toInt()
    }
}
