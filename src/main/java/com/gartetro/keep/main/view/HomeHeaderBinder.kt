/*
 * Does all its work in init, so constructing it binds the header once: the totals go into the
 * collapsing title and the text views, and the defeat percent is formatted into the
 * home_beat_keepers string.
 */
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
 * Fills the home header with the training totals; the schema opens the training data page.
 */
class HomeHeaderBinder(context: Context, data: MetricsModel, dataArea: LinearLayout, toolbar: Toolbar,
                       collapsingToolbarLayout: CollapsingToolbarLayout, textTrainingDays: TextView,
                       textLongestStreak: TextView, textInsightBeatKeepers: TextView) {
    init {
        collapsingToolbarLayout.title = data.totalMinutes.toString()
        textTrainingDays.text = data.totalDays.toString()
        textLongestStreak.text = data.maxCombo.toString()
        textInsightBeatKeepers.text = context.getString(R.string.home_beat_keepers, data.defeatPercent)
        // A null or empty schema skips both listeners, and any listener set earlier is left in
        // place.
        if (!TextUtils.isEmpty(data.schema)) {
            dataArea.setOnClickListener { SchemaRouter2.openSchema(context, data.schema) }
            // The toolbar opens the same schema as the data area.
            toolbar.setOnClickListener { SchemaRouter2.openSchema(context, data.schema) }
        }
    }
}
