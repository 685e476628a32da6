/*
 * Wraps a material date picker dialog that opens on the given calendar's day and reports the
 * picked date through OnDateSelectedListener. The dialog is built once, at construction, and is
 * shown on demand through the host FragmentActivity's fragment manager. When a date is picked,
 * DateSetListenerAdapter turns the year, month and day into a Calendar. It then passes the
 * formatDate label, the epoch millis and the raw parts to the listener.
 */
package com.gartetro.keep.commonui.widget

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.gartetro.keep.common.extensions.unwrapContext
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.Calendar

class DatePickerHelper(
    private val context: Context,
    onDateSetListener: OnDateSelectedListener,
    calendar: Calendar
) {

    private val listener = DateSetListenerAdapter(onDateSetListener)
    private val datePickerDialog: DatePickerDialog = DatePickerDialog
        .newInstance(
            listener,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).apply {
            // Closes the dialog when the host pauses, rather than keeping it open across the
            // pause.
            dismissOnPause(true)
            // The limit is the moment this helper was constructed, so later dates cannot be
            // picked.
            setMaxDate(Calendar.getInstance())
        }

    /**
     * show the date picker dialog.
     */
    fun show() {
        val activity = context.unwrapContext()
        // If unwrapping the context does not give a FragmentActivity, show does nothing and no
        // dialog appears.
        if (activity is FragmentActivity) {
            datePickerDialog.show(
                activity.supportFragmentManager, ""
            )
        }
    }

    interface OnDateSelectedListener {
        /**
         * month is zero-based as in Calendar, so January arrives as 0.
         */
        fun onDateSelected(dateStr: String, timeStemp: Long, year: Int, month: Int, day: Int)
    }
}

private class DateSetListenerAdapter(private val listener: DatePickerHelper.OnDateSelectedListener) :
    DatePickerDialog.OnDateSetListener {

    override fun onDateSet(dialog: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {

        // set changes only the date fields, so timeStemp keeps the current time of day on the
        // picked date.
        val calendar = Calendar.getInstance().apply {
            set(year, monthOfYear, dayOfMonth)
        }
        listener.onDateSelected(
            formatDate(calendar.timeInMillis),
            calendar.timeInMillis, year, monthOfYear, dayOfMonth
        )
    }
}
