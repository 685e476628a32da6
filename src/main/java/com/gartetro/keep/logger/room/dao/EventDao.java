/*
 * Declares the Room operations on the event table: insert one row, delete rows older than a
 * timestamp, either all of them or only those at or below a level, and read every row.
 */
package com.gartetro.keep.logger.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.gartetro.keep.logger.room.entity.Event;

import java.util.List;

@Dao
public interface EventDao {

    @Insert
    void insert(Event event);

    @Query("DELETE FROM event WHERE timestamp < :timestamp AND level <= :topLevel")
    void deleteOlderThanAtLevel(long timestamp, int topLevel);

    @Query("DELETE FROM event WHERE timestamp < :timestamp")
    void deleteOlderThan(long timestamp);

    @Query("SELECT * FROM event")
    List<Event> getAll();
}
