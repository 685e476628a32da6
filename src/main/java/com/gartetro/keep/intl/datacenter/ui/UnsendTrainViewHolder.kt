/*
 * Shows one locally stored training log that has not been sent yet in a list row, and turns taps
 * on the row into EventBus events. The constructor binds the views and listeners once. bindData
 * then stores the row's object and, for a TrainLogEntry, fills the texts and the icon. Both
 * listeners read the stored object, so bindData must run before the row can be clicked.
 */
package com.gartetro.keep.intl.datacenter.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gartetro.keep.common.utils.DateUtils2
import com.gartetro.keep.common.utils.FormatUtils
import com.gartetro.keep.commonui.widget.BaseDialog
import com.gartetro.keep.data.db.log.TrainLogEntry
import com.gartetro.keep.intl.datacenter.R
import com.gartetro.keep.intl.datacenter.event.LocalLogDataEvent
import com.gartetro.keep.intl.datacenter.event.TypedLocalData

import de.greenrobot.event.EventBus

class UnsendTrainViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var calorieView: TextView? = null
    private var dateView: TextView? = null
    private var durationView: TextView? = null
    /**
     * Object from the last bindData call, of any type. The listeners send it unchanged.
     */
    private var data: Any? = null
    private val context: Context = itemView.context
    private var nameView: TextView? = null
    private var paceView: TextView? = null
    private var typeImageView: ImageView? = null

    init {
        bindViews(itemView)
    }

    private fun bindViews(view: View) {
        dateView = view.findViewById(R.id.item_wait_send_date_text)
        nameView = view.findViewById(R.id.unsend_train_name)
        durationView = view.findViewById(R.id.unsend_train_duration)
        calorieView = view.findViewById(R.id.unsend_train_calorie)
        paceView = view.findViewById(R.id.unsend_train_pace)
        typeImageView = view.findViewById(R.id.item_wait_send_type_img)

        val rootLayout = view.findViewById<RelativeLayout>(R.id.layout_item_no_send_data)
        // A tap posts the bound object in a LocalLogDataEvent.
        rootLayout.setOnClickListener { EventBus.getDefault().post(LocalLogDataEvent(data!!)) }
        rootLayout.setOnLongClickListener {
            // adapterPosition is read when the confirm button is pressed, not at the long press,
            // so it gives the row's position at that moment.
            BaseDialog.ConfirmDialogBuilder(context)
                    .setMessage(R.string.intl_ok_to_delete_this_record)
                    .setPositiveText(R.string.intl_confirm)
                    .setNegativeText(R.string.intl_cancel)
                    .setOnPositiveClickListener { EventBus.getDefault().post(TypedLocalData(adapterPosition, data!!)) }
                    .build()
                    .show()
            // Returning true consumes the long press, so the click listener does not also fire.
            true
        }
    }

    fun bindData(objectData: Any) {
        data = objectData
        // Other types are only stored for the listeners and leave the views as last bound.
        if (objectData is TrainLogEntry) {
            dateView!!.text = DateUtils2.formatShortDateTime(objectData.serverEndTime)
            nameView!!.text = objectData.doneDate
            // toInt truncates, so a progress of 12.9 shows as 12.
            calorieView!!.text = objectData.progress.toInt().toString()
            durationView!!.text = FormatUtils.formatDuration(objectData.useType.toLong())
            // Collapses the pace column to zero width and zero margin for training entries.
            val layoutParams = paceView!!.layoutParams as RelativeLayout.LayoutParams
            layoutParams.width = 0
            layoutParams.leftMargin = 0
            typeImageView!!.setImageResource(R.drawable.ic_run_data_list_train)
        }
    }
}
