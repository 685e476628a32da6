/*
 * Binds a music switch row. The switch is first set from model.enabled, and then a listener is
 * attached. On each change, the listener passes the new state to the constructor callback and then
 * stores it through WorkoutPreferences.setShouldBackSound.
 */
package com.gartetro.keep.workouts.intro

import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.view.SettingItemSwitch
import com.gartetro.keep.domain.workout.WorkoutPreferences
import com.gartetro.keep.workouts.model.MusicSwitchModel

class SettingSwitchPresenter(view: SettingItemSwitch, private val switchCallback: (state: Boolean) -> Unit) : BasePresenter<SettingItemSwitch, MusicSwitchModel>(view) {
    override fun bind(model: MusicSwitchModel) {
        view.setSwitchChecked(model.enabled)
        view.setOnCheckedChangeListener(object : SettingItemSwitch.OnCheckedChangeListener {
            override fun onCheckedChanged2(itemSwitch: SettingItemSwitch, isChecked: Boolean) {
                switchCallback.invoke(isChecked)
                WorkoutPreferences.setShouldBackSound(isChecked)
            }
        })
    }
}
