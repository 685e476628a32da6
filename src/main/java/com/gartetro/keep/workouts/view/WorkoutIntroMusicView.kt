/*
 * RelativeLayout showing a playlist text and an icon. After inflation it binds both views and
 * picks the icon drawable from the app variant, and a presenter then fills the text through the
 * public field.
 */
package com.gartetro.keep.workouts.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.featurebase.R

class WorkoutIntroMusicView : RelativeLayout, PresenterView {

    lateinit var textIntroPlaylist: TextView
    lateinit var imgIntroPlaylistIcon: ImageView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initViews()
    }

    override fun getView(): View {
        return this
    }

    private fun initViews() {
        textIntroPlaylist = findViewById(R.id.text_workout_intro_playlist)
        imgIntroPlaylistIcon = findViewById(R.id.img_workout_intro_playlist_icon)
        // The icon is chosen once, at inflation: AppVariant.isWomenApp read as true gives
        // ic_music_logo_fitness_woman, false gives ic_music_keep, and later changes to the flag do
        // not update an already inflated view.
        imgIntroPlaylistIcon.setImageResource(if (AppVariant.isWomenApp) R.drawable.ic_music_logo_fitness_woman else R.drawable.ic_music_keep)
    }

    companion object Inflater {
        fun inflate(parent: ViewGroup): WorkoutIntroMusicView {
            return ViewUtils.inflate(parent, R.layout.view_workout_intro_music) as WorkoutIntroMusicView
        }
    }
}
