/*
 * Room entity for the event table. Each instance is one row with a generated numeric key, a
 * timestamp, an integer level and six String fields, read and written through plain getters and
 * setters that EventDaoImpl uses to bind and read columns.
 */
package com.gartetro.keep.logger.room.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 這個類的對象是數據庫中的一條 log
 */
@Entity(tableName = "event")
public class Event {

    /**
     * id
     */
    @PrimaryKey(autoGenerate = true)
    private long id;

    /**
     * timestamp
     */

    private long timestamp;

    /**
     * Log level
     */
    private int level;

    /**
     * Like message and the four String fields below, tag may be null. The insert binds a null as
     * SQL NULL, and getAll reads the column back from the cursor.
     */
    private String tag;

    /**
     * The log message
     */
    private String message;

    private String thread;
    private String nameOfClass;
    private String nameOfMethod;
    private String session;

    public long getId() {
        return id;
    }

    /**
     * An id left at 0 is bound as 0, and the INSERT turns it into NULL so the database assigns the
     * key. Only getAll sets the stored value back on an Event.
     */
    public void setId(long id) {
        this.id = id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getThread() {
        return thread;
    }

    public void setThread(String thread) {
        this.thread = thread;
    }

    public String getNameOfClass() {
        return nameOfClass;
    }

    public void setNameOfClass(String nameOfClass) {
        this.nameOfClass = nameOfClass;
    }

    public String getNameOfMethod() {
        return nameOfMethod;
    }

    public void setNameOfMethod(String nameOfMethod) {
        this.nameOfMethod = nameOfMethod;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }
}
