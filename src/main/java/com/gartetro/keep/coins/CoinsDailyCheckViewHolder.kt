/*
 * Fills one daily check-in cell. The checked flag picks the icon and the green or gray colors, the
 * coins show as "+n", and the day label counts from one.
 */
package com.gartetro.keep.coins

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.featurebase.R

class CoinsDailyCheckViewHolder(view: CoinsDailyCheckItemView) : BasePresenter<CoinsDailyCheckItemView, CoinsDailyCheckItem>(view) {

    @SuppressLint("SetTextI18n")
    override fun bind(model: CoinsDailyCheckItem?) {
        // A null model leaves the view unchanged, including anything left from a recycled cell.
        model?.let {
            val checked = it.isChecked
            view.findViewById<ImageView>(R.id.checkIcon).setImageResource(if (checked) R.drawable.bg_dailycoins_actived else R.drawable.bg_dailycoins_normal)

            view.findViewById<TextView>(R.id.coinsLabel).apply {
                setTextColor(ContextCompat.getColor(context, if (checked) R.color.light_green else R.color.gray_cc))
                text = "+${model.coins}"
            }

            view.findViewById<TextView>(R.id.dayLabel).apply {
                setTextColor(ContextCompat.getColor(context, if (checked) R.color.light_green else R.color.gray_99))
                // The index is zero-based, so index 0 displays as day 1.
                text = "${context.getString(R.string.intl_day)} ${model.index + 1}"
            }
        }
    }
}
