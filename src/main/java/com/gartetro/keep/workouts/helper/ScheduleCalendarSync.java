/*
 * Copies a workout schedule into the app's device calendar and clears it again. syncSchedule gets
 * or creates the calendar, deletes all its events and resets the stored synced flag. It then adds
 * one hour-long event for each day that has workouts and emits on the main thread whether every
 * insert succeeded. clearCalendar runs the same lookup and delete on its own subscription and
 * resets the flag afterwards. Calendar access goes through CalendarEventHelper, and the flag goes
 * through PreferenceHub's schedule provider.
 */
package com.gartetro.keep.workouts.helper;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.Nullable;

import com.gartetro.keep.common.utils.CollectionUtils;
import com.gartetro.keep.common.utils.DateUtils2;
import com.gartetro.keep.common.utils.ResourceHelper;
import com.gartetro.keep.data.model.schedule.ScheduleDayData;
import com.gartetro.keep.data.model.schedule.ScheduleDetailEntity;
import com.gartetro.keep.data.preference.PreferenceHub;
import com.gartetro.keep.featurebase.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ScheduleCalendarSync {

    private static final String CALENDAR_NAME = "Keep";

    /**
     * The returned Observable is cold, so nothing happens until the caller subscribes. Deleting
     * and inserting run on the IO thread that emitted the calendar id, and only the Boolean result
     * moves to the main thread.
     */
    public static Observable<Boolean> syncSchedule(final Context context, final ScheduleDetailEntity.ScheduleDetailData scheduleDetail, final int alarmHour, final int alarmMinute) {
        return CalendarEventHelper.getOrCreateCalendar(context, CALENDAR_NAME)
                .doOnNext((Action1<Long>) calendarId -> clearEventsAndPreferences(context, calendarId))
                .map(calendarId -> addEventsForScheduleBoxed(context, scheduleDetail, alarmHour, alarmMinute, calendarId))
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static void clearEventsAndPreferences(Context context, Long calendarId) {
        // This runs before any event is added, so a resync replaces the old events instead of
        // duplicating them, and the flag reads false afterwards.
        CalendarEventHelper.deleteEvents(context, calendarId);
        // 清除状态
        PreferenceHub.instance.getScheduleProvider().setSynced(false);
        PreferenceHub.instance.getScheduleProvider().save();
    }

    private static Boolean addEventsForScheduleBoxed(Context context, ScheduleDetailEntity.ScheduleDetailData scheduleDetail, int alarmHour, int alarmMinute, Long calendarId) {
        return addEventsForSchedule(context,
                calendarId,
                scheduleDetail,
                alarmHour,
                alarmMinute);
    }

    /**
     * It removes every event and resets the synced flag, and errors go
     * to onSyncError, which ignores them.
     */
    public static void clearCalendar(final Context context) {
        final String calendarName = CALENDAR_NAME;
        // No observeOn is applied here, so resetPreferences and the error handler run on the IO
        // thread used by the calendar query, and the returned subscription is not kept.
        CalendarEventHelper.getOrCreateCalendar(context, calendarName)
                .doOnNext(clearCalendarAction(context))
                .subscribe(ScheduleCalendarSync::resetPreferences, ScheduleCalendarSync::onSyncError);
    }

    private static Action1<Long> clearCalendarAction(final Context context) {
        return calendarId -> clearEvents(context, calendarId);
    }

    private static void resetPreferences(Long calendarId) {
        // 清除状态
        PreferenceHub.instance.getScheduleProvider().setSynced(false);
        PreferenceHub.instance.getScheduleProvider().save();
    }

    private static void clearEvents(Context context, Long calendarId) {
        CalendarEventHelper.deleteEvents(context, calendarId);
    }

    private static void onSyncError(Throwable throwable) {
    }


    /**
     * Walks every day, week by week, starting from the first day's date at alarmHour:alarmMinute
     * and advancing one day per day entry, so the entries are treated as consecutive dates. Only
     * days with workouts get an event, numbered 1, 2, ... in the title against the schedule's
     * total workout count. It returns false when the first date cannot be parsed; otherwise it
     * returns true only if every insert returned an id.
     */
    private static boolean addEventsForSchedule(Context context, long calendarId, ScheduleDetailEntity.ScheduleDetailData scheduleDetail, int alarmHour, int alarmMinute) {
        int workoutCount = 0;
        final List<Long> eventIds = new ArrayList<>();
        @Nullable Calendar calendar = parseCalendar(scheduleDetail.getWeekInfos().get(0).getDayInfos().get(0).getDate());
        if (calendar == null) {
            return false;
        }
        calendar.set(Calendar.HOUR_OF_DAY, alarmHour);
        calendar.set(Calendar.MINUTE, alarmMinute);
        for (int i = 0; i < scheduleDetail.getWeekInfos().size(); i++) { // 获取到第i周的数据
            ScheduleDetailEntity.ScheduleWeekData weekInfo = scheduleDetail.getWeekInfos().get(i);
            for (int j = 0; j < weekInfo.getDayInfos().size(); j++) {
                ScheduleDayData dayInfo = weekInfo.getDayInfos().get(j);
                if (!CollectionUtils.isEmpty(dayInfo.getWorkouts())) {
                    workoutCount++;
                    String title = ResourceHelper.getFormattedString(R.string.schedule_calendar_title,
                            scheduleDetail.getName(),
                            workoutCount,
                            scheduleDetail.getWorkoutCount());
                    long startTime = calendar.getTimeInMillis();
                    // Each event lasts exactly one hour from the alarm time.
                    long endTime = startTime + DateUtils.HOUR_IN_MILLIS;
                    Long result = CalendarEventHelper.insertEvent(context,
                            calendarId,
                            title,
                            startTime,
                            endTime);
                    // A failed insert (-1) is skipped instead of stopping the loop, so later days
                    // still get events and only the final count comparison reports the failure.
                    if (result != -1L) {
                        eventIds.add(result);
                    }
                }
                // The calendar advances even on rest days, so with workouts on the first and third
                // entries the events start at the start date and at two days later.
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }
        }
        return eventIds.size() == workoutCount;
    }

    @Nullable
    private static Calendar parseCalendar(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        Date startDate = DateUtils2.parseCompactDate(date);
        Calendar calendar = null;
        if (startDate != null) {
            calendar = Calendar.getInstance();
            calendar.setTime(startDate);
        }
        return calendar;
    }

}
