/*
 * Keeps a single training reminder as a JSON AlarmEntity under "trainAlarm" in the "alarm"
 * SharedPreferences file and registers it with AlarmManager as a daily repeating wake-up broadcast
 * to MyReceiver. The entity's key serves both as its identity and as the PendingIntent request
 * code, so the alarm must be cancelled using the entity loaded before it is overwritten. That is
 * why saving, rescheduling and restoring all start by cancelling the stored alarm. Per-user
 * backups write whole preference maps to files with Java serialization and read them back. When
 * the alarm fires, showReminder decides which notification to post, if any.
 */
package com.gartetro.keep.notification.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.google.gson.Gson;
import com.gartetro.keep.common.utils.IoUtils;
import com.gartetro.keep.common.utils.ResourceHelper;
import com.gartetro.keep.data.model.config.AlarmEntity;
import com.gartetro.keep.data.model.schedule.ScheduleDayData;
import com.gartetro.keep.data.preference.PreferenceHub;
import com.gartetro.keep.domain.utils.file.LocalFileConstants;
import com.gartetro.keep.featurebase.R;
import com.gartetro.keep.notification.receiver.MyReceiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.Map;
import java.util.Random;

public class TrainAlarmManager {

    /**
     * Index 0 is Sunday, the same order used by Calendar.DAY_OF_WEEK - 1 in isRepeatingToday and
     * by the bit positions in buildAlarmKey.
     */
    private static final String[] DAY_ABBREVIATIONS = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    private static AlarmEntity newAlarmEntity(int key, boolean isOn, int hour, int minute, String text,
                                              long triggerTime, boolean[] days) {
        AlarmEntity alarmEntity = new AlarmEntity();
        alarmEntity.setIsOn(isOn);
        alarmEntity.setHour(hour);
        alarmEntity.setMinute(minute);
        alarmEntity.setTextTime(text);
        alarmEntity.setTriggerTime(triggerTime);
        alarmEntity.setRepeatingDays(days);
        alarmEntity.setKey(key);
        // Type 1 marks a user alarm; createDefaultAlarm overwrites it with -1, which
        // buildAlarmIntent reports as IS_DEFAULT_ALARM.
        alarmEntity.setAlarmType(1);
        return alarmEntity;
    }

    public static void rescheduleAlarm(@NonNull Context context) {
        // Cancelling first means a disabled or changed stored alarm leaves no earlier registration
        // behind before setAlarm runs.
        cancelStoredAlarm(context);
        AlarmEntity alarm = loadAlarm(context);
        if (alarm != null) {
            setAlarm(context, alarm);
        }
    }

    /**
     * Starts from today at hour:minute:00 and adds whole days until the time is not before
     * originTime. For example, an alarm at 20:00 checked at 21:15 moves to tomorrow at 20:00,
     * while the same alarm checked at 19:00 stays today. Milliseconds are not reset, so they carry
     * over from the current clock.
     */
    private static long nextTriggerTime(int hour, int minute, long originTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        while (originTime > calendar.getTimeInMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return calendar.getTimeInMillis();
    }

    private static long getDayMillis() {
        return AlarmManager.INTERVAL_DAY;
    }

    private static AlarmEntity loadAlarm(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("alarm", Context.MODE_PRIVATE);
        if (prefs.contains("trainAlarm")) {
            return new Gson().fromJson(prefs.getString("trainAlarm", null), AlarmEntity.class);
        }
        return null;
    }

    private static void setAlarm(@NonNull Context context, @NonNull AlarmEntity alarm) {
        if (alarm.isOn()) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            long triggerTime = nextTriggerTime(alarm.getHour(), alarm.getMinute(), System.currentTimeMillis());
            PendingIntent pi = buildAlarmIntent(context, alarm);
            // Repeats every 24 hours from the first trigger; repeating days are not used here and
            // are checked later, when the broadcast arrives.
            am.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime, getDayMillis(), pi);
        } else {
            cancelAlarm(context, alarm);
        }
    }

    private static void cancelAlarm(@NonNull Context context, @NonNull AlarmEntity alarm) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancellation matches an earlier registration because the request code is the alarm key
        // and the intent has the same action and component; the extras are ignored by the intent
        // comparison.
        am.cancel(buildAlarmIntent(context, alarm));
    }

    private static PendingIntent buildAlarmIntent(@NonNull Context context, @NonNull AlarmEntity alarm) {
        Intent i = new Intent(context, MyReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("alarm", alarm);
        bundle.putBoolean("IS_DEFAULT_ALARM", alarm.getAlarmType() == -1);
        i.setAction("com.gartetro.keep.utils.updatereceiver");
        i.putExtra("bundle", bundle);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same key,
        // so the receiver always gets the latest entity.
        return PendingIntent.getBroadcast(context, alarm.getKey(), i, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void saveAlarm(Context context, AlarmEntity alarm) {
        // The old registration has to be cancelled while the old entity is still stored, because
        // clearAlarm removes every entry in the "alarm" file.
        cancelStoredAlarm(context);
        clearAlarm(context);
        storeAlarm(context, alarm);
        // apply() updates the in-memory preferences at once, so the reload inside rescheduleAlarm
        // already sees the new alarm.
        rescheduleAlarm(context);
    }

    private static void storeAlarm(Context context, AlarmEntity alarm) {
        SharedPreferences.Editor editor = context.getSharedPreferences("alarm", Context.MODE_PRIVATE).edit();
        editor.putString("trainAlarm", new Gson().toJson(alarm));
        editor.apply();
    }

    private static void clearAlarm(Context context) {
        context.getSharedPreferences("alarm", Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static AlarmEntity getOrCreateAlarm(Context context) {
        AlarmEntity alarmEntity = loadAlarm(context);
        if (alarmEntity == null) {
            alarmEntity = createDefaultAlarm();
            // On first use a default alarm is persisted and scheduled, so later calls return that
            // same entity.
            saveAlarm(context, alarmEntity);
        }
        return alarmEntity;
    }

    public static boolean isStoredAlarm(Context context, AlarmEntity newAlarm) {
        // May create and schedule the default alarm as a side effect when nothing is stored.
        return newAlarm.getKey() == getOrCreateAlarm(context).getKey();
    }

    // The key encodes hour, minute and a bitmask of the repeating days.
    public static int buildAlarmKey(int hour, int minute, boolean[] repeatingDays) {
        // For 7:30 repeating on Sunday and Monday, daysKey is 1 + 2 = 3 and the key is (700 + 30)
        // * 1000 + 3 = 730003. The largest value, 23:59 with all seven days, is 2359127, so it
        // fits in an int. The compound += converts each double power back to an int.
        int daysKey = 0;
        for (int i = 0; i < repeatingDays.length; i++) {
            if (repeatingDays[i]) {
                daysKey += Math.pow(2.0d, (double) i);
            }
        }
        return ((hour * 100) + minute) * 1000 + daysKey;
    }

    public static AlarmEntity createAlarm(int hour, int minute, boolean[] repeatingDays) {
        // Single-digit minutes are zero-padded, so 7 and 5 give "7:05"; the hour is not padded.
        String textTime = hour + ":" + (minute > 9 ? minute : "0" + minute);
        return newAlarmEntity(buildAlarmKey(hour, minute, repeatingDays), true, hour, minute, textTime, 0, repeatingDays);
    }

    static AlarmEntity createDefaultAlarm() {
        int[] time = randomAlarmTime();
        // All seven days are on, so the default alarm reminds every day.
        AlarmEntity alarm = createAlarm(time[0], time[1], new boolean[]{true, true, true, true, true, true, true});
        alarm.setAlarmType(-1);
        return alarm;
    }

    private static boolean isRepeatingToday(AlarmEntity alarm) {
        boolean[] days = alarm.getRepeatingDays();
        Calendar cal = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, hence the -1 to index the seven-element array.
        return days[cal.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static void cancelStoredAlarm(Context context) {
        AlarmEntity alarm = loadAlarm(context);
        if (alarm != null) {
            cancelAlarm(context, alarm);
        }
    }

    // Picks a random time within 30 minutes of 20:00.
    private static int[] randomAlarmTime() {
        int hour;
        int minute;
        String defaultTime = "20:00";
        try {
            Random random = new Random();
            String[] split = defaultTime.split(":");
            hour = Integer.parseInt(split[0]);
            // Picks the direction with an even/odd test. The offset is 0 to 29 minutes, so the
            // result falls between 19:31 and 20:29. For example, 0 - 17 = -17 becomes 43 with the
            // hour lowered, which gives 19:43.
            boolean zeroOrOne = random.nextInt(20) % 2 == 0;
            minute = Integer.parseInt(split[1]);
            if (zeroOrOne) {
                minute -= random.nextInt(30);
            } else {
                minute += random.nextInt(30);
            }
            if (minute < 0) {
                minute += 60;
                hour--;
            } else if (minute >= 60) {
                minute -= 60;
                hour++;
            }
        } catch (Exception e) {
            Random r = new Random();
            // Fallback if parsing fails: 20:00–20:29 when the hour is 20, or 19:30–19:58 when it
            // is 19.
            hour = r.nextInt(20) % 2 != 0 ? 20 : 19;
            minute = hour == 19 ? r.nextInt(29) + 30 : r.nextInt(30);
        }
        return new int[]{hour, minute};
    }

    public static String getRepeatDescription(AlarmEntity alarm) {
        StringBuilder sb;

        if (alarm.getRepeatDaysCount() == 0) {
            return ResourceHelper.getString(R.string.reminder_never);
        } else if (alarm.getRepeatDaysCount() == 7) {
            return ResourceHelper.getString(R.string.reminder_every_day);
        } else {
            boolean[] repeatDays = alarm.getRepeatingDays();
            sb = new StringBuilder();
            for (int i = 0; i < repeatDays.length; i++) {
                if (repeatDays[i]) {
                    sb.append(DAY_ABBREVIATIONS[i]).append(" ");
                }
            }
            // Drops the trailing space added after the last day, so Monday and Wednesday produce
            // "Mon Wed".
            return new StringBuilder(sb.substring(0, sb.length() - 1)).toString();
        }

    }

    public static boolean isSamsungDevice() {
        return Build.BRAND.toLowerCase().contains("samsung");
    }

    public static void backupAlarmState(Context context) {
        String uid = PreferenceHub.INSTANCE.getUserInfoDataProvider().getUserId();
        // Copies the general preference file to a per-user backup before the alarm file is
        // replaced with a default.
        writePreferencesBackup(context, new File(LocalFileConstants.PREFERENCE_BACKUP_PATH + uid), "preference_sharepererence");
        restoreDefaultAlarm(context);
    }

    private static void restoreDefaultAlarm(Context context) {
        cancelStoredAlarm(context);
        String uid = PreferenceHub.INSTANCE.getUserInfoDataProvider().getUserId();
        // The current alarm preferences are written to the per-user backup before the default
        // alarm is written, so restoreFromBackup can bring them back.
        writePreferencesBackup(context, new File(LocalFileConstants.ALARM_BACKUP_PATH + uid), "alarm");
        SharedPreferences.Editor editor = context.getSharedPreferences("alarm", Context.MODE_PRIVATE).edit();
        AlarmEntity alarm = createDefaultAlarm();
        // The default is stored under its numeric key rather than "trainAlarm", and it is
        // scheduled directly without going through saveAlarm.
        editor.putString(alarm.getKey() + "", new Gson().toJson(alarm)).apply();
        setAlarm(context, alarm);
    }

    private static boolean restorePreferences(Context context, File backupFile, String fileName) {
        boolean restored = false;
        if (backupFile.exists()) {
            ObjectInputStream objectInputStream = null;
            try {
                objectInputStream = new ObjectInputStream(new FileInputStream(backupFile));
                SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
                // The clear and the puts take effect only at apply(); if reading fails, the
                // exception skips apply() and the existing preferences stay unchanged.
                editor.clear();
                // Only boolean, float, int, long and string values are copied back; values of any
                // other type are dropped.
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) objectInputStream.readObject()).entrySet()) {
                    Object v = entry.getValue();
                    String key = (String) entry.getKey();
                    if (v instanceof Boolean) {
                        editor.putBoolean(key, (Boolean) v);
                    } else if (v instanceof Float) {
                        editor.putFloat(key, (Float) v);
                    } else if (v instanceof Integer) {
                        editor.putInt(key, (Integer) v);
                    } else if (v instanceof Long) {
                        editor.putLong(key, (Long) v);
                    } else if (v instanceof String) {
                        editor.putString(key, (String) v);
                    }
                }
                editor.apply();
                restored = true;
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(objectInputStream);
            }
        }
        // True only when the file existed and its map was fully read and applied.
        return restored;
    }

    private static void writePreferencesBackup(Context context, File backupFile, String fileName) {
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(new FileOutputStream(backupFile));
            // Serializes the map returned by getAll(). Errors are only printed, so a failed backup
            // leaves either no file or a partial one, and the caller is not told.
            objectOutputStream.writeObject(context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getAll());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.flush();
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void restoreFromBackup(Context context) {
        cancelStoredAlarm(context);
        String uid = PreferenceHub.INSTANCE.getUserInfoDataProvider().getUserId();
        // The restore replaces the whole "alarm" file; the alarm is rescheduled only if the backup
        // contained a "trainAlarm" entry.
        restorePreferences(context, new File(LocalFileConstants.ALARM_BACKUP_PATH + uid), "alarm");
        if (loadAlarm(context) != null) {
            saveAlarm(context, loadAlarm(context));
        }
    }

    public static void clearRepeatingDays(Context context) {
        AlarmEntity alarm = loadAlarm(context);
        if (alarm != null) {
            // The key is not recomputed, so the alarm keeps its request code even though its day
            // bits no longer match the key.
            alarm.setRepeatingDays(new boolean[7]);
            saveAlarm(context, alarm);
        }
    }

    static void showReminder(Context context, AlarmEntity alarm) {
        // When schedule reminders are enabled, the workout notification depends only on today's
        // plan and ignores the alarm's repeating days.
        if (PreferenceHub.INSTANCE.getLocalPushConfigProvider().isScheduleOpenReminder()) {
            Pair<String, ScheduleDayData.WorkoutsData> plan = NotificationHelper.getScheduleReminder(context);
            ScheduleDayData.WorkoutsData todayPlanWorkout = plan.second;
            if (todayPlanWorkout != null) {
                NotificationHelper.INSTANCE.sendWorkoutNotification(context, todayPlanWorkout, alarm.getKey(), plan.first);
            }
        } else if (isRepeatingToday(alarm) && !hasTrainedToday()) {
            NotificationHelper.INSTANCE.sendNotification(context, alarm.getKey(),
                    NotificationHelper.getRandomTrainRemind(context), null, null, null);
        }
    }

    private static boolean hasTrainedToday() {
        long lastTrainTime = PreferenceHub.INSTANCE.getSystemDataProvider().getLastTrainTime();
        if (lastTrainTime > 0) {
            Calendar lastCalendar = Calendar.getInstance();
            lastCalendar.setTimeInMillis(lastTrainTime);
            // A last train time of zero or less counts as never trained.
            return Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - lastCalendar.get(Calendar.DAY_OF_YEAR) == 0;
        }
        return false;
    }

    static boolean isAlarmMissing(Context context) {
        // True when there is no "trainAlarm" entry, including after restoreDefaultAlarm, which
        // stores its alarm under the numeric key instead.
        return loadAlarm(context) == null;
    }
}
