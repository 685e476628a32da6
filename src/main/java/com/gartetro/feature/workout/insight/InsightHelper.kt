/*
 * Formatting helpers for the insight screen. Two functions turn distribution proportions into a
 * chart maximum rounded up to a multiple of ten. The other functions render a formatted string in
 * which the percent or rank value is bold and coloured: pink in the women app variant, light green
 * otherwise.
 */
package com.gartetro.feature.workout.insight

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.annotation.StringRes
import com.gartetro.feature.workout.R
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.common.utils.ResourceHelper
import com.gartetro.keep.data.model.person.InsightEntity
import com.gartetro.keep.data.model.training.ActionDetailEntity
import java8.util.function.ToDoubleFunction
import java8.util.stream.StreamSupport

object InsightHelper{

    /**
     * 获取分布中的最大比例
     */
    fun getMaxDistributionValue(distribution: List<InsightEntity.DistributionData>): Int {
        // Proportions are fractions, so the largest one times 100 is a percentage. An empty list
        // gives a maxOrNull of null, which is treated as 0.0.
        val percentages = ArrayList<Double>(10)
        distribution.forEach {
            percentages.add(it.proportion)
        }
        val maxPercent = (percentages.maxOrNull() ?: 0.0) * 100
        // The percentage is truncated, then raised to the next multiple of ten. For example, 37.x
        // gives 37 / 10 * 10 + 10 = 40, and an exact 40 gives 50. An empty list gives 10, and 100
        // or more stays 100.
        return if (maxPercent.toInt() < 100) {
            maxPercent.toInt() / 10 * 10 + 10
        } else {
            100
        }
    }

    // Largest proportion as a percentage, raised to the next multiple of ten and capped at 100
    fun getActionMaxValue(distribution: List<ActionDetailEntity.DistributionEntity>): Int {
        // Unlike getMaxDistributionValue, an empty list gives 0 here, not 10. The early return
        // also avoids reading getAsDouble on the empty result of max(), which would throw.
        if (distribution.isEmpty()) {
            return 0
        }
        val maxProportion = StreamSupport
                .stream(distribution)
                .mapToDouble(ToDoubleFunction<ActionDetailEntity.DistributionEntity> { it.proportion })
                .max().asDouble
        val maxPercent = maxProportion * 100
        return if (maxPercent.toInt() < 100) {
            maxPercent.toInt() / 10 * 10 + 10
        } else {
            100
        }
    }

    /**
     * 展示百分比数据
     */
    fun showPercentInsight(
        beat: Int,
        textInsight: TextView
    ) {
        // Delegates with skipTrainingInsight set to false and the default beat string.
        InsightHelper.showPercentInsightText(beat, textInsight)
    }

    fun showPercentInsightText(
            beat: Int, textInsight: TextView,
            skipTrainingInsight: Boolean = false,
            @StringRes stringResId: Int = R.string.insight_beat_text
    ) {
        // Only when skipping is requested and beat is zero or negative is the fixed prompt shown
        // instead of a percentage.
        if (beat <= 0 && skipTrainingInsight) {
            textInsight.setText(R.string.see_training_insight)
            return
        }
        val percent = "$beat%"
        val textBeat = ResourceHelper.getFormattedString(stringResId, percent)
        // The span covers the first occurrence of the percent text in the formatted string; for
        // example, "80%" found at index i spans i to i + 3.
        val indexOfBeat = textBeat.indexOf(percent)
        val endIndex = indexOfBeat + percent.length
        val spannable = SpannableStringBuilder(textBeat)
        val color = if (AppVariant.isWomenApp) R.color.women_pink else R.color.light_green
        spannable.setSpan(StyleSpan(Typeface.BOLD), indexOfBeat, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(ResourceHelper.getColor(color)), indexOfBeat, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textInsight.text = spannable
    }

    /**
     * 展示排名数据
     */
    fun showCountInsight(
            rank: Int, textInsight: TextView,
            @StringRes stringResId: Int = R.string.insight_rank_text
    ) {
        val textBeat = ResourceHelper.getFormattedString(stringResId, rank.toString())
        // Same as the percent version, but the highlighted text is the rank's digits; for example,
        // rank 12 highlights the first "12", which is two characters long.
        val indexOfBeat = textBeat.indexOf(rank.toString())
        val endIndex = indexOfBeat + rank.toString().length
        val spannable = SpannableStringBuilder(textBeat)
        val color = if (AppVariant.isWomenApp) R.color.women_pink else R.color.light_green
        spannable.setSpan(StyleSpan(Typeface.BOLD), indexOfBeat, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(ResourceHelper.getColor(color)), indexOfBeat, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textInsight.text = spannable
    }

}
