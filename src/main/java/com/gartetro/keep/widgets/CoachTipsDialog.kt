/*
 * Coach tip dialog: the constructor inflates the layout, tints the OK button and picks the header
 * image by app variant, then bindData sets the title and tip text, makes OK dismiss the dialog,
 * shows it if it isn't already up and plays a sound.
 */
package com.gartetro.keep.widgets

import android.app.Dialog
import android.content.Context
import android.media.MediaPlayer
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gartetro.keep.common.utils.App
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.commonui.utils.DialogUtils
import com.gartetro.keep.data.model.badge.CoachTipsEntity
import com.gartetro.keep.featurebase.R

class CoachTipsDialog(context: Context) : Dialog(context, R.style.CustomDialog) {

    init {
        setContentView(R.layout.dialog_layout_coach_tips)
        setCanceledOnTouchOutside(false)
        val okButton = findViewById<Button>(R.id.ok)
        val color = when (AppVariant.current) {
            App.women -> ContextCompat.getColor(context, R.color.women_pink)
            else -> ContextCompat.getColor(context, R.color.light_green)
        }
        okButton.setBackgroundColor(color)
        // The header art is chosen by isWomenApp, while the button colour above switches on
        // AppVariant.current.
        findViewById<ImageView>(R.id.topIcon).setImageResource(
                if (AppVariant.isWomenApp) R.drawable.img_coach_tips_women else R.drawable.coach_tips_dialog_bg_images
        )
    }

    fun bindData(coachData: CoachTipsEntity.CoachTipsData) {

        val titleView = findViewById<TextView>(R.id.title)
        titleView.text = coachData.title
        val tipView = findViewById<TextView>(R.id.tips)
        tipView.text = coachData.coachTip

        findViewById<Button>(R.id.ok).setOnClickListener {
            DialogUtils.dismiss(this)
        }

        if (!this.isShowing)
            this.show()
        playAchievementSound()
    }

    private fun playAchievementSound() {
        // Any failure creating or starting the player is caught and ignored; after completion the
        // player releases itself.
        try {
            val mediaPlayer = MediaPlayer.create(context, R.raw.achievement_music)
            mediaPlayer.start()

            mediaPlayer.setOnCompletionListener { mediaPlayer.release() }
        } catch (e: Exception) {
        }

    }
}
