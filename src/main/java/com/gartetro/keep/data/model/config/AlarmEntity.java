/*
 * Serializable local alarm model that holds hour, minute, an on/off flag, a type code and a
 * seven-slot repeat array. Both its display text and its sort order come from hour and minute
 * rather than from the stored text or trigger time. getTextTime builds an H:MM string, and
 * compareTo orders alarms by an integer built from the same digits.
 */
package com.gartetro.keep.data.model.config;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 本地闹钟实体类。
 */
public class AlarmEntity implements Serializable, Comparable<AlarmEntity> {

    /**
     * A fixed serialVersionUID lets previously serialized alarms still deserialize after
     * compatible class changes.
     */
    private static final long serialVersionUID = -6722187885511565281L;

    public static final int NO_TYPE = 0;
    public static final int DEFAULT_TYPE = -1;
    public static final int USER_SETTING_TYPE = 1;

    private int alarmType;
    private int key;
    private boolean isOn;
    private String textTime;
    private long triggerTime;
    /**
     * One slot per day of the week, all false by default; getRepeatDaysCount counts the true
     * slots.
     */
    private boolean[] repeatingDays = new boolean[7];//默认创建七天
    private int hour;
    private int minute;

    public AlarmEntity() {
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public boolean isOn() {
        return isOn;
    }

    public void setIsOn(boolean isOn) {
        this.isOn = isOn;
    }

    /**
     * Built from hour and minute each time, not from the textTime field set below.
     */
    public String getTextTime() {
        String minuteText = this.minute + "";
        // Only minutes are zero-padded, e.g. hour 7 and minute 5 give "7:05", while hour 14 and
        // minute 30 give "14:30".
        if (minute <= 9) {
            minuteText = "0" + minute;
        }
        return hour + ":" + minuteText;
    }

    public void setTextTime(String textTime) {
        this.textTime = textTime;
    }

    public long getTriggerTime() {
        return triggerTime;
    }

    public void setTriggerTime(long triggerTime) {
        this.triggerTime = triggerTime;
    }

    public boolean[] getRepeatingDays() {
        return repeatingDays;
    }

    public void setRepeatingDays(boolean[] repeatingDays) {
        this.repeatingDays = repeatingDays;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }


    @Override
    public int compareTo(@NonNull AlarmEntity alarm2) {
        return compareTimes(this, alarm2);
    }

    private int compareTimes(AlarmEntity alarm1, AlarmEntity alarm2) {
        return Integer.compare(alarm1.getTimeValue(), alarm2.getTimeValue());
    }

    //获取时间的数值，例如 0730 -> 730
    private int getTimeValue() {
        String minuteText = this.minute + "";
        if (minute <= 9) {
            minuteText = "0" + minute;
        }
        // Joins the hour with the padded minute, e.g. 7:30 becomes 730 and 14:05 becomes 1405, so
        // numeric order follows time of day.
        return Integer.parseInt(hour + "" + minuteText);
    }

    //获取一周重复天数总数
    public int getRepeatDaysCount() {
        // An all-false array yields 0.
        int count = 0;
        for (boolean day : repeatingDays) {
            if (day) {
                count++;
            }
        }
        return count;
    }
}
