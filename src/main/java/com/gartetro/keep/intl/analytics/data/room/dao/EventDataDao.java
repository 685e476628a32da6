/*
 * Declares the Room queries over event_data: insert-or-replace, delete by entity, purge by age,
 * and count or read the rows for a set of user ids in ascending time.
 */
package com.gartetro.keep.intl.analytics.data.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.gartetro.keep.intl.analytics.data.room.data.EventDataEntity;

import java.util.List;

@Dao
public interface EventDataDao {
    /**
     * REPLACE overwrites an existing row with the same id instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(EventDataEntity eventData);

    @Delete
    void delete(List<EventDataEntity> eventData);

    @Query("DELETE FROM event_data WHERE time < :deletedBefore")
    void deleteExpired(long deletedBefore);

    @Query("SELECT COUNT(id) FROM event_data WHERE userId IN (:userIds)")
    int countByUserIds(List<String> userIds);

    /**
     * Oldest rows come first, so a limited read returns the earliest events.
     */
    @Query("SELECT * FROM event_data WHERE userId IN (:userIds) ORDER BY time LIMIT :limit")
    List<EventDataEntity> queryByUserIds(List<String> userIds, int limit);

    @Query("SELECT * FROM event_data WHERE userId IN (:userIds) ORDER BY time")
    List<EventDataEntity> queryAllByUserIds(List<String> userIds);
}
