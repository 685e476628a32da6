package com.calnozo.calorie.io

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calnozo.calorie.io.home.CalorieTabActivity
import com.calnozo.calorie.io.home.CalorieTabFragment
import com.calnozo.calorie.io.home.DailyIntakeFragment
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.schema.SchemaRouter2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL

/** Steps the calorie tests share: calls to the backend stand-in as the signed-in user, today's page, list rows. */
object CalorieSteps {

    fun request(phone: PhoneHost, method: String, path: String, body: String? = null): String {
        val connection = URL(phone.backend.url() + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Authorization", "Bearer " + phone.token)
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        assertEquals(200, connection.responseCode)
        return connection.inputStream.bufferedReader().readText()
    }

    fun today(phone: PhoneHost): String = request(phone, "GET", "training/calorie/intake/daily/detail?localDate=${System.currentTimeMillis()}")

    /** keepintl://calorie/tab, as the home card opens it; returns the screen and today's list once it holds [text]. */
    fun openToday(phone: PhoneHost, text: String): Pair<CalorieTabActivity, RecyclerView> {
        SchemaRouter2.openSchema(RuntimeEnvironment.getApplication(), "keepintl://calorie/tab")
        return shownToday(phone, text)
    }

    /** The calorie tab just asked for, and today's list once it holds [text]. */
    fun shownToday(phone: PhoneHost, text: String): Pair<CalorieTabActivity, RecyclerView> {
        val screen = phone.open<CalorieTabActivity>(phone.nextStarted()!!)
        val tab = screen.supportFragmentManager.fragments.filterIsInstance<CalorieTabFragment>().single()
        // The pager also makes the days beside today; only the shown day loads.
        fun shown() = tab.childFragmentManager.fragments.filterIsInstance<DailyIntakeFragment>()
            .map { it.requireView().findViewById<RecyclerView>(R.id.recycleViewDaily) }.single { it.childCount > 0 }
        assertTrue("today's page shows $text", AppHost.idleUntil { runCatching { AppHost.texts(shown()).contains(text) }.getOrDefault(false) })
        return screen to shown()
    }

    /** The row holding [text] in the first list under [root]. */
    fun row(root: View, text: String): View = rows(root).first { AppHost.texts(it).contains(text) }

    private fun rows(root: View): List<View> = when (root) {
        is RecyclerView -> (0 until root.childCount).map { root.getChildAt(it) }
        is ViewGroup -> (0 until root.childCount).flatMap { rows(root.getChildAt(it)) }
        else -> emptyList()
    }

    fun <T : Activity> next(phone: PhoneHost): T = phone.open(phone.nextStarted() ?: error("nothing was started"))
}
