package com.gartetro.keep.domain.download.task

import com.gartetro.host.AppHost
import com.gartetro.host.TvHost
import com.gartetro.keep.data.model.home.DailyWorkout
import com.gartetro.keep.data.model.home.WorkoutPackets
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.data.model.training.WorkoutDetailEntity
import com.gartetro.keep.domain.download.WorkoutDownloadManager
import com.gartetro.keep.domain.download.WorkoutDownloader
import com.gartetro.keep.domain.download.manager.DownloadManager
import com.gartetro.keep.domain.utils.file.FilePathUtils
import com.gartetro.keep.domain.workout.WorkoutPacketChecker
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File
import java.net.URL

/**
 * A workout download: files fetched and checked against their MD5, clearing all downloads stops it, a mismatch and a
 * lost connection fail it; with a backup host set, a download of two workouts first tries both workouts' own urls.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DownloadTaskTest {

    private class Outcome : DownloadTask.SimpleListener() {
        var done = false
        var progress = 0
        var error: WorkoutDownloadErrorType? = null
        override fun onProgress(current: Int, total: Int) { progress = current }
        override fun onComplete() { done = true }
        override fun onError(url: String, throwable: Throwable?, type: WorkoutDownloadErrorType?) { done = true; error = type }
    }

    @Test
    fun downloadsChecksAndFails() = TvHost().use { tv ->
        val base = tv.backend.url()
        val workout = Gson().fromJson(URL(base + "training/v2/workouts/core-basics").readText(), WorkoutDetailEntity::class.java).data!!
        val packet = Gson().fromJson(Gson().fromJson(URL(base + "training/v1/basic/audiopacket").readText(), JsonObject::class.java)
                .getAsJsonObject("data").get("packet"), WorkoutPackets.PacketBean::class.java)

        // Every video arrives matching its hash and the audio packet is unzipped.
        val task = WorkoutDownloadManager.createWorkoutTask(workout, packet)
        val outcome = Outcome().also { task.setListener(it) }
        task.start()
        assertTrue(AppHost.idleUntil { outcome.done })
        assertNull(outcome.error)
        assertEquals(task.getTotalCount(), outcome.progress)
        val video = workout.steps!![0].exercise.videos[0]
        val videoFile = File(FilePathUtils.getVideoFilePath(workout.workoutId, video.url, workout.packets!!.visualPacket!!.version))
        assertTrue(videoFile.exists())
        assertTrue(WorkoutPacketChecker.isPacketReady(packet))

        // Clearing all downloads (the cache page's clear) stops one under way before its last file.
        DownloadManager.clearAll()
        val cleared = Outcome()
        val stopped = WorkoutDownloadManager.createWorkoutTask(workout, packet).apply { setListener(cleared); start() }
        DownloadManager.clearAll()
        assertTrue(AppHost.idleUntil { cleared.done })
        assertNull(cleared.error)
        assertTrue(cleared.progress < stopped.getTotalCount())

        // A file whose MD5 isn't the stated hash is thrown away and fails the download.
        videoFile.delete()
        video.defaultHash = "0123456789abcdef0123456789abcdef"
        val badHash = Outcome()
        WorkoutDownloadManager.createWorkoutTask(workout, packet).apply { setListener(badHash); start() }
        assertTrue(AppHost.idleUntil { badHash.done })
        assertEquals(WorkoutDownloadErrorType.MD5_CHECK_FAIL, badHash.error)
        assertFalse(videoFile.exists())

        // With the server gone, the download fails as having no connection.
        tv.backend.close()
        val offline = Outcome()
        WorkoutDownloadManager.createWorkoutTask(workout, packet).apply { setListener(offline); start() }
        assertTrue(AppHost.idleUntil { offline.done })
        assertEquals(WorkoutDownloadErrorType.NO_CONNECTION, offline.error)

        PreferenceHub.instance.commonConfigProvider.videoHosts = listOf("http://backup.example.org")
        val second = Gson().fromJson(Gson().toJson(workout), DailyWorkout::class.java)
        val ownUrl = second.packets!!.audioPacket!!.url
        WorkoutDownloader(workout, second)
        assertEquals(ownUrl, second.packets!!.audioPacket!!.url)
    }
}
