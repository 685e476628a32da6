/*
 * Writes training logs through the data source from TrainLogHolder, reads them back and checks
 * every field. It then removes a log by its key. serverEndTime is the only field that differs
 * between entries, so the duplicate insert shows it serves as the key.
 */
package com.gartetro.keep.data

import com.gartetro.keep.data.db.TrainLogHolder
import com.gartetro.keep.data.db.log.TrainLogEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** P87: training logs kept on the device are read back whole, once per log, and removed by their key. */
@RunWith(RobolectricTestRunner::class)
class TrainLogStoreTest {

    /**
     * Every field is set, so a column that is not stored or read back shows up as a mismatch.
     */
    private fun entry(key: String) = TrainLogEntry().apply {
        feel = 2
        calorie = 180
        exerciseCount = 12
        duration = 25
        secondDuration = 1500
        useType = 1
        progress = 0.5f
        plan = true
        doneDate = "2026-12-17T08:00:00Z"
        startTime = "2026-12-17T07:35:00Z"
        serverEndTime = key
        planId = "fresh-start"
        name = "Morning Wake-up"
        currentDay = "1"
        groupLog = "[]"
        trainingSource = "plan"
        scheduleId = "s1"
        scheduleDay = "3"
        trainGender = "f"
        trainingCourseType = "workout"
        exerciseChallengeId = "c1"
    }

    @Test
    fun logsRoundTripAndAreKeyedByEndTime() {
        // The holder is initialised with the application before its data source is read.
        TrainLogHolder.init(RuntimeEnvironment.getApplication())
        val store = TrainLogHolder.trainLogSqlDataSource
        val written = entry("2026-12-17T08:00:05Z")
        store.insert(written)
        // A second insert with the same end time adds no row: three inserts leave 2 logs.
        store.insert(entry("2026-12-17T08:00:05Z"))
        store.insert(entry("2026-12-18T08:00:05Z"))

        val logs = store.queryAll()
        assertEquals(2, logs.size)
        // The row is found by key rather than by position in the query result.
        val read = logs.first { it.serverEndTime == written.serverEndTime }
        assertEquals(listOf(written.feel, written.calorie, written.exerciseCount, written.duration, written.secondDuration, written.useType),
            listOf(read.feel, read.calorie, read.exerciseCount, read.duration, read.secondDuration, read.useType))
        assertEquals(listOf(written.doneDate, written.startTime, written.planId, written.name, written.currentDay, written.groupLog,
            written.trainingSource, written.scheduleId, written.scheduleDay, written.trainGender, written.trainingCourseType, written.exerciseChallengeId),
            listOf(read.doneDate, read.startTime, read.planId, read.name, read.currentDay, read.groupLog,
                read.trainingSource, read.scheduleId, read.scheduleDay, read.trainGender, read.trainingCourseType, read.exerciseChallengeId))
        // The float and boolean fields are compared apart from the lists.
        assertEquals(0.5f, read.progress)
        assertTrue(read.plan)

        // Deleting by key removes only the matching log and leaves the other one.
        store.deleteByKey(written.serverEndTime)
        assertEquals(listOf("2026-12-18T08:00:05Z"), store.queryAll().map { it.serverEndTime })
    }
}
