/*
 * Room database that holds the event table for stored logs, reached through a process-wide
 * singleton built on first use.
 */
package com.gartetro.keep.logger.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.gartetro.keep.logger.room.dao.EventDao;
import com.gartetro.keep.logger.room.entity.Event;

@Database(entities = {Event.class}, version = 1)
abstract public class LoggerDatabase extends RoomDatabase  {

    private static volatile LoggerDatabase instance;

    static LoggerDatabase getInstance(Context context) {
        // Double-checked locking on the volatile field builds the database at most once, even when
        // several threads ask at the same time.
        if (instance == null) {
            synchronized (LoggerDatabase.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding an activity. With
                    // no migrations declared, a schema version change drops and recreates the
                    // tables and discards stored logs.
                    instance = Room.databaseBuilder(
                        context.getApplicationContext(),
                        LoggerDatabase.class,
                        "logger_database.db")
                        .fallbackToDestructiveMigration().build();
                }
            }
        }

        return instance;
    }

    public abstract EventDao getEventDao();
}
