/*
 * Sets a TextView to the coin title followed by " +n": the title in the given color, and the plus
 * sign and amount in bold light green. A null count leaves only " +". For a title of length 5 and
 * coins 12, the spans cover 0–5 and 5–9.
 */
package com.gartetro.keep.coins

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.gartetro.keep.featurebase.R

/**
 * 卡币通用文案主题
 */
fun TextView.applyCoinsText(@ColorRes color: Int, coins: Int?) {
    val coinsTitle = context.getString(R.string.calorie_coins)
    val fullText = "$coinsTitle" + " +" + (coins ?: "")
    val content = SpannableStringBuilder(fullText)
    content.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, color)), 0, coinsTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    content.setSpan(StyleSpan(Typeface.BOLD), coinsTitle.length, fullText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    // The inclusive end lets text appended later also take the green color.
    content.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.light_green)), coinsTitle.length, fullText.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
    text = content
}
