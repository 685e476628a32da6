package com.gartetro.feature.workout.action.activity

import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.schema.SchemaRouter2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P27: keepintl://actions/list lists the stand-in's challenges (one per catalogue exercise) with their finisher counts. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneActionListTest {

    @Test
    fun challengesListAndDetail() = PhoneHost(signedIn = true).use { phone ->
        SchemaRouter2.openSchema(RuntimeEnvironment.getApplication(), "keepintl://actions/list")
        val list = phone.open<ActionListActivity>(phone.nextStarted()!!)
        val content = list.findViewById<android.view.View>(android.R.id.content)
        assertTrue(AppHost.idleUntil { "Jumping jacks" in AppHost.texts(content) })
        val texts = AppHost.texts(content)
        assertTrue(texts.containsAll(listOf("Jumping jacks", "Squats")))
        assertEquals("0 completed", texts[texts.indexOf("Jumping jacks") + 1])
    }
}
