/*
 * Posts a training log to the backend, opens its detail page through a schema built from the
 * returned id, and checks the header and the exercise rows. The posted body decides every expected
 * value: the workout id shows as "Core Basics", duration 6 shows as "6", and calorie 70.4 shows as
 * "70".
 */
package com.gartetro.keep.workouts.activity

import androidx.recyclerview.widget.RecyclerView
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.schema.SchemaRouter2
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P29: a training log's schema opens its page: the workout, duration and calorie, the exercises done. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneTrainingLogDetailTest {

    @Test
    fun logPageShowsTheTraining() = PhoneHost(signedIn = true).use { phone ->
        val posted = """{"workoutId":"core-basics","calorie":70.4,"exerciseCount":2,"doneDate":"2026-12-17T08:00:00.000Z","duration":6,
            "secondDuration":360,"device":"AndroidTV","groups":[{"name":"Plank","type":"countdown","actualSec":30},
            {"name":"Crunches","type":"times","actualRep":15,"actualSec":40}]}"""
        // The backend answers with a JSON object whose "traininglog" field is the new log's id.
        val id = JsonParser.parseString(phone.post("pd/v1/traininglog", posted)).asJsonObject["traininglog"].asString

        SchemaRouter2.openSchema(RuntimeEnvironment.getApplication(), "keepintl://traininglogs/$id")
        val page = phone.open<TrainingLogDetailActivity>(phone.nextStarted()!!)
        val rows = page.findViewById<RecyclerView>(R.id.recyclerTrainingLog)
        // "Crunches 15x" joins the group's name with its actualRep of 15, and waiting for it
        // ensures the rows are laid out.
        assertTrue(AppHost.idleUntil { "Crunches 15x" in AppHost.texts(rows) })
        val header = AppHost.texts(page.findViewById(R.id.layoutTrainingLogHeader))
        // Only the header texts at positions 0, 2 and 4 are compared, and the others are left
        // unchecked.
        assertEquals(listOf("Core Basics", "6", "70"), listOf(header[0], header[2], header[4]))
        val shown = AppHost.texts(rows)
        // actualSec values 30 and 40 show as "00:30" and "00:40", and the shown texts become the
        // failure message.
        assertTrue(shown.toString(), shown.containsAll(listOf("Plank", "00:30", "Crunches 15x", "00:40")))
    }

}
