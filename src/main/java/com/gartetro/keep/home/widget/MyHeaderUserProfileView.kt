package com.gartetro.keep.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.featurebase.R

/**
 * Header of the "me" tab: avatar, name with the premium tag, coins, total training time and the
 * training level with its progress. UserHeaderPresenter fills it.
 */
class MyHeaderUserProfileView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_me_header_user_profile, this)
    }

    val avatar: KeepImageView = findViewById(R.id.imgAvatar)
    val name: TextView = findViewById(R.id.textName)
    val textTotalValue: TextView = findViewById(R.id.textTotalValue)
    val textTrainLevel: TextView = findViewById(R.id.textTrainLevel)
    val progressBarTrainLevel: ProgressBar = findViewById(R.id.progressBarTrainLevel)
    val viewClickArea: View = findViewById(R.id.viewClickArea)
}
