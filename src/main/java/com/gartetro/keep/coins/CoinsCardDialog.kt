/*
 * Shows a dialog that lists coin-earning records and their total, with a confirm button that
 * dismisses it through DialogUtils. Touches outside the dialog do not cancel it. showCoinsHistory
 * rebuilds the history rows from scratch, adds up the coins it shows, writes the total and then
 * shows the dialog if it is hidden. Each onStart runs playEffect on the top icon.
 */
package com.gartetro.keep.coins

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.utils.DialogUtils
import com.gartetro.keep.data.model.coins.CoinsRecordsItem
import com.gartetro.keep.featurebase.R

class CoinsCardDialog(context: Context): Dialog(context, R.style.CustomDialog) {

    init {
        setContentView(R.layout.coins_card_dialog_layout)
        setCanceledOnTouchOutside(false)
        findViewById<Button>(R.id.confirm).setOnClickListener { DialogUtils.dismiss(this) }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so each time the dialog is shown again the effect plays again.
        playEffect(context, findViewById<ImageView>(R.id.topIcon))
    }

    fun showCoinsHistory(data: MutableList<CoinsRecordsItem>) {
        var totalCoins = 0
        var isFirstItem = true
        // The container is cleared first so that repeated calls replace the old rows instead of
        // stacking new ones under them.
        findViewById<LinearLayout>(R.id.historyContainer).removeAllViews()
        data.forEachIndexed { _, dataItem ->
            if (dataItem.name != null && dataItem.coin > 0) {
                totalCoins += dataItem.coin
                val itemView = ViewUtils.inflate(findViewById<LinearLayout>(R.id.historyContainer), R.layout.coins_history_widget)
                itemView.findViewById<TextView>(R.id.name).text = "${dataItem.name}"
                itemView.findViewById<TextView>(R.id.earnCoin).text = "${dataItem.coin}"
                // Only the first row that is kept gets explicit params, with a 0dp top margin and
                // 24dp left and right margins. Later rows use the container's default params.
                if (isFirstItem) {
                    val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    params.topMargin = ViewUtils.dpToPx(context, 0f)
                    params.leftMargin = ViewUtils.dpToPx(context, 24f)
                    params.rightMargin = ViewUtils.dpToPx(context, 24f)
                    findViewById<LinearLayout>(R.id.historyContainer).addView(itemView, params)
                    isFirstItem = false
                } else {
                    findViewById<LinearLayout>(R.id.historyContainer).addView(itemView)
                }
            }
        }
        // When no record qualifies, the earnCoin text is left as it was.
        if (totalCoins > 0) {
            findViewById<TextView>(R.id.earnCoin).text = "$totalCoins"
        }

        if (!isShowing) {
            show()
        }
    }

}
