package com.gartetro.host

import android.app.Activity
import android.content.Intent
import com.gartetro.stub.backend.Backend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/**
 * The README's start command for the TV program: `mvn -q test -Dtest=TvStart` (add
 * `-Dstart.signedIn=true` to start with a stored token). It runs the app in Robolectric through the
 * manifest's Application and launcher activity against the backend stand-in, goes past the splash,
 * prints the activity on screen with its visible texts and saves target/tv_start.png.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TvStart {
    @Test
    fun start() {
        Backend.start().use { backend ->
            val prefs = mutableMapOf(AppHost.debugHost(backend))
            if (System.getProperty("start.signedIn") == "true") {
                prefs["authtoken"] = backend.signUp("Ada", "Lovelace", "F")
            }
            AppHost.seedPreferences(PACKAGE, "commen_sharepererence", prefs)
            val app = RuntimeEnvironment.getApplication()
            val launcher = app.packageManager.getLaunchIntentForPackage(PACKAGE)!!
            val splash = Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<Activity>, launcher).setup().get()
            AppHost.idleFor(1500)
            val next = shadowOf(app).nextStartedActivity ?: error("the splash opened nothing")
            val resolved = Intent(next).setClassName(app, app.packageManager.resolveActivity(next, 0)!!.activityInfo.name)
            val screen = Robolectric.buildActivity(Class.forName(resolved.component!!.className) as Class<Activity>, resolved).setup().visible().get()
            AppHost.idleUntil(5000) { AppHost.texts(screen.window.decorView).any { it.matches(Regex("\\d{6}")) } }
            println("Splash: ${splash.javaClass.name}, then on screen: ${screen.javaClass.name}")
            println("Visible texts: ${AppHost.texts(screen.window.decorView)}")
            println("Screenshot: ${AppHost.screenshot(screen, File("target/tv_start.png"))}")
        }
    }

    private companion object {
        const val PACKAGE = "com.gartetro.tv.trainer.intl"
    }
}
