package com.gartetro.keep.setting

import android.widget.TextView
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.activity.ContainerActivity
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.schema.SchemaRouter2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P56: keepintl://about shows the about page; its items, or a redirect in the link, open the legal pages. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneAboutTest {

    @Test
    fun aboutPageOpensLegalLinks() = PhoneHost().use { phone ->
        val app = RuntimeEnvironment.getApplication()
        SchemaRouter2.openSchema(app, "keepintl://about")
        val about = phone.open<ContainerActivity>(phone.nextStarted()!!)
        assertEquals("© 2018 Fitapp. All rights reserved.", about.findViewById<TextView>(R.id.txt_right).text.toString())

        about.findViewById<android.view.View>(R.id.item_open_privacy).performClick()
        assertEquals("http://fitapp.example/privacy", phone.nextStarted()!!.getStringExtra("ARGUMENT_WEB_VIEW_URL"))

        // "means" in the link opens the terms of use over the about page at once.
        SchemaRouter2.openSchema(app, "keepintl://about?redirect=means")
        phone.open<ContainerActivity>(phone.nextStarted()!!)
        assertEquals("http://fitapp.example/terms_of_use", phone.nextStarted()!!.getStringExtra("ARGUMENT_WEB_VIEW_URL"))
    }
}
