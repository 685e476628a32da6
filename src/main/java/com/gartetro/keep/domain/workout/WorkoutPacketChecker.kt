/*
 * Checks local storage for whether downloaded workout packets and media files are present and
 * complete. Every public check tests first that the file exists, and && skips the ZipUtils count
 * or hash when it is missing. Visual and audio packets are found by workout and version. The base
 * packet is found by version alone. Visual packets need an exact entry count, while audio and base
 * packets need at least the expected count.
 */
package com.gartetro.keep.domain.workout

import com.gartetro.keep.data.model.home.DailyWorkout
import com.gartetro.keep.data.model.home.WorkoutPackets
import com.gartetro.keep.domain.utils.file.FilePathUtils
import com.gartetro.keep.domain.utils.file.ZipUtils

import java.io.File

object WorkoutPacketChecker {
    fun isVisualPacketInstalled(workoutId: String, packet: WorkoutPackets.PacketBean): Boolean {
        // The count must equal packet.count exactly, so a file holding 5 entries fails when count
        // is 4.
        return hasVisualPacketFile(workoutId, packet.version) && hasExactVisualCount(workoutId, packet)
    }

    /**
     * Unlike isVisualPacketInstalled, this accepts a file holding at least the expected count, so
     * extra entries still pass.
     */
    fun isAudioPacketInstalled(workoutId: String, packet: WorkoutPackets.PacketBean): Boolean {
        return hasAudioPacketFile(workoutId, packet.version) && hasEnoughAudioCount(workoutId, packet)
    }

    fun isPacketReady(packet: WorkoutPackets.PacketBean): Boolean {
        // The path here is built from the version with no workoutId, unlike the visual and audio
        // checks.
        return hasBasePacketFile(packet.version) && hasEnoughBaseCount(packet)
    }

    fun isMediaFileValid(workoutId: String, mateData: DailyWorkout.MediaMetaData): Boolean {
        // Passes only when the file at this path exists and its hash matches mateData.hash.
        val audioFile = File(FilePathUtils.getVideoFilePath(workoutId, mateData.url, 0))
        return audioFile.exists() && ZipUtils.isFileHashMatched(audioFile.absolutePath, mateData.hash)
    }

    private fun hasVisualPacketFile(workoutId: String, version: Int): Boolean {
        return File(FilePathUtils.getVideoPath(workoutId, version)).exists()
    }

    private fun hasAudioPacketFile(workoutId: String, version: Int): Boolean {
        return File(FilePathUtils.getAudioPath(workoutId, version)).exists()
    }

    private fun hasBasePacketFile(version: Int): Boolean {
        return File(FilePathUtils.getAudioFilePath(version)).exists()
    }

    private fun hasExactVisualCount(workoutId: String, bean: WorkoutPackets.PacketBean): Boolean {
        return ZipUtils.getFileCount(File(FilePathUtils.getVideoPath(workoutId, bean.version))) == bean.count
    }

    private fun hasEnoughAudioCount(workoutId: String, bean: WorkoutPackets.PacketBean): Boolean {
        return ZipUtils.getFileCount(File(FilePathUtils.getAudioPath(workoutId, bean.version))) >= bean.count
    }

    private fun hasEnoughBaseCount(bean: WorkoutPackets.PacketBean): Boolean {
        // Uses >=, so a base file with 6 entries passes for count 5 but one with 4 fails.
        return ZipUtils.getFileCount(File(FilePathUtils.getAudioFilePath(bean.version))) >= bean.count
    }
}
