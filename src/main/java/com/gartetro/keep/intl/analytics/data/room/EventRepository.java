/*
 * Thin pass-through to the DAO of the shared EventDatabase; each method runs its query on the
 * calling thread.
 */
package com.gartetro.keep.intl.analytics.data.room;

import android.content.Context;

import com.gartetro.keep.intl.analytics.data.room.dao.EventDataDao;
import com.gartetro.keep.intl.analytics.data.room.data.EventDataEntity;

import java.util.List;

public class EventRepository {
    private EventDataDao eventDataDao;

    public EventRepository(Context context) {
        eventDataDao = EventDatabase.getInstance(context).eventDataDao();
    }

    /**
     * Removes rows whose time is strictly below deletedBefore, for every user.
     */
    public void deleteExpired(long deletedBefore) {
        eventDataDao.deleteExpired(deletedBefore);
    }

    public void insert(EventDataEntity eventDataEntity) {
        eventDataDao.insert(eventDataEntity);
    }

    public int countByUserIds(List<String> userIds) {
        return eventDataDao.countByUserIds(userIds);
    }

    /**
     * Returns at most limit rows for the given users, oldest time first.
     */
    public List<EventDataEntity> queryByUserIds(List<String> userIds, int limit) {
        return eventDataDao.queryByUserIds(userIds, limit);
    }

    public List<EventDataEntity> queryAllByUserIds(List<String> userIds) {
        return eventDataDao.queryAllByUserIds(userIds);
    }

    /**
     * Rows are matched by id alone.
     */
    public void delete(List<EventDataEntity> events) {
        eventDataDao.delete(events);
    }
}
