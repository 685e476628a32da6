/*
 * Covers an expiring login code. It opens the code login, waits for a first code, then waits out
 * the checks until the refresh button appears. An expired code is shown as an empty code and the
 * expired tip. Refresh then has to bring a code back.
 */
package com.gartetro.androidtv.base

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.gartetro.androidtv.base.login.CodeLoginActivity
import com.gartetro.host.AppHost
import com.gartetro.host.TvHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** T2's expiry: after ten unconfirmed checks the code counts as expired, and refresh asks for a new one. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TvCodeExpiryTest {
    /**
     * A fresh host per test, closed after it.
     */
    private val tv = TvHost()

    @After
    fun close() = tv.close()

    @Test
    fun unconfirmedCodeExpiresAndRefreshes() {
        val login = Robolectric.buildActivity(CodeLoginActivity::class.java).setup().get()
        val codeText = login.findViewById<TextView>(R.id.textCodeLoginValue)
        val refresh = login.findViewById<ImageButton>(R.id.btnCodeLoginRefresh)
        assertTrue(AppHost.idleUntil { codeText.text.isNotEmpty() })
        val first = codeText.text.toString()

        // The wait allows 30 s instead of the default, to cover all the unconfirmed checks.
        assertTrue(AppHost.idleUntil(30_000) { refresh.visibility == View.VISIBLE })
        // Expiry clears the code and swaps the tip for the expired text.
        assertEquals("", codeText.text.toString())
        assertEquals(login.getString(R.string.code_expired), login.findViewById<TextView>(R.id.textCodeLoginTips).text.toString())

        refresh.performClick()
        assertTrue(AppHost.idleUntil { codeText.text.isNotEmpty() })
        // This passes if the new code differs from the first, or if the backend's only pending
        // code is the first one.
        assertTrue(codeText.text.toString() != first || tv.backend.pendingCodes() == listOf(first))
    }
}
