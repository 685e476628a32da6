/*
 * Marker popup for a highlighted chart entry. refreshContent fills the TextView with the x label
 * from the shared axis formatter and the y value with a unit suffix. Spans style the label and the
 * value separately. getOffset and draw then place the box: it is centred horizontally on the point
 * and pinned to the top of the canvas when stickAtTop is true, otherwise it sits just above the
 * point.
 */
package com.gartetro.keep.fitness.chart

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.fitness.FitnessChartType

@SuppressLint("ViewConstructor")
class ChartMarkView(context: Context,
                    private val valueFormatter: IAxisValueFormatter,
                    private val chartRange: Int,
                    private val chartType: FitnessChartType) : MarkerView(context, R.layout.markview_chart) {

    /**
     * Suffix for weight values; WeightChart replaces it when imperial units are in use.
     */
    var weightUnit = "kg"
    private val contentView: TextView = findViewById(R.id.contentView)
    private val labelColor = Color.parseColor("#999999")
    /**
     * Read once from ChartTheme when the view is built.
     */
    private var highlightColor = ChartTheme.textColor

    var stickAtTop: Boolean = true

    override fun refreshContent(entry: Entry?, highlight: Highlight?) {
        if (entry != null) {
            val x = valueFormatter.getFormattedValue(entry.x, null)
            val labelLength = x.length
            // The formatter is called with a null axis, which in DayAxisFormatter selects the
            // fuller date label rather than the sparse tick label. labelLength splits the spans at
            // the newline: the first span covers only the label, and the other two cover the
            // newline and value, enlarging the value 1.4 times.
            val text = SpannableString("$x\n" + formatValue(entry.y))
            text.setSpan(ForegroundColorSpan(this.labelColor), 0, labelLength, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.setSpan(ForegroundColorSpan(this.highlightColor), labelLength, text.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.setSpan(RelativeSizeSpan(1.4f), labelLength, text.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            contentView.text = text
        }
        // This also runs for a null entry, so in that case the earlier text stays in place.
        super.refreshContent(entry, highlight)
    }

    /**
     * STEPS truncates to a whole number; WEIGHT prints the float unchanged, e.g. "70.5 kg"; any
     * other type gets the bare number.
     */
    private fun formatValue(value: Float): String {
        return when (chartType) {
            FitnessChartType.STEPS -> "${value.toInt()} ${context.getString(R.string.steps_unit)}"
            FitnessChartType.WEIGHT -> "${value} $weightUnit"
            else -> "$value"
        }
    }

    override fun getOffset(): MPPointF {
        return MPPointF(-(width / 2).toFloat(), if (stickAtTop) 0f else -height.toFloat())
    }

    override fun draw(canvas: Canvas?, posX: Float, posY: Float) {
        val offset = getOffsetForDrawingAtPoint(posX, posY)

        val saveId = canvas!!.save()
        // translate to the correct position and draw
        canvas.translate(posX + offset.x, if (stickAtTop) 0f else posY + offset.y)
        draw(canvas)
        canvas.restoreToCount(saveId)
    }

}
