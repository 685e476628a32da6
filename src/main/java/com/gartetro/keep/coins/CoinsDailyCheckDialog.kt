/*
 * Shows a daily check-in dialog listing coin rewards in a four-column grid and marking the days
 * the streak has reached. The companion show builds the dialog, displays it through
 * ActivityStyleUtils and then notifies the red dot reminder. onStart plays the coin sound each
 * time the dialog starts, and the confirm button only dismisses.
 */
package com.gartetro.keep.coins

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.commonui.utils.ActivityStyleUtils
import com.gartetro.keep.data.model.coins.CoinsEventEntity
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.notification.reddot.RedDotReminder

/**
 * @Description 每日打卡的卡币窗口
 */
class CoinsDailyCheckDialog(private val coinsEventData: CoinsEventEntity.CoinsEventData, context: Context) : Dialog(context, R.style.CustomDialog) {

    init {
        setContentView(R.layout.dialog_layout_coins_daily_check)
        setCanceledOnTouchOutside(false)
        initViews()
        findViewById<TextView>(R.id.confirm).setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        playEffect(context)
    }

    /**
     * 加载，初始化view
     */
    private fun initViews() {
        // Without data or coinHistory, the grid and coin count stay empty but the dialog still
        // shows.
        coinsEventData.data?.let {

            it.coinHistory?.let { coinHistory ->
                findViewById<TextView>(R.id.coinsCount).applyCoinsText(R.color.gray_99, coinsEventData.coins)
                val coinsDailyCheckAdapter = CoinsDailyCheckAdapter()
                findViewById<RecyclerView>(R.id.recyclerView).adapter = coinsDailyCheckAdapter
                findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(context, 4)
                val list = ArrayList<CoinsDailyCheckItem>()
                // Index i counts as checked when streakDays >= i + 1, so streakDays 3 marks
                // indexes 0, 1 and 2 checked and leaves index 3 onward unchecked.
                coinHistory.forEachIndexed { index, coins ->
                    list.add(CoinsDailyCheckItem(index, coins, it.streakDays >= index + 1))
                }

                coinsDailyCheckAdapter.setData(list)
            }
        }
    }

    companion object {

        fun show(context: Context, coinsEventData: CoinsEventEntity.CoinsEventData) {
            CoinsDailyCheckDialog(coinsEventData, context).confirmAndClose()
        }

        private fun CoinsDailyCheckDialog.confirmAndClose() {
            ActivityStyleUtils.showDialog(this)
            RedDotReminder.notifyRedDot(true)
        }
    }
}
