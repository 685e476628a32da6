/*
 * Binds a body weight row by reading the weight history and showing the latest weight with a trend
 * arrow in the user's unit. It also stores that weight in preferences and feeds the whole history
 * to the chart. The arrow, value text and stored weight depend on lastOne having a value. The
 * chart and both click listeners are set on every bind.
 */
package com.gartetro.keep.main.mvp.presenter

import android.widget.ImageView
import android.widget.TextView
import com.gartetro.keep.R
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.uilib.KeepFontTextView
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.domain.utils.UnitUtils
import com.gartetro.keep.fitness.FitnessChartType
import com.gartetro.keep.fitness.FitnessFragment
import com.gartetro.keep.fitness.WeightLogActivity
import com.gartetro.keep.home.mvp.view.HomeBodyWeightChartView
import com.gartetro.keep.main.mvp.model.HomeBodyWeightModel
import com.gartetro.keep.main.mvp.view.HomeBodyWeightView

class HomeBodyWeightPresenter(view: HomeBodyWeightView) : BasePresenter<HomeBodyWeightView, HomeBodyWeightModel>(view) {

    override fun bind(model: HomeBodyWeightModel) {

        val bodyWeight = model.bodyWeight

        val list = ArrayList<Double>()
        for (item in bodyWeight.history)
            list.add(item.value)


        // 与倒数第二条记录比较, 只有一条记录时与该条比较
        var previousValue = 0.0
        // With an empty history the baseline stays 0.0, so any positive latest weight turns the
        // arrow up. Example: history 70.0, 71.5, 72.0 gives baseline 71.5.
        if (list.size > 0) {
            previousValue = if (list.size > 1) {
                list[list.size-2]
            } else {
                list[list.size-1]
            }
        }

        // If lastOne or its value is null, the arrow, value text and stored weight keep what they
        // held before.
        bodyWeight.lastOne?.value?.let {
            val iconView = view.findViewById<ImageView>(R.id.imgHomeBodyWeightDecline)
            if (it < previousValue) {
                // 下降, 朝下
                iconView.rotation = 0f
            } else if (it > previousValue) {
                // 上升, 朝上
                iconView.rotation = 180f
            } else {
                // 不变, 水平
                iconView.rotation = 270f
            }

            if (UnitUtils.isImperialUnit()) {
                view.findViewById<TextView>(R.id.textHomeBodyWeightUnit).text = view.context.getString(R.string.lbs)
                // it is in kilograms. The lbs text is the plain toString of the converted Double,
                // without one-decimal formatting.
                view.findViewById<KeepFontTextView>(R.id.textHomeBodyWeightValue).text = UnitUtils.kgToLbs(it).toString()
            } else {
                view.findViewById<TextView>(R.id.textHomeBodyWeightUnit).text = view.context.getString(R.string.kg)
                view.findViewById<KeepFontTextView>(R.id.textHomeBodyWeightValue).text = UnitUtils.formatOneDecimal(it)
            }

            // Stored in kg whatever the display unit, then applyChanges commits it.
            PreferenceHub.bodyDataProvider.setWeightInKg(it.toFloat())
            PreferenceHub.bodyDataProvider.applyChanges()
        }

        view.findViewById<HomeBodyWeightChartView>(R.id.chartHomeBodyWeight).setValues(list)

        view.findViewById<ImageView>(R.id.imgHomeBodyWeightMore).setOnClickListener {
            WeightLogActivity.open(view.context)
        }

        view.setOnClickListener {
            FitnessFragment.open(view.context, FitnessChartType.WEIGHT)
        }

    }
}
