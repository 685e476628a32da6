package com.gartetro.keep.main

import android.widget.TextView
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.R
import com.gartetro.keep.domain.utils.BranchTracker
import com.gartetro.keep.main.activity.MainActivity
import com.gartetro.keep.pay.premium.PremiumRewardActivity
import com.gartetro.keep.schema.SchemaRouter2
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * P11: the main screen uploads the Play purchases (none: the billing stand-in answers unpaid) and, after a
 * deep link, shows a new premium reward instead of the link; with no new reward the link opens.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhonePremiumRewardTest {

    @Test
    fun rewardShownAfterDeepLinkThenLinkOpens() = PhoneHost(signedIn = true).use { phone ->
        phone.backend.health.grantReward(phone.token!!, 2)
        // The Branch session hands over the link's parameters.
        BranchTracker.parseParams(JSONObject().put("keepSchema", "keepintl://main/me"))

        SchemaRouter2.openSchema(RuntimeEnvironment.getApplication(), "keepintl://main/home")
        val main = Robolectric.buildActivity(MainActivity::class.java, phone.nextStarted()).setup().visible()
        lateinit var started: android.content.Intent
        AppHost.idleUntil { phone.nextStarted()?.also { started = it } != null }
        assertEquals(PremiumRewardActivity::class.java.name, started.component!!.className)
        val reward = phone.open<PremiumRewardActivity>(started)
        assertEquals("2 weeks", reward.findViewById<TextView>(R.id.rewardWeeks).text.toString())

        // Nothing was bought: no purchase reached the backend.
        assertEquals(emptyList<Any>(), phone.backend.health.purchases(phone.token))

        // The reward is reported once: the next link opens its schema (two seconds later).
        BranchTracker.parseParams(JSONObject().put("keepSchema", "keepintl://main/me"))
        main.stop().start()
        var link: android.content.Intent? = null
        AppHost.idleUntil { phone.nextStarted()?.takeIf { it.hasExtra("main_schema") }?.also { link = it } != null }
        assertEquals("keepintl://main/me", link!!.getStringExtra("main_schema"))
        assertNull(BranchTracker.data)
    }
}
