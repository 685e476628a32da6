/*
 * Badge award dialog: the constructor inflates the layout and tints the confirm button by app
 * variant, then bindData fills in the badge name, description and picture, shows the dialog if
 * needed, plays a sound and scales in the icon. Tapping the button dismisses it, and bindData may
 * be called again on an open dialog to show another badge.
 */
package com.gartetro.keep.widgets

import android.app.Dialog
import android.content.Context
import android.media.MediaPlayer
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gartetro.keep.common.utils.App
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.commonui.utils.AnimatorUtils
import com.gartetro.keep.commonui.utils.DialogUtils
import com.gartetro.keep.data.model.person.BadgesWallEntity
import com.gartetro.keep.featurebase.R

class BadgeDialog(context: Context) : Dialog(context, R.style.CustomDialog) {

    init {
        setContentView(R.layout.dialog_layout_badge)
        setCanceledOnTouchOutside(false)
        val greatButton = findViewById<Button>(R.id.great)
        // The women variant gets the pink button, every other variant the green one.
        val color = when (AppVariant.current) {
            App.women -> ContextCompat.getColor(context, R.color.women_pink)
            else -> ContextCompat.getColor(context, R.color.light_green)
        }
        greatButton.setBackgroundColor(color)
    }

    fun bindData(data: BadgesWallEntity.BadgeData) {
        findViewById<KeepImageView>(R.id.imgBadgeIconBg).loadResource(R.drawable.bg_dialog_badge)

        val nameView = findViewById<TextView>(R.id.name)
        nameView.text = data.name
        val descView = findViewById<TextView>(R.id.desc)
        descView.text = data.desc

        val badgeDataIcon = findViewById<KeepImageView>(R.id.badgeIcon)
        badgeDataIcon.loadUrl(data.picture)

        // The guard keeps a rebind from calling show twice, but the sound and the scale-in
        // animation still replay on every bind.
        if (!this.isShowing)
            this.show()
        playAchievementSound()
        AnimatorUtils.scaleIn(findViewById<KeepImageView>(R.id.badgeIcon))

        findViewById<Button>(R.id.great).setOnClickListener {
            DialogUtils.dismiss(this)
        }
    }

    private fun playAchievementSound() {
        // If the player can't be created or started, the exception is swallowed and the dialog
        // stays silent; the player releases itself once playback completes.
        try {
            val mediaPlayer = MediaPlayer.create(context, R.raw.achievement_music)
            mediaPlayer.start()

            mediaPlayer.setOnCompletionListener { mediaPlayer.release() }
        } catch (e: Exception) {
        }

    }
}
