/*
 * Thin synchronous layer over the EventDao of the shared LoggerDatabase. LogWriter calls it only
 * from its background thread; the database builder does not allow main-thread queries, so Room
 * would reject calls made on the UI thread.
 */
package com.gartetro.keep.logger.room;

import android.content.Context;

import com.gartetro.keep.logger.room.dao.EventDao;
import com.gartetro.keep.logger.room.entity.Event;

import java.util.List;

/**
 * Interacts with the DB.
 */
public class LogStore {

    private EventDao dao;

    public LogStore(Context context) {
        dao = LoggerDatabase.getInstance(context).getEventDao();
    }

    public List<Event> loadAll() {
        return dao.getAll();
    }

    /**
     * Both arguments pass straight through: a cutoff timestamp in milliseconds and an Android log
     * priority.
     */
    public void deleteBeforeLevel(long ts, int level) {
        dao.deleteOlderThanAtLevel(ts, level);
    }

    public void deleteBefore(long ts) {
        dao.deleteOlderThan(ts);
    }

    public void insert(Event entry) {
        dao.insert(entry);
    }
}
