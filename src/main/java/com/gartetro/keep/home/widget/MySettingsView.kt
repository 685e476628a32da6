package com.gartetro.keep.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.gartetro.keep.featurebase.R

/**
 * The menu of the "me" tab, one PersonMeItem per entry. SettingsPresenter binds the clicks and the
 * unread badge of the notifications entry.
 */
class MySettingsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_me_settings, this)
    }

    val goalStatus: PersonMeItem = findViewById(R.id.itemGoalStatus)
    val trainingHistory: PersonMeItem = findViewById(R.id.itemTrainingHistory)
    val trophies: PersonMeItem = findViewById(R.id.itemTrophies)
    val friends: PersonMeItem = findViewById(R.id.itemFriends)
    val notifications: PersonMeItem = findViewById(R.id.itemNotifications)
    val device: PersonMeItem = findViewById(R.id.itemDevice)
    val supportUs: PersonMeItem = findViewById(R.id.itemSupportUs)
    val settings: PersonMeItem = findViewById(R.id.itemSettings)
}
