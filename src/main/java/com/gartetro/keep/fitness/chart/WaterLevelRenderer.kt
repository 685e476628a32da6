package com.gartetro.keep.fitness.chart

import android.graphics.Canvas
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Draws each bar as a column with round ends, filled from the bottom up to its value like a water
 * level. With showAllTick every slot of the x axis from 0 on first gets an empty column in the
 * overlay colour, so days without data still show their place.
 */
class WaterLevelRenderer(chart: BarChart,
                         animator: ChartAnimator,
                         viewPortHandler: ViewPortHandler,
                         private val showAllTick: Boolean) : BarChartRenderer(chart, animator, viewPortHandler) {

    override fun drawDataSet(c: Canvas, dataSet: BarDataSet, index: Int) {
        val axis = mChart.xAxis
        if (showAllTick) {
            mBarPaint.color = ChartTheme.overlayColor
            var slot = Math.max(0f, Math.ceil(axis.axisMinimum.toDouble()).toFloat())
            while (slot <= axis.axisMaximum) {
                prepareBarRect(slot, mChart.axisLeft.axisMinimum, mChart.axisLeft.axisMaximum)
                c.drawRoundRect(mBarRect, mBarRect.width() / 2, mBarRect.width() / 2, mBarPaint)
                slot += 1f
            }
        }
        mBarPaint.color = dataSet.color
        for (entry in dataSet.values) {
            if (entry.y <= 0f) {
                continue
            }
            prepareBarRect(entry.x, mChart.axisLeft.axisMinimum, entry.y * mAnimator.phaseY)
            c.drawRoundRect(mBarRect, mBarRect.width() / 2, mBarRect.width() / 2, mBarPaint)
        }
    }
}
