/*
 * Joins a plan on the server, stores its id locally and loads its detail through
 * PlanScheduleViewModel until the cache file appears, then quits twice. A quit with an empty id
 * must leave the server join in place. A quit with the real id must clear the local id, delete the
 * cache file and end the server join.
 */
package com.gartetro.keep.plan.schedule

import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.domain.utils.file.SdcardUtils
import com.gartetro.keep.workouts.helper.ScheduleSyncManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/** Join and quit state: an empty schedule id sends no quit; a quit drops the stored schedule and its cached detail. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PlanScheduleRulesTest {

    @Test
    fun quitClearsTheJoinedSchedule() = PhoneHost(signedIn = true).use {
        val service = ApiClient.ApiProvider.getTrainingService()
        val joined = service.scheduleJoin("fresh-start", HashMap()).execute().body()!!.data!!
        ScheduleSyncManager.setScheduleId(joined.id)
        val viewModel = PlanScheduleViewModel()
        // observeForever gives both results an active observer that has no lifecycle owner.
        viewModel.detailSource.result.observeForever {}
        viewModel.quitSource.result.observeForever {}
        viewModel.loadDetail(joined.id)
        // The detail cache file is named after the schedule id, so its existence shows that this
        // load finished.
        val cached = File(SdcardUtils.packageKeepPath + "schedule_detail_${joined.id}")
        assertTrue(AppHost.idleUntil { cached.exists() })

        viewModel.quitSchedule("", HashMap())
        // This is a fixed wait, because nothing observable changes when no quit request goes out.
        AppHost.idleFor(500)
        assertTrue(service.scheduleCheckJoin().execute().body()!!.isOk)

        viewModel.quitSchedule(joined.id, HashMap())
        assertTrue(AppHost.idleUntil { ScheduleSyncManager.getScheduleId() == "" })
        assertTrue(AppHost.idleUntil { !cached.exists() })
        assertFalse(service.scheduleCheckJoin().execute().body()!!.isOk)
    }
}
