/*
 * Shows a coin-gain dialog that closes on an outside touch or on the confirm button. The companion
 * show creates it and fills the coin count and optional event name, and fillGainViews then
 * displays the dialog itself. onStart plays the frame animation on the coin image along with the
 * sound.
 */
package com.gartetro.keep.coins

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.gartetro.keep.commonui.utils.ActivityStyleUtils
import com.gartetro.keep.data.model.coins.CoinsEventEntity
import com.gartetro.keep.featurebase.R

/**
 * @Description 卡币得窗口
 */
class CoinsGainDialog(context: Context) : Dialog(context, R.style.CustomDialog) {

    init {
        setContentView(R.layout.dialog_coins_gain)
        setCanceledOnTouchOutside(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.confirmButton).setOnClickListener { ActivityStyleUtils.dismissDialog(this) }
    }

    override fun onStart() {
        super.onStart()
        playEffect(context, findViewById<ImageView>(R.id.coinsImage))
    }

    private fun fillGainViews(data: CoinsEventEntity.CoinsEventData) {
        findViewById<TextView>(R.id.coinsLabel).applyCoinsText(R.color.gray_33, data.coins)
        // A null or blank event name keeps the layout's own label text.
        if (!data.eventName.isNullOrBlank()) {
            val eventLabel = findViewById<TextView>(R.id.eventLabel)
            eventLabel.text = data.eventName
        }

        ActivityStyleUtils.showDialog(this)
    }

    companion object {
        fun show(context: Context, coinsEventData: CoinsEventEntity.CoinsEventData) {
            CoinsGainDialog(context).fillGainViews(coinsEventData)
        }
    }
}
