/*
 * Plays the coin-gain effect: starts the view's background frame animation when it is an
 * AnimationDrawable, then plays the coin sound in every case.
 */
package com.gartetro.keep.coins

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.widget.ImageView
import com.gartetro.keep.featurebase.R

/**
 * 获得卡币的特效（图片帧动画&音效）
 */
fun playEffect(context: Context, view: ImageView? = null) {
    (view?.background as? AnimationDrawable)?.let {
        it.start()
    }
    playSound(context)
}


private fun playSound(context: Context) {
    try {
        val mediaPlayer = MediaPlayer.create(context, R.raw.earn_coins_128)
        // Releasing on completion frees the player after its single play.
        mediaPlayer.setOnCompletionListener { it.release() }
        mediaPlayer.start()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
