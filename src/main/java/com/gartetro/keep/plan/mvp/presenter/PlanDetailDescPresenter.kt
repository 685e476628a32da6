/*
 * Shows a plan description and, when the model has a non-empty subtitle, makes the view open
 * TrainDetailActivity with that subtitle in a Bundle under the "train_detail" key.
 */
package com.gartetro.keep.plan.mvp.presenter

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.plan.mvp.model.DescriptionModel
import com.gartetro.keep.plan.mvp.view.PlanDetailDescView
import com.gartetro.keep.utils.ActivityLauncher
import com.gartetro.keep.workouts.activity.TrainDetailActivity

class PlanDetailDescPresenter(view: PlanDetailDescView) : BasePresenter<PlanDetailDescView, DescriptionModel>(view) {

    override
    fun bind(model: DescriptionModel) {
        val textContent = view.findViewById<TextView>(R.id.textPlanDetailContent)
        textContent.text = model.description
        // TextUtils.isEmpty treats null and "" alike. Both remove the title's compound drawables
        // and clear the listener on view.view, so a view that first bound a model with a subtitle
        // does not keep its old click target.
        if (TextUtils.isEmpty(model.subtitle)) {
            view.findViewById<TextView>(R.id.textPlanDetailTitle).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            view.view.setOnClickListener(null)
        } else {
            // The lambda captures this bound model and reads its subtitle only when tapped.
            view.view.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("train_detail", model.subtitle)
                ActivityLauncher.startActivity(view.context, TrainDetailActivity::class.java, bundle)
            }
        }
    }
}
