/*
 * Sends playback analytics for one video URI: start, time to first frame, and error. reportStart
 * arms the reporter once and stamps the start time. reportFirstFrame sends the elapsed time and
 * clears the stamp, so it fires at most once per start. reportError and reset disarm the reporter,
 * so the next reportStart counts again.
 */
package com.gartetro.player

import com.gartetro.framework.KRouter
import com.gartetro.framework.services.AnalyticsService

class Reporter(private val uri : String, playerTag : String?) {

    private var started = false

    private var startTime : Long = -1
    /**
     * When no analytics service is available, events are dropped, but the started and time state
     * still updates.
     */
    private val analytics : AnalyticsService? = KRouter.createService(AnalyticsService::class.java)

    /**
     * Shared by every event; player_tag is added only when a non-empty tag is given.
     */
    private val params : HashMap<String, Any> = HashMap<String, Any>().apply {
        playerTag?.let {
            if (it.isNotEmpty()) {
                this["player_tag"] = it
            }
        }
        this["video_uri"] = uri
    }

    fun reportStart() {
        if (started) {
            return
        }
        started = true
        startTime = System.currentTimeMillis()
        analytics?.trackEvent("intl_video_play_start", params)
    }

    fun reportFirstFrame() {
        if (startTime <= 0 || !started) {
            return
        }
        analytics?.let {
            // Copied so the extra key never leaks into the shared params. For example, a start at
            // 1000 ms and a first frame at 1750 ms give 750.
            val firstFrameParams = HashMap(params)
            firstFrameParams["first_frame_time_cost"] = System.currentTimeMillis() - startTime
            it.trackEvent("intl_video_play_first_frame", firstFrameParams)
        }
        // Clearing the stamp makes later READY states, such as after rebuffering, no-ops until the
        // next start.
        startTime = -1
    }

    fun reportError(errorMessage: String?) {
        if (!started) {
            return
        }
        analytics?.let {
            val errorParams = HashMap(params)
            if (!errorMessage.isNullOrEmpty()) {
                errorParams["error_message"] = errorMessage
            }
            it.trackEvent("intl_video_play_error", errorParams)
        }
        reset()
    }

    fun reset() {
        started = false
        startTime = -1
    }
}
