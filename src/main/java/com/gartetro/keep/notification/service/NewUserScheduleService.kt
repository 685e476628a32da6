/*
 * Runs a scheduled job that reads a JSON string from the job extras, parses it into a
 * LocalPushInfo, and sends the new-user push. The work runs synchronously inside onStartJob.
 */
package com.gartetro.keep.notification.service

import android.app.job.JobParameters
import android.app.job.JobService
import androidx.annotation.RequiresApi
import com.gartetro.keep.common.utils.json.JsonUtils
import com.gartetro.keep.data.model.config.LocalPushConfigEntity
import com.gartetro.keep.notification.utils.NewUserPushSender

@RequiresApi
class NewUserScheduleService : JobService() {

    override fun onStartJob(params: JobParameters): Boolean {
        val json = params.extras.getString("localPushInfo")
        val info = JsonUtils.fromJson<LocalPushConfigEntity.LocalPushInfo>(json, LocalPushConfigEntity.LocalPushInfo::class.java)
        // If parsing yields null, nothing is sent, but the job is still marked finished.
        if (null != info) NewUserPushSender.sendNewUserPush(this, info)
        jobFinished(params, false)
        // Returning false says no work is still running; the false given to jobFinished asks for
        // no reschedule.
        return false
    }

    /**
     * Returning false means an interrupted job is not rescheduled.
     */
    override fun onStopJob(params: JobParameters): Boolean = false

}
