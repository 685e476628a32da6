package com.gartetro.keep.home.mvp.presenter

import android.widget.TextView
import com.gartetro.keep.R
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.home.mvp.model.HomeTrainItemModel
import com.gartetro.keep.home.mvp.view.HomeTrainItemView
import com.gartetro.keep.schema.SchemaRouter2

/**
 * Shows a joined workout and opens its intro on a click. clickListener is called after the intro
 * is opened, so the list can reload what the user changes there.
 */
class HomeTrainPresenter(view: HomeTrainItemView, private val clickListener: (() -> Unit)?) : BasePresenter<HomeTrainItemView, HomeTrainItemModel>(view) {

    override fun bind(model: HomeTrainItemModel) {
        val workout = model.workoutItem
        view.findViewById<TextView>(R.id.textHomeTrainName).text = workout.name
        view.findViewById<KeepImageView>(R.id.imgHomeTrain).loadUrl(workout.picture)
        view.setOnClickListener {
            SchemaRouter2.openSchema(view.context, "keepintl://workouts/" + workout.id)
            clickListener?.invoke()
        }
    }
}
