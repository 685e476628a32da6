package com.gartetro.host

import android.app.Activity
import com.gartetro.keep.KeepApplication
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/**
 * The README's start command for the phone program: `mvn -q test -Dtest=PhoneStart` (add
 * `-Dstart.signedIn=true` to start with a stored session). It runs the phone Application and its
 * splash in Robolectric against the backend stand-in, goes past the splash, prints the screen it
 * opens with its visible texts and saves target/phone_start.png.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneStart {
    @Test
    fun start() {
        PhoneHost(signedIn = System.getProperty("start.signedIn") == "true").use { phone ->
            val screen = phone.open<Activity>(phone.startFromSplash())
            AppHost.idleFor(1000)
            println("On screen after the splash: ${screen.javaClass.name}")
            println("Visible texts: ${AppHost.texts(screen.window.decorView)}")
            println("Screenshot: ${AppHost.screenshot(screen, File("target/phone_start.png"))}")
        }
    }
}
