package com.gartetro.keep.main.view

import android.content.Context
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.gartetro.keep.R
import com.gartetro.keep.home.mvp.model.MetricsModel
import com.gartetro.keep.schema.SchemaRouter2

/**
 * Fills the home header with the training totals. MetricsModel carries them as HomePresenter maps
 * them: startIndex total minutes, endIndex training days, limit longest streak, total the share of
 * keepers beaten, label the schema of the training data page.
 */
class HomeHeaderBinder(context: Context, data: MetricsModel, dataArea: LinearLayout, toolbar: Toolbar,
                       collapsingToolbarLayout: CollapsingToolbarLayout, textTrainingDays: TextView,
                       textLongestStreak: TextView, textInsightBeatKeepers: TextView) {
    init {
        collapsingToolbarLayout.title = data.startIndex.toString()
        textTrainingDays.text = data.endIndex.toString()
        textLongestStreak.text = data.limit.toString()
        textInsightBeatKeepers.text = context.getString(R.string.home_beat_keepers, data.total)
        if (!TextUtils.isEmpty(data.label)) {
            dataArea.setOnClickListener { SchemaRouter2.openSchema(context, data.label) }
            toolbar.setOnClickListener { SchemaRouter2.openSchema(context, data.label) }
        }
    }
}
