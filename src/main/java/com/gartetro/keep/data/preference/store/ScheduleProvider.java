/*
 * Keeps the current schedule id, a calendar training time and calendar sync flags in the common
 * preferences file, which SystemDataProvider and ValuePreferenceProvider also open. The
 * constructor loads every key into a field. Callers change the fields through the Lombok setters
 * and persist them with save.
 */
package com.gartetro.keep.data.preference.store;

import android.content.Context;

import com.gartetro.keep.data.preference.BasePreferenceStore;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class ScheduleProvider extends BasePreferenceStore {
    private String scheduleId;
    private int calendarTrainTimeHour;
    private int calendarTrainTimeMinute;
    private boolean syncCalendar;
    private boolean updateCalendar;
    private boolean synced;
    private int startIndex;
    private int endIndex;

    public ScheduleProvider(Context context) {
        this.preferences = context.getSharedPreferences("commen_sharepererence", Context.MODE_PRIVATE);
        onReset();
    }

    @Override
    protected void onReset() {
        // An absent id loads as the empty string, not null.
        this.scheduleId = this.preferences.getString("current_schedule_id", "");
        this.syncCalendar = this.preferences.getBoolean("sync_calendar", false);
        this.updateCalendar = this.preferences.getBoolean("update_calendar", false);
        // With an empty file the training time defaults to 20:00. Hour and minute are kept as
        // separate ints, with no range check here.
        this.calendarTrainTimeHour = this.preferences.getInt("calendar_train_time_hour", 20);
        this.calendarTrainTimeMinute = this.preferences.getInt("calendar_train_time_minute", 0);
        this.synced = this.preferences.getBoolean("calendar_synced", false);
        // Both indices default to 0 and are stored separately. Nothing here keeps start at or
        // below end.
        this.startIndex = this.preferences.getInt("calendar_start_index", 0);
        this.endIndex = this.preferences.getInt("calendar_end_index", 0);
    }

    public void save() {
        // All the keys are rewritten together, so a partial change still writes the other fields.
        this.preferences.edit().putString("current_schedule_id", this.scheduleId).putInt("calendar_train_time_hour", this.calendarTrainTimeHour).putInt("calendar_train_time_minute", this.calendarTrainTimeMinute).putBoolean("sync_calendar", this.syncCalendar).putBoolean("update_calendar", this.updateCalendar).putBoolean("calendar_synced", this.synced).putInt("calendar_start_index", this.startIndex).putInt("calendar_end_index", this.endIndex).apply();
    }
}
