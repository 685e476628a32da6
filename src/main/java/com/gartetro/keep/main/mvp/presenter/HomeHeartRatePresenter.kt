/*
 * Binds the heart rate row: it shows the last reading, plots the history without zero readings,
 * and opens the heart rate chart on click. The click listener is set before historyData is read.
 */
package com.gartetro.keep.main.mvp.presenter

import com.gartetro.keep.R
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.uilib.KeepFontTextView
import com.gartetro.keep.fitness.FitnessChartType
import com.gartetro.keep.fitness.FitnessFragment
import com.gartetro.keep.main.mvp.model.HomeHeartRateModel
import com.gartetro.keep.main.mvp.view.HomeHeartRateView
import com.gartetro.keep.main.view.HomeHeartRateChartView
import java8.util.stream.Collectors
import java8.util.stream.StreamSupport

class HomeHeartRatePresenter(view: HomeHeartRateView) : BasePresenter<HomeHeartRateView, HomeHeartRateModel>(view) {

    override fun bind(model: HomeHeartRateModel) {
        view.setOnClickListener {
            FitnessFragment.open(view.context, FitnessChartType.HEART_RATE)
        }

        val heartRate = model.historyData
        // The latest value is shown unfiltered, so a zero reading still appears here though not in
        // the chart.
        view.findViewById<KeepFontTextView>(R.id.textHomeHeartRateValue).text = heartRate.lastOne.value.toString()

        val values = ArrayList<HomeHeartRateChartView.DataPoint2>()

        // 过滤掉值为 0 的数据
        val filterZeroData = StreamSupport.stream(heartRate.history)
            .filter {
                it.value > 0
            }
            .collect(Collectors.toList())
        // X is the index in the filtered list, so dropped zeros leave no gap: 72, 0, 80 becomes
        // (0, 72) and (1, 80).
        for(index in filterZeroData.indices){
            values.add(HomeHeartRateChartView.DataPoint2(index.toFloat(), filterZeroData[index].value.toFloat()))
        }

        view.findViewById<HomeHeartRateChartView>(R.id.chartHomeHeartRate).setValues(values)
    }
}
