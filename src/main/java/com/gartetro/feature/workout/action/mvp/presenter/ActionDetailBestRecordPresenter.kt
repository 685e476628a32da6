/*
 * Fills the best record row. With a record, it rebuilds the value views in the wrapper, using one
 * reps value or a minutes and seconds pair. It then shows the date in 12sp and makes the row open
 * the record's schema. Without a record, it empties the wrapper, drops the click listener and
 * shows a no-record text in 14sp. Each branch sets every view it uses, so a view bound before
 * keeps nothing from the other branch.
 */
package com.gartetro.feature.workout.action.mvp.presenter

import android.widget.LinearLayout
import android.widget.TextView

import com.gartetro.feature.workout.R
import com.gartetro.feature.workout.action.mvp.model.ActionDetailBestRecordModel
import com.gartetro.feature.workout.action.mvp.view.ActionDetailBestRecordView
import com.gartetro.feature.workout.action.widget.ActionBestRecordValueView
import com.gartetro.keep.common.utils.ResourceHelper
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.schema.SchemaRouter2

class ActionDetailBestRecordPresenter(view: ActionDetailBestRecordView) : BasePresenter<ActionDetailBestRecordView,
    ActionDetailBestRecordModel>(view) {

    override fun bind(model: ActionDetailBestRecordModel) {
        val bestRecord = model.bestRecord
        if (bestRecord != null) {
            // Emptied before adding so that binding again does not add a second set of value
            // views.
            view.findViewById<LinearLayout>(R.id.layoutBestRecordValueWrapper).removeAllViews()

            var recordValue = bestRecord.recordValue
            // repsType picks a single reps value; otherwise recordValue is read as seconds and
            // split into minutes and seconds.
            if (model.repsType) {
                val recordItemView = ActionBestRecordValueView.inflate(view.context)
                recordItemView.setValueAndUnit(recordValue, ResourceHelper.getString2(R.string.reps))
                view.findViewById<LinearLayout>(R.id.layoutBestRecordValueWrapper).addView(recordItemView)
            } else {
                // For 125 this gives 125 / 60 = 2, then 2 % 60 = 2 minutes, and the next line
                // leaves 125 % 60 = 5 seconds.
                val minute = recordValue / 60 % 60
                recordValue %= 60
                recordValue %= 60
                val recordItemViewMin = ActionBestRecordValueView.inflate(view.context)
                recordItemViewMin.setValueAndUnit(minute, ResourceHelper.getString2(R.string.intl_minutes_unit))
                view.findViewById<LinearLayout>(R.id.layoutBestRecordValueWrapper).addView(recordItemViewMin)
                val recordItemViewSec = ActionBestRecordValueView.inflate(view.context)
                recordItemViewSec.setValueAndUnit(recordValue, ResourceHelper.getString2(R.string.sec))
                view.findViewById<LinearLayout>(R.id.layoutBestRecordValueWrapper).addView(recordItemViewSec)
            }
            // Both branches set the size, because the empty branch uses 14sp and a view bound
            // again must not keep it.
            view.findViewById<TextView>(R.id.textBestRecordDate).textSize = 12f
            view.findViewById<TextView>(R.id.textBestRecordDate).text = bestRecord.date

            view.setOnClickListener {
                SchemaRouter2.openSchema(view.context, bestRecord.schema)
            }
        } else {
            view.findViewById<LinearLayout>(R.id.layoutBestRecordValueWrapper).removeAllViews()
            // Removed so that a row with no record does not open the schema from an earlier bind.
            view.setOnClickListener(null)
            view.findViewById<TextView>(R.id.textBestRecordDate).textSize = 14f
            view.findViewById<TextView>(R.id.textBestRecordDate).setText(R.string.no_record_at_present)
        }
    }
}
