package com.gartetro.keep.debug

import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.activity.ContainerActivity
import com.gartetro.keep.commonui.widget.KeepButton
import com.gartetro.keep.data.http.ApiConfig
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.fitness.FitnessFragment
import com.gartetro.keep.headers.CommonHeaders
import com.gartetro.keep.schema.SchemaRouter2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/** P84: the debug screen lists the hosts, makes a new device id, lists recorded API calls, opens the charts and the UI demo, and switches host after clearing data. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneDebugToolsTest {

    @Test
    fun debugToolsSwitchHostAndShowRecords() = PhoneHost(signedIn = true).use { phone ->
        val app = RuntimeEnvironment.getApplication()
        SchemaRouter2.openSchema(app, "keepintl://debug")
        AppHost.idleFor(100)
        val debug = phone.open<DebugActivity>(phone.nextStarted()!!)
        val hostList = debug.findViewById<ListView>(R.id.debuglist)
        fun rowText(i: Int) = (hostList.adapter.getView(i, null, hostList) as TextView).text.toString()
        assertEquals(3, hostList.adapter.count)
        assertTrue(rowText(0).startsWith("online: "))
        assertTrue(rowText(1).startsWith("pre: "))
        assertTrue(rowText(2).startsWith("mock: https://mock."))
        // The screen shows the host in use: the backend stand-in's.
        assertTrue(debug.findViewById<TextView>(R.id.current_api).text.contains(ApiConfig.getBaseUrl()))

        // A new device id: 32 hex digits, encrypted, sent in place of the real one; off again clears it.
        val deviceSwitch = debug.findViewById<Switch>(R.id.switch_new_device_id)
        deviceSwitch.performClick()
        val newId = DebugActivity.newDeviceId
        assertTrue(newId.isNotEmpty())
        assertEquals(newId, CommonHeaders.deviceIdOverride)
        assertEquals(newId, debug.findViewById<TextView>(R.id.text_new_device_id).text.toString())
        deviceSwitch.performClick()
        assertEquals("", CommonHeaders.deviceIdOverride)

        // Recorded API calls: newest line first; a line of three parts shows its response as formatted JSON.
        File(app.externalCacheDir, "apiRecord_1.log").writeText("GET /v1/plans|-|200 12ms|-|{\"plans\":[1]}\nbroken line\n")
        debug.goToNetDebug(hostList)
        val network = phone.open<DebugNetworkActivity>(phone.nextStarted()!!)
        val records = network.findViewById<RecyclerView>(R.id.recycler_view_in_network_debug)
        assertEquals(2, records.adapter!!.itemCount)
        records.measure(0, 0); records.layout(0, 0, 1000, 2000)
        assertEquals("error formatting log , click to review", (records.getChildAt(0) as TextView).text.toString())
        val call = records.getChildAt(1) as TextView
        assertEquals("GET /v1/plans", call.text.toString())
        call.performClick()
        assertEquals(View.VISIBLE, network.findViewById<View>(R.id.layout_response_in_network_debug).visibility)
        assertEquals("{\n  \"plans\": [\n    1\n  ]\n}", network.findViewById<TextView>(R.id.text_response_in_network_debug).text.toString())

        // The fitness chart button opens the charts page; UI demo opens the widgets page, its first buttons loading.
        debug.findViewById<View>(R.id.fitnessChart).performClick()
        val charts = phone.open<ContainerActivity>(phone.nextStarted()!!)
        assertTrue(AppHost.idleUntil { charts.supportFragmentManager.fragments.any { it is FitnessFragment } })
        debug.window.decorView.touchables.filterIsInstance<Button>().single { it.text == "UI demo" }.performClick()
        val demo = phone.open<ContainerActivity>(phone.nextStarted()!!)
        assertTrue(AppHost.idleUntil { demo.supportFragmentManager.fragments.any { it is UiDemoFragment } })
        assertFalse(demo.findViewById<KeepButton>(R.id.buttonSmall).isEnabled)
        assertEquals(listOf("Dialogs"), AppHost.texts(demo.findViewById(R.id.buttonWhite)))

        // Choosing a host clears the app's data and stores the host for the next start.
        val leftover = File(app.filesDir, "leftover.txt").apply { writeText("x") }
        hostList.performItemClick(null, 1, 1)
        assertFalse(leftover.exists())
        val chosen = PreferenceHub.systemDataProvider.debugHost
        assertEquals("pre", chosen.name)
        assertEquals(ApiConfig.hostResolver.resolveApi(true, null), chosen.apis!!.api)
    }
}
