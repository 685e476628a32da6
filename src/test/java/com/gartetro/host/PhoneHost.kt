package com.gartetro.host

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.work.impl.WorkManagerImpl
import com.gartetro.androidtv.base.utils.Utils
import com.gartetro.keep.activity.SplashActivity
import com.gartetro.keep.main.activity.MainActivity
import com.gartetro.keep.notification.reddot.RedDotTabView
import com.gartetro.stub.backend.Backend
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import java.net.HttpURLConnection
import java.net.URL

/**
 * The phone program started in Robolectric (its Application given by @Config(application =
 * KeepApplication::class), with @LazyApplication(ON)) against a fresh backend stand-in.
 */
class PhoneHost(signedIn: Boolean = false) : AutoCloseable {
    val backend: Backend = Backend.start()
    val token: String? = if (signedIn) backend.signUp("Ada", "Lovelace", "F") else null

    init {
        val prefs = mutableMapOf(AppHost.debugHost(backend))
        if (token != null) {
            prefs["authtoken"] = token
            // A sign-in stores the user id (the token's "_id" claim) beside the token.
            prefs["userid"] = Utils.getUserIdFromToken(token)!!
            prefs["gender"] = "F"
        }
        AppHost.seedPreferences(PACKAGE, "commen_sharepererence", prefs)
        // The device's storage has room (Robolectric reports 0 free bytes, which fails a download's space check).
        ShadowStatFs.registerStats("/", 1 shl 20, 1 shl 20, 1 shl 20)
        // WorkManager keeps its instance in statics that outlive one test's application.
        for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        RuntimeEnvironment.getApplication()
    }

    /** Runs the launcher splash past its delay and returns the first screen it starts. */
    fun startFromSplash(): Intent {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        AppHost.idleFor(600)
        return nextStarted() ?: error("the splash opened nothing")
    }

    /** From the splash to the main screen, then a tap on its tab [index]; returns the main screen. */
    fun openTab(index: Int): MainActivity {
        val main = open<MainActivity>(startFromSplash())
        generateSequence { nextStarted() }.toList()
        tapTab(main, index)
        return main
    }

    /** A tap on the main screen's tab [index] (0 timeline, 1 home, 2 plan, 3 workouts, 4 me). */
    fun tapTab(main: MainActivity, index: Int) {
        fun tabs(view: View): List<View> = when (view) {
            is RedDotTabView -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { tabs(view.getChildAt(it)) }
            else -> emptyList()
        }
        tabs(main.window.decorView)[index].performClick()
    }

    /**
     * Posts [body] to the stand-in as a user (the signed-in one unless [as] names another token), as the app would:
     * the state a test starts from. Returns the answer's body.
     */
    fun post(path: String, body: String, `as`: String? = token): String {
        val connection = URL(backend.url() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Authorization", "Bearer $`as`")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toByteArray()) }
        check(connection.responseCode == 200) { "$path: ${connection.responseCode}" }
        return connection.inputStream.bufferedReader().use { it.readText() }
    }

    /** What the stand-in answers the signed-in user for [path]: the state a test checks. */
    fun get(path: String): String {
        val connection = URL(backend.url() + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer $token")
        return connection.inputStream.bufferedReader().use { it.readText() }
    }

    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Builds and shows the activity the package manager resolves an intent to, as a device would; fails when the manifest declares none. */
    fun <T : Activity> open(intent: Intent): T {
        val info = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)
            ?: error("no declared activity for $intent")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.activityInfo.name) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().visible().get()
    }

    override fun close() = backend.close()

    companion object {
        const val PACKAGE = "com.gartetro.tv.trainer.intl"
    }
}
