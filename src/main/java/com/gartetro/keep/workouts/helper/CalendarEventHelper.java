/*
 * Finds or creates a local calendar through the Calendar Provider and writes or clears events in
 * it. getOrCreateCalendar first queries on the IO scheduler for a calendar matching the fixed
 * account name, the local account type and the given name, emitting -1 when none matches; its map
 * step then inserts a new calendar as a sync adapter. The resulting id is what insertEvent and
 * deleteEvents take. Every provider call goes through the context's ContentResolver, which
 * requires the calendar read and write permissions.
 */
package com.gartetro.keep.workouts.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.TimeZone;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class CalendarEventHelper {

    private static final String CALENDAR_NAME = "Keep";
    private static final String CALENDAR_ACCOUNT_NAME = "KeepCalendar";

    /**
     * Column order matters: queryCalendarInto reads index 0 as the id, 1 as the account name, 3 as
     * the name and 4 as the account type, while the display name at 2 is not read.
     */
    private static final String[] CALENDAR_PROJECTION =
            new String[]{
                    CalendarContract.Calendars._ID,
                    CalendarContract.Calendars.ACCOUNT_NAME,
                    CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                    CalendarContract.Calendars.NAME,
                    CalendarContract.Calendars.ACCOUNT_TYPE};

    /**
     * Inserts one private event with an empty description in the device's default time zone, with
     * times in epoch milliseconds. It returns the new event id parsed from the last path segment
     * of the returned Uri, or -1 when the provider returns null.
     */
    public static Long insertEvent(Context context, long calendarId,
                                   String title, long beginTime, long endTime) {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.DTSTART, beginTime);
        values.put(CalendarContract.Events.DTEND, endTime);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DESCRIPTION, "");
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Events.GUESTS_CAN_MODIFY, true);
        values.put(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_PRIVATE);
        Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
        return uri != null ? Long.parseLong(uri.getLastPathSegment()) : -1;
    }

    /**
     * Nothing runs until subscribed; the query is performed on Schedulers.io, and the map step
     * that may create the calendar runs on that same thread.
     */
    public static Observable<Long> getOrCreateCalendar(final Context context, final String calendarName) {
        return queryCalendarId(context, calendarName).map(calendarId -> ensureCalendarExists(calendarName, context, calendarId));
    }

    /**
     * Acts only on -1, the not-found value from queryCalendarInto. The insert goes through the
     * sync-adapter Uri because the provider lets only sync adapters create calendars. If the
     * insert returns null, the id stays -1 and is returned. An id of 0 throws SecurityException,
     * which inside map reaches subscribers as onError.
     */
    private static Long ensureCalendarExists(String calendarName, Context context, Long calendarId) {
        if (calendarId == -1L) {
            TimeZone timeZone = TimeZone.getDefault();
            ContentValues value = new ContentValues();
            value.put(CalendarContract.Calendars.NAME, calendarName);
            value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDAR_ACCOUNT_NAME);
            value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
            value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME);
            value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDAR_ACCOUNT_NAME);
            value.put(CalendarContract.Calendars.VISIBLE, 1);
            value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
            value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
            value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
            Uri calendarUri = buildCalendarUri(calendarName);
            Uri calendarResultUri = context.getContentResolver().insert(calendarUri, value);
            if (calendarResultUri != null) {
                calendarId = Long.parseLong(calendarResultUri.getLastPathSegment());
            }
            if (calendarId == 0) {
                throw new SecurityException();
            }
        }
        return calendarId;
    }

    private static Uri buildCalendarUri(String calendarName) {
        // Marks the request as coming from a sync adapter for a local account; the provider
        // expects the account name and type as query parameters on such calls.
        return CalendarContract.Calendars.CONTENT_URI.buildUpon()
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, calendarName)
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                    .build();
    }

    /**
     * Deletes every event of the given calendar with a selection built from the id's string form,
     * so id 7 gives "calendar_id = 7".
     */
    public static void deleteEvents(Context context, Long calendarId) {
        ContentResolver cr = context.getContentResolver();
        String selection = "calendar_id = " + calendarId;
        cr.delete(CalendarContract.Events.CONTENT_URI, selection, null);
    }


    private static Observable<Long> queryCalendarId(final Context context,
                                             final String calendarName) {
        // Wraps the blocking query in a cold Observable that emits one id and then completes,
        // subscribed on the IO scheduler so the provider query runs off the calling thread.
        return Observable.create((Observable.OnSubscribe<Long>) subscriber -> queryCalendarInto(context, calendarName, subscriber)
        ).subscribeOn(Schedulers.io());
    }

    private static void queryCalendarInto(Context context, String calendarName, Subscriber<? super Long> subscriber) {
        // The result starts at -1 and stays there when the cursor is null or no row passes the
        // check. The loop re-checks the same three values the selection filters on and takes the
        // id of the first matching row. The cursor is closed before the value is emitted.
        long result = -1L;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(CalendarContract.Calendars.CONTENT_URI,
                CALENDAR_PROJECTION,
                "((" + CalendarContract.Calendars.ACCOUNT_NAME + " = ?)"
                        + " AND "
                        + "(" + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?)"
                        + " AND "
                        + "(" + CalendarContract.Calendars.NAME + " = ?))",
                new String[]{CALENDAR_ACCOUNT_NAME,
                        CalendarContract.ACCOUNT_TYPE_LOCAL,
                        calendarName},
                null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String account = cursor.getString(1);
                String accountType = cursor.getString(4);
                String name = cursor.getString(3);
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(accountType)
                        && account.equals(CALENDAR_ACCOUNT_NAME)
                        && accountType.equals(CalendarContract.ACCOUNT_TYPE_LOCAL)
                        && name.equals(calendarName)) {
                    result = cursor.getLong(0);
                    break;
                }
            }
            cursor.close();
        }
        subscriber.onNext(result);
        subscriber.onCompleted();
    }

}
