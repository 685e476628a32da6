/*
 * Lets the user turn the training reminder on or off and choose its time and repeat days.
 * initViews reads the stored alarm from TrainAlarmManager into the alarm field, wires the switch,
 * the time row and the repeat row, and then fills the rows' texts. Every change goes through save,
 * which replaces the field, stores the alarm and redraws the texts. The time and repeat dialogs
 * build a new alarm from the current one instead of editing it, and they copy its on/off state
 * across.
 */
package com.gartetro.keep.setting.fragment

import android.app.AlertDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.View
import com.chenenyu.router.annotation.Route
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.commonui.view.SettingItem
import com.gartetro.keep.commonui.view.SettingItemSwitch
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.data.model.config.AlarmEntity
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.notification.utils.TrainAlarmManager
import com.gartetro.keep.utils.ActivityLauncher

/**
 * The training reminder: on or off, its time and the days it repeats on; every change is saved
 * and the alarm set again.
 */
@Route("keepintl://training_reminder")
class TrainingPushSettingFragment : BaseFragment2() {

    /**
     * Holds the alarm the rows show. It is set in initViews and replaced by each save, so a dialog
     * opened later starts from the latest saved value.
     */
    private lateinit var alarm: AlarmEntity

    override fun getLayoutId(): Int = R.layout.fragment_training_push_setting

    override fun initViews(contentView: View, savedInstanceState: Bundle?) {
        val titleBar = contentView.findViewById<CustomTitleBarItem>(R.id.titleBarReminder)
        titleBar.setTitle(getString(R.string.intl_setting_reminder))
        titleBar.leftIcon.setOnClickListener { ActivityLauncher.finishActivity(activity) }
        alarm = TrainAlarmManager.getOrCreateAlarm(requireContext())
        val switch = contentView.findViewById<SettingItemSwitch>(R.id.itemReminderSwitch)
        switch.setSwitchChecked(alarm.isOn)
        switch.setOnCheckedChangeListener(object : SettingItemSwitch.OnCheckedChangeListener {
            override fun onCheckedChanged2(itemSwitch: SettingItemSwitch, isChecked: Boolean) {
                // The switch edits the current alarm in place and saves that same object, unlike
                // the time and repeat rows, which build a new one.
                alarm.setIsOn(isChecked)
                save(alarm)
            }
        })
        contentView.findViewById<SettingItem>(R.id.itemReminderTime).setOnClickListener {
            // The 24-hour picker opens at the stored time. On set, the new alarm keeps the stored
            // repeat days and on/off state; for example, picking 7:30 gives hour 7 and minute 30,
            // with the days unchanged.
            TimePickerDialog(context, { _, hour, minute ->
                save(TrainAlarmManager.createAlarm(hour, minute, alarm.repeatingDays).apply { setIsOn(alarm.isOn) })
            }, alarm.hour, alarm.minute, true).show()
        }
        contentView.findViewById<SettingItem>(R.id.itemReminderRepeat).setOnClickListener {
            // The dialog ticks a copy, so boxes toggled and then cancelled leave the stored days
            // untouched. Only Done saves the copy.
            val days = alarm.repeatingDays.clone()
            AlertDialog.Builder(context)
                .setMultiChoiceItems(resources.getStringArray(R.array.reminder_days), days) { _, which, checked -> days[which] = checked }
                .setPositiveButton(R.string.intl_done) { _, _ -> save(TrainAlarmManager.createAlarm(alarm.hour, alarm.minute, days).apply { setIsOn(alarm.isOn) }) }
                .show()
        }
        // Fills the time and repeat texts for the alarm read above, before any change is made.
        showAlarm()
    }

    private fun save(newAlarm: AlarmEntity) {
        alarm = newAlarm
        TrainAlarmManager.saveAlarm(requireContext(), alarm)
        showAlarm()
    }

    private fun showAlarm() {
        requireView().findViewById<SettingItem>(R.id.itemReminderTime).subText = alarm.textTime
        requireView().findViewById<SettingItem>(R.id.itemReminderRepeat).subText = TrainAlarmManager.getRepeatDescription(alarm)
    }
}
