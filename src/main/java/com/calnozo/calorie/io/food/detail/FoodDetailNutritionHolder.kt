/*
 * Fills one nutrition card in a food detail list from a summary item: a nutrition score badge,
 * three macro percentages and a donut chart with a calorie total in its centre. bind reads
 * item.data and passes the score to bindNutriScore, which either hides the score row or enlarges
 * the matching letter badge through applyScoreBackground. It then builds pie entries in carb,
 * protein, fat order and hands them, with the total from CalorieUtils.calculateCalories, to
 * setupChart. setupChart styles the chart and gets its spanned centre label from buildCenterText.
 * Colours are matched to entries by index, so their order must follow the entry order.
 */
package com.calnozo.calorie.io.food.detail

import androidx.core.content.ContextCompat
import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.commonui.view.CustomTypefaceSpan
import com.calnozo.calorie.io.R
import com.calnozo.calorie.io.CalorieUtils
import kotlinx.android.synthetic.main.item_food_detail_nutrition.view.*

class FoodDetailNutritionHolder(itemView: FoodDetailNutritionView) :
    ItemPresenter<FoodDetailSummaryModel, FoodDetailNutritionView>(itemView) {
    @SuppressLint("SetTextI18n")
    override fun bind(item: FoodDetailSummaryModel, position: Int, payloads: List<Any?>?) {
        super.bind(item, position, payloads)
        val data = item.data
        bindNutriScore(data.nutriScore)

        // A missing value falls back to 0, which shows as "0%" and gives an empty slice. The
        // numbers are printed as-is with a percent sign and also used as slice sizes; the chart
        // sizes each slice by its share of the sum, so 50, 30 and 20 fill half, 30% and 20% of the
        // ring.
        val carbCalorie = data.carbonCalorie ?: 0
        val proteinCalorie = data.proteinCalorie ?: 0
        val fatCalorie = data.fatCalorie ?: 0
        with(itemView) {
            textCarbsValue.text = "${carbCalorie}%"
            textProteinValue.text = "${proteinCalorie}%"
            textFatValue.text = "${fatCalorie}%"

            // This order (carb, protein, fat) pairs with the light_green, yellow and orange
            // colours that setupChart adds in the same order.
            val entries = ArrayList<PieEntry>()
            entries.add(PieEntry(carbCalorie.toFloat()))
            entries.add(PieEntry(proteinCalorie.toFloat()))
            entries.add(PieEntry(fatCalorie.toFloat()))
            setupChart(
                entries,
                CalorieUtils.calculateCalories(
                    item.count, item.unitWeight, data.calorieValue
                )
            )
        }
    }

    private fun bindNutriScore(score: String?) {
        // With no score, both score views are hidden and the info text's top margin is set to 0,
        // so it moves up instead of leaving a gap. The params are assigned back so the new margin
        // is applied, and the return skips badge matching.
        if (score.isNullOrEmpty()) {
            itemView.textNutriScore.visibility = View.GONE
            itemView.layoutNutriScore.visibility = View.GONE
            val layoutParams = itemView.textNutriInfo.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = 0
            itemView.textNutriInfo.layoutParams = layoutParams
            return
        }
        when {
            score.equals("A", true) -> applyScoreBackground(
                itemView.textNutriScoreA,
                R.drawable.shape_nutri_score_a
            )

            score.equals("B", true) -> applyScoreBackground(
                itemView.textNutriScoreB,
                R.drawable.shape_nutri_score_b
            )

            score.equals("C", true) -> applyScoreBackground(
                itemView.textNutriScoreC,
                R.drawable.shape_nutri_score_c
            )

            score.equals("D", true) -> applyScoreBackground(
                itemView.textNutriScoreD,
                R.drawable.shape_nutri_score_d
            )

            score.equals("E", true) -> applyScoreBackground(
                itemView.textNutriScoreE,
                R.drawable.shape_nutri_score_e
            )
        }
    }

    // Makes the chosen letter badge a 45dp square (converted to pixels with the item's context)
    // and gives it its letter's background. The params are assigned back so the new size is
    // applied.
    private fun applyScoreBackground(view: View, @DrawableRes drawableRes: Int) {
        val layoutParams = view.layoutParams
        layoutParams.height =
            ViewUtils.dpToPx(itemView.context, 45f)
        layoutParams.width =
            ViewUtils.dpToPx(itemView.context, 45f)
        view.setBackgroundResource(drawableRes)
        view.layoutParams = layoutParams
    }

    private fun setupChart(
        entries: ArrayList<PieEntry>,
        totalCalories: Int
    ) {
        // Turns off entry labels, the description, touch and the legend, so only the ring and its
        // centre text are drawn.
        itemView.chartNutriInfo.setDrawEntryLabels(false)
        itemView.chartNutriInfo.description.isEnabled = false
        itemView.chartNutriInfo.setTouchEnabled(false)
        itemView.chartNutriInfo.legend.isEnabled = false
        itemView.chartNutriInfo.setDrawCenterText(true)
        itemView.chartNutriInfo.centerText = buildCenterText(totalCalories)
        itemView.chartNutriInfo.setTransparentCircleAlpha(0)
        // The hole takes 80% of the radius, leaving a thin ring. Alpha 0 on the transparent circle
        // hides the translucent band around the hole.
        itemView.chartNutriInfo.holeRadius = 80f
        val dataSet = PieDataSet(entries, "")
        // resetColors clears the data set's default colours, so the three colours added next are
        // the only ones and are used by entry index.
        dataSet.resetColors()
        dataSet.addColor(ContextCompat.getColor(itemView.context, R.color.light_green))
        dataSet.addColor(ContextCompat.getColor(itemView.context, R.color.yellow))
        dataSet.addColor(ContextCompat.getColor(itemView.context, R.color.orange))
        dataSet.setDrawValues(false)
        dataSet.setSliceSpace(2f)
        // A selection shift of 0 keeps a highlighted slice from growing outward.
        dataSet.setSelectionShift(0f)
        val data = PieData(dataSet)
        data.setDrawValues(false)
        itemView.chartNutriInfo.data = data
        // Plays a one-second vertical animation on every bind, including rebinds of the same item.
        itemView.chartNutriInfo.animateY(1000)
    }

    // Builds a two-line label: the number, then a newline and the kcal string. For 250 it gives
    // "250\n" followed by the kcal text. Spans run from 0 to 3 for the number and from 3 to the
    // end for the rest, newline included. The font is loaded from assets on each call.
    private fun buildCenterText(totalCalories: Int): SpannableString {
        val context = itemView.context
        val font = Typeface.createFromAsset(itemView.context.assets, "font/Keep.ttf")

        val valueString = "$totalCalories"
        val nameString = "\n${context.getString(R.string.kcal)}"

        val builder = StringBuilder().append(valueString).append(nameString)

        val centerText = SpannableString(builder.toString())

        // value
        centerText.setSpan(
            RelativeSizeSpan(1.8f),
            0,
            valueString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Uses the asset font for the number only; the unit text keeps the chart's default font.
        centerText.setSpan(
            CustomTypefaceSpan(null, font),
            0,
            valueString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        centerText.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.purple)),
            0,
            valueString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // name
        centerText.setSpan(
            RelativeSizeSpan(1.0f),
            valueString.length,
            centerText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The unit part is drawn at normal size and style in gray_99, under the larger purple
        // number.
        centerText.setSpan(
            StyleSpan(Typeface.NORMAL),
            valueString.length,
            centerText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        centerText.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray_99)),
            valueString.length,
            centerText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return centerText
    }
}
