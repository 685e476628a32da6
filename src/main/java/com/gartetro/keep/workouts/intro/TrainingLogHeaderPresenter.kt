/*
 * Binds a training log header model to its view: it sets the header text and a leading icon, and
 * shows or hides a doubtful marker image. When the model is flagged doubtful, tapping the marker
 * opens a cancelable confirm dialog that shows the model's tip text. Otherwise the marker is
 * hidden and its click listener is cleared.
 */
package com.gartetro.keep.workouts.intro

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gartetro.keep.common.utils.ResourceHelper
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.widget.BaseDialog
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.workouts.model.TrainingItemHeaderModel
import com.gartetro.keep.workouts.view.TrainingLogItemHeaderView

class TrainingLogHeaderPresenter(view: TrainingLogItemHeaderView) :
    BasePresenter<TrainingLogItemHeaderView, TrainingItemHeaderModel>(view) {
    override fun bind(model: TrainingItemHeaderModel) {
        view.findViewById<TextView>(R.id.text_item_log_header)
            .setText(model.titleRes)
        view.findViewById<TextView>(R.id.text_item_log_header)
            .setCompoundDrawables(ResourceHelper.getDrawableWithBounds(model.iconRes), null, null, null)
        if (model.isDoubtful) {
            view.findViewById<ImageView>(R.id.img_item_log_doubtful).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.img_item_log_doubtful).setOnClickListener { showConfirmDialog(model.doubtfulTips) }
        } else {
            // INVISIBLE keeps the marker's space in the layout, so the header text does not shift
            // between doubtful and normal rows.
            view.findViewById<ImageView>(R.id.img_item_log_doubtful).visibility = View.INVISIBLE
            // Clearing the listener stops a later non-doubtful bind of the same view from still
            // opening tips captured from an earlier doubtful model.
            view.findViewById<ImageView>(R.id.img_item_log_doubtful).setOnClickListener(null)
        }
    }

    /**
     * The dialog has only a positive button, and it can also be dismissed by cancel.
     */
    private fun showConfirmDialog(text: String) {
        val context = view.context
        BaseDialog.ConfirmDialogBuilder(context)
            .setMessage(text)
            .setCancelable(true)
            .setPositiveText(R.string.intl_confirm)
            .build()
            .show()
    }
}
