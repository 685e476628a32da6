/*
 * Room's implementation of EventDataDao over one RoomDatabase. Inserts, deletes and the age purge
 * use adapters or a shared statement built once in the constructor, each run after __db.f with
 * __db.i at the end of the try and __db.g in finally. The three reads build their SQL at call
 * time, because the IN list needs one placeholder per user id; they bind the ids, then map each
 * cursor row into a new EventDataEntity.
 */
package com.gartetro.keep.intl.analytics.data.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gartetro.keep.intl.analytics.data.room.data.EventDataEntity;

import java.util.ArrayList;
import java.util.List;

public final class EventDataDao_Impl implements EventDataDao {
  /**
   * Database that every statement and cursor query here runs against.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfEventDataEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfEventDataEntity;

  private final SharedSQLiteStatement __preparedStmtOfClearExpiredData;

  public EventDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventDataEntity = new EntityInsertionAdapter<EventDataEntity>(__db) {
      @Override
      public String a() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id;
        // any other id, with OR REPLACE, overwrites the row holding that id. Example: id 0 adds a
        // new row, id 7 replaces row 7.
        return "INSERT OR REPLACE INTO `event_data`(`id`,`time`,`userId`,`eventData`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void a(SupportSQLiteStatement stmt, EventDataEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTime());
        // Null strings go through bindNull, because Android's bindString rejects null; parameters
        // 1 to 4 follow the column order of the INSERT.
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getEventData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEventData());
        }
      }
    };
    this.__deletionAdapterOfEventDataEntity = new EntityDeletionOrUpdateAdapter<EventDataEntity>(__db) {
      @Override
      public String a() {
        // Deletion matches on id alone, so the other fields of the passed entities are ignored and
        // an id absent from the table removes nothing.
        return "DELETE FROM `event_data` WHERE `id` = ?";
      }

      @Override
      public void a(SupportSQLiteStatement stmt, EventDataEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Built once and reused by deleteExpired, which hands the statement back with release after
    // each run.
    this.__preparedStmtOfClearExpiredData = new SharedSQLiteStatement(__db) {
      @Override
      public String a() {
        final String _query = "DELETE FROM event_data WHERE time < ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(EventDataEntity eventData) {
    // f comes before try and g sits in finally, so g runs on every path, while i is reached only
    // when the adapter call returns without throwing.
    __db.f();
    try {
      __insertionAdapterOfEventDataEntity.a(eventData);
      __db.i();
    } finally {
      __db.g();
    }
  }

  @Override
  public void delete(List<EventDataEntity> eventData) {
    __db.f();
    try {
      __deletionAdapterOfEventDataEntity.a(eventData);
      __db.i();
    } finally {
      __db.g();
    }
  }

  @Override
  public void deleteExpired(long deletedBefore) {
    // release sits in finally after g, so the shared statement is handed back even when binding or
    // execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearExpiredData.c();
    __db.f();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, deletedBefore);
      _stmt.a();
      __db.i();
    } finally {
      __db.g();
      __preparedStmtOfClearExpiredData.release(_stmt);
    }
  }

  @Override
  public int countByUserIds(List<String> userIds) {
    final StringBuilder _stringBuilder = StringUtil.a();
    _stringBuilder.append("SELECT COUNT(id) FROM event_data WHERE userId IN (");
    final int _inputSize = userIds.size();
    // One placeholder per id: three ids give "IN (?,?,?)" and an argument count of 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : userIds) {
      // A null id is bound as NULL; in SQL, userId IN (NULL) matches no row, so it adds nothing to
      // the count.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT yields a single row, so the 0 fallback covers only a cursor with no rows.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed and _statement.a is called in finally, on success and on exception
      // alike.
      _cursor.close();
      _statement.a();
    }
  }

  @Override
  public List<EventDataEntity> queryByUserIds(List<String> userIds, int limit) {
    final StringBuilder _stringBuilder = StringUtil.a();
    _stringBuilder.append("SELECT * FROM event_data WHERE userId IN (");
    final int _inputSize = userIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY time LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // The limit is the last parameter, after the ids: with two ids, the ids bind at 1 and 2 and
    // the limit at 3. SQLite treats a negative limit as no limit.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : userIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once per query; getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is missing.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfEventData = _cursor.getColumnIndexOrThrow("eventData");
      // getCount presizes the list to the number of matching rows.
      final List<EventDataEntity> _result = new ArrayList<EventDataEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventDataEntity _item_1;
        _item_1 = new EventDataEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item_1.setTime(_tmpTime);
        final String _tmpUserId;
        // userId and eventData are nullable columns, so getString can return null here, and the
        // entity receives it as is.
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item_1.setUserId(_tmpUserId);
        final String _tmpEventData;
        _tmpEventData = _cursor.getString(_cursorIndexOfEventData);
        _item_1.setEventData(_tmpEventData);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.a();
    }
  }

  /**
   * Same build and mapping as queryByUserIds but with no LIMIT, so every matching row is returned
   * and the argument count is just the number of ids.
   */
  @Override
  public List<EventDataEntity> queryAllByUserIds(List<String> userIds) {
    final StringBuilder _stringBuilder = StringUtil.a();
    _stringBuilder.append("SELECT * FROM event_data WHERE userId IN (");
    final int _inputSize = userIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY time");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : userIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfEventData = _cursor.getColumnIndexOrThrow("eventData");
      final List<EventDataEntity> _result = new ArrayList<EventDataEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventDataEntity _item_1;
        _item_1 = new EventDataEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item_1.setTime(_tmpTime);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item_1.setUserId(_tmpUserId);
        final String _tmpEventData;
        _tmpEventData = _cursor.getString(_cursorIndexOfEventData);
        _item_1.setEventData(_tmpEventData);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.a();
    }
  }
}
