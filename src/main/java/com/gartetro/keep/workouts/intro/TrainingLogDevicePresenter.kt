/*
 * Shows a device title and icon in the text_training_log_device child, which is looked up twice
 * per bind.
 */
package com.gartetro.keep.workouts.intro

import com.gartetro.keep.common.utils.ResourceHelper
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.workouts.model.TrainingDevicesModel
import com.gartetro.keep.workouts.view.TrainingLogDeviceView

class TrainingLogDevicePresenter (view : TrainingLogDeviceView) : BasePresenter<TrainingLogDeviceView, TrainingDevicesModel>(view) {

    override fun bind(model: TrainingDevicesModel) {
        view.findViewById<TrainingLogDeviceView>(R.id.text_training_log_device).setText(model.titleRes)
        // setCompoundDrawables draws nothing unless the drawable has bounds, which is why the icon
        // comes from getDrawableWithBounds; it is placed on the left, and the other sides are
        // cleared.
        view.findViewById<TrainingLogDeviceView>(R.id.text_training_log_device).setCompoundDrawables(ResourceHelper.getDrawableWithBounds(model.iconRes),null,null,null)
    }

}
