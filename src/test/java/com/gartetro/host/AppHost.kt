package com.gartetro.host

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gartetro.stub.backend.Backend
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The host's part of a run in Robolectric: the app's stored settings written before it starts (use
 * with @LazyApplication(ON)), and the main looper driven while the app waits for the backend.
 */
object AppHost {
    /**
     * Writes values into one of the app's preference files, as a device that ran the app before would
     * hold them. The API host setting is the debug host that the debug screen saves.
     */
    fun seedPreferences(packageName: String, file: String, values: Map<String, String>) {
        val dir = File(RuntimeEnvironment.getTempDirectory().create("$packageName-dataDir").toFile(), "shared_prefs")
        dir.mkdirs()
        val entries = values.entries.joinToString("\n") { (key, value) ->
            "    <string name=\"${escape(key)}\">${escape(value)}</string>"
        }
        File(dir, "$file.xml").writeText("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n$entries\n</map>\n")
    }

    /** The debug host entry (SystemDataProvider's "debugHost") that points the app at the backend. */
    fun debugHost(backend: Backend): Pair<String, String> =
        "debugHost" to "{\"name\":\"stand-in\",\"apis\":{\"api\":\"${backend.url()}\"}}"

    /**
     * Runs the main looper, its clock going along with real time, until the condition holds; false if
     * it still fails after the timeout.
     */
    fun idleUntil(timeoutMillis: Long = 30_000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            idleFor(20)
            if (condition()) {
                return true
            }
            Thread.sleep(20)
        }
        return false
    }

    fun idleFor(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    private fun escape(text: String) =
        text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    /** The texts of the visible text views under a view. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** Taps the clickable view that shows the text (the text view or the nearest clickable view around it). */
    fun tap(root: View, text: String) {
        fun shown(view: View): View? = when {
            view is TextView && view.text.toString() == text && view.isShown -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it)) }
            else -> null
        }
        var view = shown(root) ?: error("no \"$text\" shown")
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    /** Draws the activity at 1280x720 into a PNG file and returns its path. */
    fun screenshot(activity: Activity, file: File): String {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1280, 720)
        val bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }
}
