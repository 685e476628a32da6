/*
 * Shows the selected feedback option's title in the text_item_log_feedback view; model.feedBack
 * must be non-null, since the !! throws a NullPointerException otherwise.
 */
package com.gartetro.keep.workouts.intro

import android.widget.TextView
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.workouts.model.TrainingFeedbackModel
import com.gartetro.keep.workouts.view.TrainingLogFeedbackView

class TrainingLogFeedbackPresenter(view : TrainingLogFeedbackView) : BasePresenter<TrainingLogFeedbackView, TrainingFeedbackModel>(view){

    override fun bind(model: TrainingFeedbackModel) {
        view.findViewById<TextView>(R.id.text_item_log_feedback).text = model.feedBack!!.optionTitle
    }

}
