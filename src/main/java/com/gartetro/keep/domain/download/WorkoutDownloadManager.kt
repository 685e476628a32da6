package com.gartetro.keep.domain.download

import com.gartetro.keep.data.model.home.DailyWorkout
import com.gartetro.keep.data.model.home.WorkoutPackets
import com.gartetro.keep.domain.download.task.DownloadTask

/**
 * Keeps the workout download tasks under way, so all of them can be stopped at once.
 */
object WorkoutDownloadManager {
    private val tasks = ArrayList<DownloadTask>()

    @JvmStatic
    fun createWorkoutTask(workout: DailyWorkout, packet: WorkoutPackets.PacketBean?): DownloadTask =
            DownloadTask(workout, packet).also { synchronized(tasks) { tasks.add(it) } }

    @JvmStatic
    fun stopAllTasks() = synchronized(tasks) { tasks.forEach { it.cancel() } }

    @JvmStatic
    fun removeTask(task: DownloadTask) = synchronized(tasks) { tasks.remove(task) }
}
