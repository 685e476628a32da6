/*
 * Implements EventDao over the RoomDatabase passed to the constructor. It keeps one insertion
 * adapter and two reusable delete statements whose SQL repeats the interface queries. Each write
 * method calls database.f(), then its body and database.i() inside a try, with database.g() in the
 * finally. Delete statements are taken with c() before the try and passed to a(statement) after
 * g(). getAll runs a query, reads the whole cursor into Event objects, and closes the cursor and
 * the query in every case.
 */
package com.gartetro.keep.logger.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gartetro.keep.logger.room.entity.Event;

import java.util.ArrayList;
import java.util.List;

public final class EventDaoImpl implements EventDao {

    private final RoomDatabase database;

    private final EntityInsertionAdapter insertAdapter;

    private final SharedSQLiteStatement deleteAtLevelStatement;

    private final SharedSQLiteStatement deleteStatement;

    public EventDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // Positions 1 to 9 follow the column order of the INSERT text below. Each nullable string
        // field uses the one-argument call at its position when null and the two-argument call
        // otherwise.
        this.insertAdapter = new EntityInsertionAdapter<Event>(roomDatabase) {
            @Override
            public void a(SupportSQLiteStatement statement, Event event) {
                statement.a(1, event.getId());
                statement.a(2, event.getTimestamp());
                statement.a(3, event.getLevel());
                if (event.getTag() == null) {
                    statement.a(4);
                } else {
                    statement.a(4, event.getTag());
                }

                if (event.getMessage() == null) {
                    statement.a(5);
                } else {
                    statement.a(5, event.getMessage());
                }

                if (event.getThread() == null) {
                    statement.a(6);
                } else {
                    statement.a(6, event.getThread());
                }

                if (event.getNameOfClass() == null) {
                    statement.a(7);
                } else {
                    statement.a(7, event.getNameOfClass());
                }

                if (event.getNameOfMethod() == null) {
                    statement.a(8);
                } else {
                    statement.a(8, event.getNameOfMethod());
                }

                if (event.getSession() == null) {
                    statement.a(9);
                } else {
                    statement.a(9, event.getSession());
                }

            }

            @Override
            public String a() {
                // nullif(?, 0) turns an id of 0 into NULL, so an Event whose id was never set gets
                // a key from the database. OR ABORT makes a clash with an existing id fail the
                // statement.
                return "INSERT OR ABORT INTO `event`(`id`,`timestamp`,`level`,`tag`,`message`,`thread`,`nameOfClass`,`nameOfMethod`,`session`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteAtLevelStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String a() {
                return "DELETE FROM event WHERE timestamp < ? AND level <= ?";
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String a() {
                return "DELETE FROM event WHERE timestamp < ?";
            }
        };
    }

    @Override
    public void insert(Event event) {
        this.database.f();

        try {
            this.insertAdapter.a(event);
            this.database.i();
        } finally {
            this.database.g();
        }

    }

    @Override
    public void deleteOlderThanAtLevel(long timestamp, int topLevel) {
        // The statement is obtained before the try, so the finally block can pass it to
        // deleteAtLevelStatement.a even when a later step throws.
        SupportSQLiteStatement statement = this.deleteAtLevelStatement.c();
        this.database.f();

        try {
            // The timestamp fills the first placeholder and topLevel the second. A row is removed
            // only when its timestamp is below the cutoff and its level is at most topLevel.
            statement.a(1, timestamp);
            statement.a(2, topLevel);
            statement.a();
            // i() is reached only if the delete returned normally, while g() in the finally runs
            // on both paths.
            this.database.i();
        } finally {
            this.database.g();
            this.deleteAtLevelStatement.a(statement);
        }

    }

    @Override
    public void deleteOlderThan(long timestamp) {
        SupportSQLiteStatement statement = this.deleteStatement.c();
        this.database.f();

        try {
            statement.a(1, timestamp);
            statement.a();
            this.database.i();
        } finally {
            this.database.g();
            this.deleteStatement.a(statement);
        }

    }

    @Override
    public List<Event> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.a("SELECT * FROM event", 0);
        Cursor cursor = this.database.a(query);

        List<Event> events;
        try {
            // Indexes are resolved by name once, before the loop. getColumnIndexOrThrow throws
            // IllegalArgumentException if any of the nine columns is missing, and the finally
            // block still closes the cursor.
            int idColumn = cursor.getColumnIndexOrThrow("id");
            int timestampColumn = cursor.getColumnIndexOrThrow("timestamp");
            int levelColumn = cursor.getColumnIndexOrThrow("level");
            int tagColumn = cursor.getColumnIndexOrThrow("tag");
            int messageColumn = cursor.getColumnIndexOrThrow("message");
            int threadColumn = cursor.getColumnIndexOrThrow("thread");
            int nameOfClassColumn = cursor.getColumnIndexOrThrow("nameOfClass");
            int nameOfMethodColumn = cursor.getColumnIndexOrThrow("nameOfMethod");
            int sessionColumn = cursor.getColumnIndexOrThrow("session");
            // The list is sized to the cursor's row count, and each row becomes a new Event in the
            // order the cursor returns it.
            events = new ArrayList<>(cursor.getCount());

            while(cursor.moveToNext()) {
                Event event = new Event();
                event.setId(cursor.getLong(idColumn));
                event.setTimestamp(cursor.getLong(timestampColumn));
                event.setLevel(cursor.getInt(levelColumn));
                event.setTag(cursor.getString(tagColumn));
                event.setMessage(cursor.getString(messageColumn));
                event.setThread(cursor.getString(threadColumn));
                event.setNameOfClass(cursor.getString(nameOfClassColumn));
                event.setNameOfMethod(cursor.getString(nameOfMethodColumn));
                event.setSession(cursor.getString(sessionColumn));
                events.add(event);
            }
        } finally {
            cursor.close();
            query.a();
        }

        return events;
    }
}
