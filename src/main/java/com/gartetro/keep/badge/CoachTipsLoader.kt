/*
 * Polls the training or yoga coach-tips endpoint until the server says a tip should be shown, and
 * reports the outcome to CoachTipsCallback. start arms a main-thread timer and fires the first
 * request; error responses and not-yet-ready tips schedule another request RETRY_DELAY later. The
 * timedOut and shown flags are shared between the timer and the response path so that whichever
 * comes first decides the outcome: a delivered tip makes the timer do nothing, and a fired timer
 * makes later requests and results do nothing.
 */
package com.gartetro.keep.badge

import android.os.Handler
import android.os.Looper
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.badge.CoachTipsEntity

class CoachTipsLoader(private val coachTipsCallback: CoachTipsCallback, private val trainingLog: String, private val workoutId: String) {
    /**
     * Set only by the timer; once true, requests and loaded results are ignored.
     */
    private var timedOut: Boolean = false
    /**
     * Set once a tip is delivered, so the timer does not also report null.
     */
    private var shown: Boolean = false

    /**
     * Each call arms its own timer and starts its own polling chain.
     */
    fun start() {
        // Give up and report no tips if none were shown within the timeout
        val handler: Handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ onTimeout() }, Companion.TIME_OUT_MILLIS.toLong())
        // The timer is armed before the first request, so a request that never answers still
        // yields a null report after three seconds.
        requestCoachTips()
    }

    private fun onTimeout() {
        if (shown) return

        timedOut = true
        coachTipsCallback.onCoachTips(null)
    }

    private fun requestCoachTips() {
        // Checked on every attempt, including delayed retries, so polling ends once the timeout
        // has fired.
        if (timedOut) return

        // Both branches differ only in the service; AppVariant picks training or yoga.
        if (AppVariant.isTrainingApp) {
            ApiClient.ApiProvider.getTrainingService().getCoachTips(trainingLog, workoutId)
                    .enqueue(object : KeepCallback<CoachTipsEntity?>() {
                        // A null body ends polling without a report; only the timeout then calls
                        // back, with null.
                        override fun onSuccess(result: CoachTipsEntity?) {
                            if (result != null) onCoachTipsLoaded(result.data)
                        }

                        // Any error status retries after RETRY_DELAY; the loop ends only when the
                        // timeout flag is set.
                        override fun onErrorCode(statusCode: Int) {
                            val handler: Handler = Handler(Looper.getMainLooper())
                            handler.postDelayed({ requestCoachTips() }, Companion.RETRY_DELAY.toLong())
                        }
                    })
        } else {
            ApiClient.ApiProvider.getYogaService().getCoachTips(trainingLog, workoutId)
                    .enqueue(object : KeepCallback<CoachTipsEntity?>() {
                        override fun onSuccess(result: CoachTipsEntity?) {
                            if (result != null) onCoachTipsLoaded(result.data)
                        }

                        override fun onErrorCode(statusCode: Int) {
                            val handler: Handler = Handler(Looper.getMainLooper())
                            handler.postDelayed({ requestCoachTips() }, Companion.RETRY_DELAY.toLong())
                        }
                    })
        }
    }

    private fun onCoachTipsLoaded(coachTipsData: CoachTipsEntity.CoachTipsData?) {
        // Null data stops polling; the timeout then reports null. Nothing follows a timeout.
        if (coachTipsData == null || timedOut) return

        if (coachTipsData.isShowKoachTip) {
            // Set before calling back, so a timer firing afterwards returns early.
            shown = true
            coachTipsCallback.onCoachTips(coachTipsData)
        } else {
            // Tips not ready yet, poll again
            val handler: Handler = Handler(Looper.getMainLooper())
            handler.postDelayed({ requestCoachTips() }, Companion.RETRY_DELAY.toLong())
        }
    }

    /**
     * Receives the ready tip data, or null when the timeout comes first.
     */
    interface CoachTipsCallback {
        fun onCoachTips(coachTipsData: CoachTipsEntity.CoachTipsData?)
    }

    companion object {
        /**
         * Both values are milliseconds for Handler.postDelayed: one second between polls, three
         * seconds overall.
         */
        private val RETRY_DELAY: Int = 1000
        private val TIME_OUT_MILLIS: Int = 3000
    }
}
