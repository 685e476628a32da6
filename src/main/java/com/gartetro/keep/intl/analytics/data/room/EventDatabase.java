/*
 * Room database over the single event_data table, built once per process and shared through
 * getInstance.
 */
package com.gartetro.keep.intl.analytics.data.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.gartetro.keep.intl.analytics.data.room.data.EventDataEntity;
import com.gartetro.keep.intl.analytics.data.room.dao.EventDataDao;

@Database(entities = {EventDataEntity.class}, version = 1)
abstract class EventDatabase extends RoomDatabase {
    private static volatile EventDatabase INSTANCE;

    // Double-checked locking: the volatile field lets later calls skip the lock, and the inner
    // check stops two threads that both saw null from building two databases. With
    // fallbackToDestructiveMigration, a version change without a migration drops the stored
    // events.
    static EventDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (EventDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE =
                            Room.databaseBuilder(
                                            context.getApplicationContext(),
                                            EventDatabase.class,
                                            "analytics_database.db")
                                    .fallbackToDestructiveMigration()
                                    .build();
                }
            }
        }
        return INSTANCE;
    }

    abstract EventDataDao eventDataDao();
}
