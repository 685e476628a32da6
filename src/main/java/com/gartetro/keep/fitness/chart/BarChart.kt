/*
 * Subclasses the MPAndroidChart bar chart and, at construction, swaps in LimitLineRenderer for the
 * left axis and a WaterLevelRenderer that receives showAllTick.
 */
package com.gartetro.keep.fitness.chart

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet

@SuppressLint("ViewConstructor")
class BarChart(context: Context?,
               showAllTick: Boolean = false,
               attrs: AttributeSet? = null,
               defStyle: Int = 0) : com.github.mikephil.charting.charts.BarChart(context, attrs, defStyle) {

    init {
        mAxisRendererLeft = LimitLineRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer)
        mRenderer = WaterLevelRenderer(this, mAnimator, mViewPortHandler, showAllTick)
    }

}
