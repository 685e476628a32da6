/*
 * Shows a BMI value as a title and a coloured cursor on a bar whose positions span BMI 18 to 30.
 * updateBmi sets the title text and sorts the value into one of four bands. It then blends a
 * cursor colour across that band through ColorBlendUtils. Finally it moves the cursor and centres
 * the title over it, keeping the title inside the bar width. Both constructors inflate the same
 * layout into this view, so every id looked up later must exist in that layout.
 */
package com.gartetro.keep.plan.guide

import android.annotation.SuppressLint
import android.content.Context
import android.text.Layout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.featurebase.R

class PlanGuideBmiWidget : LinearLayout {

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.plan_guide_bmi_widget_layout, this)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.plan_guide_bmi_widget_layout, this)
    }

    @SuppressLint("SetTextI18n")
    fun updateBmi(bmi: Float) {
        // The title must be set before updateCursorPosition runs, because that method measures
        // this text to centre it over the cursor.
        findViewById<TextView>(R.id.bmiValueTitle).text = "${context.getString(R.string.your_bmi)}: $bmi"

        // 更新色条颜色
        val bmiLevel = classifyBmi(bmi)
        updateCursorColor(bmi, bmiLevel)

        // 更新文字位置
        updateCursorPosition(bmi)
    }

    private fun updateCursorColor(bmi: Float, bmiLevel: BmiLevel) {
        var startColor = 0
        var endColor = 0
        var fraction = 0f

        // Each band blends over a 3-point span. For example, bmi 22.5 is HEALTHY and gives
        // fraction (22.5 - 21) / 3 = 0.5, halfway from 0x36C683 to 0x24C789.
        when (bmiLevel) {
            BmiLevel.UNDERWEIGHT -> {
                startColor = 0x0191FF
                endColor = 0x36C683
                fraction = (bmi - 18) / 3f
            }
            BmiLevel.HEALTHY -> {
                startColor = 0x36C683
                endColor = 0x24C789
                fraction = (bmi - 21) / 3f
            }
            BmiLevel.OVERWEIGHT -> {
                startColor = 0x24C789
                endColor = 0xF8B840
                fraction = (bmi - 24) / 3f
            }
            BmiLevel.OBESE -> {
                startColor = 0xF8B840
                endColor = 0xEE253D
                fraction = (bmi - 27) / 3f
            }
            else -> {
                // 默认颜色处理
            }
        }
        // Clamps the fraction to 0..1. Bmi 16 gives (16 - 18) / 3 ≈ -0.67, which becomes 0, so the
        // band's start colour is kept. Bmi 35 gives (35 - 27) / 3 ≈ 2.67, which becomes 1.
        if (fraction < 0) {
            fraction = 0f
        }
        if (fraction > 1) {
            fraction = 1f
        }
        findViewById<View>(R.id.cursor).setBackgroundColor(
            ColorBlendUtils.blend(fraction, startColor, endColor)
        )
    }

    private fun updateCursorPosition(realBmi: Float) {
        val maxBmi = 30

        val minBmi = 18

        // The track width is the screen width minus 30dp on each side, and all margins below are
        // measured within it.
        val screenWidth: Int = ViewUtils.getScreenWidth(context) - ViewUtils.dpToPx(context, 30f) * 2
        // Clamps bmi to 18..30 and normalises it to 0..1. For example, bmi 24 gives (24 - 18) / 12
        // = 0.5.
        var percentBmi = if (realBmi > maxBmi) maxBmi.toFloat() else realBmi
        percentBmi = if (percentBmi < minBmi) minBmi.toFloat() else percentBmi
        percentBmi = (percentBmi - minBmi) / (maxBmi - minBmi).toFloat()
        percentBmi = if (percentBmi > 1) 1f else percentBmi
        percentBmi = if (percentBmi < 0) 0f else percentBmi
        // Sets the cursor's start margin 5dp left of the proportional point. At bmi 18 this margin
        // is negative.
        val cursorMarginStart = percentBmi * screenWidth - ViewUtils.dpToPx(context, 5f)

        var layoutParams = findViewById<FrameLayout>(R.id.cursorLayout).layoutParams
        if (layoutParams is MarginLayoutParams) {
            layoutParams.setMargins(cursorMarginStart.toInt(), 0, 0, 0)
        }
        val textLayout = findViewById<TextView>(R.id.bmiValueTitle)

        layoutParams = textLayout.layoutParams
        if (layoutParams is MarginLayoutParams) {
            val textPaint = textLayout.paint
            val bmiTextWidth =
                Layout.getDesiredWidth(findViewById<TextView>(R.id.bmiValueTitle).text, textPaint)
            val halfBmiTextWidth = bmiTextWidth / 2

            // The title is centred on the cursor margin, but it is pinned to the right edge when
            // its right half would pass screenWidth and to 0 when its left half would go below 0.
            // For example, with screenWidth 900, cursor 880 and text width 100, 900 < 930, so the
            // margin becomes 800.
            if (screenWidth < cursorMarginStart + halfBmiTextWidth) {
                layoutParams.setMargins((screenWidth - bmiTextWidth).toInt(), 0, 0, 0)
            } else if (halfBmiTextWidth > cursorMarginStart) {
                layoutParams.setMargins(0, 0, 0, 0)
            } else {
                layoutParams.setMargins((cursorMarginStart - halfBmiTextWidth).toInt(), 0, 0, 0)
            }
        }
    }

    /**
     * Bands are half-open: 21 is HEALTHY, 24 is OVERWEIGHT, and 27 and above is OBESE. NaN also
     * ends up OBESE because it fails every comparison.
     */
    private fun classifyBmi(bmi: Float): BmiLevel {
        return when {
            bmi < 21 -> {
                BmiLevel.UNDERWEIGHT
            }
            bmi >= 21 && bmi < 24 -> {
                BmiLevel.HEALTHY
            }
            bmi >= 24 && bmi < 27 -> {
                BmiLevel.OVERWEIGHT
            }
            else -> {
                BmiLevel.OBESE
            }
        }
    }

    enum class BmiLevel {
        UNDERWEIGHT, HEALTHY, OVERWEIGHT, OBESE
    }
}
