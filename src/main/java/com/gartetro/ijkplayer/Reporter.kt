/*
 * Tracks one playback session for a video URI and sends start, first-frame and error events
 * through the analytics service. start opens a session, reportFirstFrame reports its latency once,
 * and reportError sends the error and closes the session through reset. If the service lookup
 * yields null, no events are sent but session state still changes.
 */
package com.gartetro.ijkplayer

import com.gartetro.framework.KRouter
import com.gartetro.framework.services.AnalyticsService

internal class Reporter(private val uri: String, playerTag: String?) {

    private val analytics = KRouter.createService(AnalyticsService::class.java)
    /**
     * Each event copies these base params, so keys added for one event do not leak into later
     * ones.
     */
    private val analyticsParams = HashMap<String, Any>()
    /**
     * The value -1 means no first-frame timing is pending.
     */
    private var firstFrameStartMillis = -1L
    private var started = false

    init {
        if (!playerTag.isNullOrEmpty()) {
            analyticsParams["player_tag"] = playerTag
        }
        analyticsParams["video_uri"] = uri
    }

    fun start() {
        // Repeated calls are ignored until reset, so each session records one start event and
        // timestamp.
        if (started) {
            return
        } else {
            started = true
        }
        firstFrameStartMillis = System.currentTimeMillis()
        analytics?.trackEvent("intl_video_play_start", analyticsParams)
    }

    fun reportFirstFrame() {
        // Example: start at 1000 ms and first frame at 1350 ms gives a cost of 350 ms. Later
        // frames are skipped because the timestamp is then cleared.
        if (firstFrameStartMillis > 0L && started) {
            analytics?.run {
                val params = HashMap<String, Any>(analyticsParams)
                params["first_frame_time_cost"] = System.currentTimeMillis() - firstFrameStartMillis
                trackEvent("intl_video_play_first_frame", params)
            }

            // Cleared even when analytics is null, so at most one report is attempted per start.
            firstFrameStartMillis = -1L
        }
    }

    fun reportError(errorMessage: String?) {
        if (!started) {
            return
        }

        analytics?.run {
            val params = HashMap<String, Any>(analyticsParams)
            if (!errorMessage.isNullOrEmpty()) {
                params["error_message"] = errorMessage
            }
            trackEvent("intl_video_play_error", params)
        }

        // Ends the session so a following start begins a fresh one.
        reset()
    }

    fun reset() {
        started = false
        firstFrameStartMillis = -1L
    }
}
