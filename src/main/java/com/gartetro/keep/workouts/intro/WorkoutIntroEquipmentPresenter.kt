/*
 * Shows the workout's equipment text, formatted from the model's equipment list together with its
 * dynamic data.
 */
package com.gartetro.keep.workouts.intro

import android.text.TextUtils
import com.gartetro.keep.common.utils.ResourceHelper
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.data.model.training.BaseDynamicDataWithEquipment
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.workouts.helper.WorkoutTextFormatter
import com.gartetro.keep.workouts.model.EquipmentModel
import com.gartetro.keep.workouts.view.WorkoutIntroEquipmentView

class WorkoutIntroEquipmentPresenter(view: WorkoutIntroEquipmentView) : BasePresenter<WorkoutIntroEquipmentView, EquipmentModel>(view) {
    override fun bind(model: EquipmentModel) {
        var equipmentContent = WorkoutTextFormatter.formatEquipment(model.equipments, model.dynamicData)
        // TextUtils.isEmpty is true for both null and an empty string, so either case falls back
        // to the localized no-equipment text.
        if (TextUtils.isEmpty(equipmentContent)) {
            equipmentContent = ResourceHelper.getString(R.string.intl_no_equipment)
        }
        view.textEquipment.text = equipmentContent

    }
}
