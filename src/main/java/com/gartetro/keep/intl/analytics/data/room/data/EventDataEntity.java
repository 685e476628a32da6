/*
 * Room row for the event_data table that stores one EventData per record. The two-argument
 * constructor copies the event's time and the user id and serializes the whole event to a JSON
 * string with Gson, while Room uses the no-argument constructor and the setters when it reads rows
 * back.
 */
package com.gartetro.keep.intl.analytics.data.room.data;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.Gson;
import com.gartetro.keep.intl.analytics.data.EventData;

@Entity(tableName = "event_data")
public class EventDataEntity {

    /**
     * With autoGenerate, an id left at 0 is assigned by Room when the row is inserted.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    private long time;
    private String userId;
    private String eventData;

    @Ignore
    private Gson gson = new Gson();

    public EventDataEntity() {
    }

    public EventDataEntity(String userId, EventData eventData) {
        this.time = eventData.getTime();
        this.userId = userId;
        this.eventData = gson.toJson(eventData);
    }

    public long getId() {
        return id;
    }

    public long getTime() {
        return time;
    }

    public String getUserId() {
        return userId;
    }

    public String getEventData() {
        return eventData;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }
}
