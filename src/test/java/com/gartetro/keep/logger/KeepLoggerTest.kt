package com.gartetro.keep.logger

import com.gartetro.host.AppHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** P86: log lines go into the local log store with their session, and export writes them to a file. */
@RunWith(RobolectricTestRunner::class)
class KeepLoggerTest {
    @Test
    fun logsAreStoredAndExported() {
        val app = RuntimeEnvironment.getApplication()
        KeepLogger.init(false, app)
        KeepLogger.setSession("session-7")
        KeepLogger.info("Training", "finished %s", "Core Basics")
        KeepLogger.debug("Training", "not %s", "kept")

        val file = File(app.filesDir, "logs.txt")
        var text = ""
        var exporting = false
        AppHost.idleUntil(60_000) {
            // Lines are stored on a worker thread: export again, one export at a time, until the stored line is in the file.
            if (text.contains("finished Core Basics")) return@idleUntil true
            if (!exporting) {
                exporting = true
                KeepLogger.exportLogs(file.path, object : KeepLogger.ExportCallback {
                    override fun onComplete() { text = file.readText(); exporting = false }
                    override fun onProgress(progress: Double) {}
                    override fun onError(error: String) {}
                })
            }
            false
        }
        assertTrue(text, text.contains("finished Core Basics") && text.contains("session-7") && text.contains("Training"))
    }
}
