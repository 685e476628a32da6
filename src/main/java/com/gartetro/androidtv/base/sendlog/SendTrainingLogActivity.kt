/*
 * Shows a finished workout's summary on the TV and uploads its log as soon as the screen opens.
 * onCreate reads the LogDataModel from the launching Intent and fills the views. It then creates
 * the view model and submits the log. While the request runs, the continue button is hidden and a
 * progress wheel is shown, and any result emitted by logLiveData swaps them back. Pressing centre
 * or Enter closes the screen at any point.
 */
package com.gartetro.androidtv.base.sendlog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Observer
import com.gartetro.androidtv.base.R
import com.gartetro.androidtv.base.activity.BaseTVActivity
import com.gartetro.keep.common.utils.DateUtils3
import kotlinx.android.synthetic.main.activity_send_training_log.*
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class SendTrainingLogActivity : BaseTVActivity() {
    private var logData: LogDataModel? = null
    private lateinit var viewModel: SendTrainingLogViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_training_log)

        // setupViewModel must run before submitLog, which uses the lateinit viewModel; if
        // bindLogData finished the screen, logData stays null and submitLog sends nothing.
        bindLogData()
        setupViewModel()
        submitLog()
    }

    private fun bindLogData() {
        logData = intent.getSerializableExtra("intent.key.train.data") as LogDataModel
        if (logData == null) {
            finish()
            return
        }
        imgWorkoutCover.loadUrlWithPlaceholder(logData?.cover, R.drawable.bg_training_log)
        textWorkoutName.text = logData?.name
        // The finish time shown is the moment this screen opens, not a value from the log data,
        // and it is displayed in the device's locale and time zone.
        val dateStr: String = DateUtils3.formatMillis("yyyy-MM-dd'T'HH:mm:ss'.000Z'", System.currentTimeMillis())
        val date: Date? = DateUtils3.parseDate("yyyy-MM-dd'T'HH:mm:ss'.000Z'", dateStr)
        textDoneDate.text = DateUtils3.formatDateWith("yyyy.MM.dd HH:mm", date, Locale.getDefault(), TimeZone.getDefault())
        textDuration.text = toMinutes(logData?.duration ?: 0).toString()
        textSteps.text = logData?.exerciseCount.toString()
    }

    private fun setupViewModel() {
        viewModel = SendTrainingLogViewModel()
        // Any emission, success or error, restores the continue button; the result itself is not
        // checked.
        viewModel.logLiveData.observe(this, Observer { showProgress(false) })
    }

    private fun submitLog() {
        logData?.also {
            viewModel.submitLog(it)
            showProgress(true)
        }
    }

    private fun showProgress(show: Boolean) {
        btnContinue.visibility = if (show) View.INVISIBLE else View.VISIBLE
        progressWheel.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    override fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean {
        if (keyEvent.action == KeyEvent.ACTION_DOWN) {
            val key = keyEvent.keyCode
            // Finishes on key-down even while the upload is still running, and the event is still
            // passed on to the default handling.
            if (key == KeyEvent.KEYCODE_DPAD_CENTER || key == KeyEvent.KEYCODE_ENTER) {
                finish()
            }
        }
        return super.dispatchKeyEvent(keyEvent)
    }

    companion object {
        /**
         * Treats duration as seconds and rounds to whole minutes half-up: 89 gives 1.48, so 1, and
         * 90 gives 1.5, so 2. Anything under 60, zero or negative included, becomes 1.
         */
        fun toMinutes(duration: Int): Int = if (duration < 60) {
            1
        } else {
            Math.round(duration / 60F)
        }

        fun start(context: Context, logData: LogDataModel) {
            Intent(context, SendTrainingLogActivity::class.java).also {
                it.putExtra("intent.key.train.data", logData)
                context.startActivity(it)
            }
        }
    }
}
