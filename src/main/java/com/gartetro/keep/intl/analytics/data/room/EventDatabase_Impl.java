/*
 * Concrete Room database for event_data. createOpenHelper gives the open helper built from the
 * configuration a RoomOpenHelper delegate that holds the table SQL and a schema check.
 * eventDataDao hands out one lazily built EventDataDao_Impl, and the invalidation tracker watches
 * only event_data.
 */
package com.gartetro.keep.intl.analytics.data.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.gartetro.keep.intl.analytics.data.room.dao.EventDataDao;
import com.gartetro.keep.intl.analytics.data.room.dao.EventDataDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class EventDatabase_Impl extends EventDatabase {
  private volatile EventDataDao _eventDataDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Passes the CREATE statement for event_data to _db.c, then the room_master_table
      // statements; the hex value inserted equals the first string given to RoomOpenHelper after
      // this delegate.
      @Override
      public void b(SupportSQLiteDatabase _db) {
        _db.c("CREATE TABLE IF NOT EXISTS `event_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `userId` TEXT, `eventData` TEXT)");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5345329614013b3119b4d30206b2c537\")");
      }

      // Only the DROP of event_data is passed on; room_master_table is left in place.
      @Override
      public void a(SupportSQLiteDatabase _db) {
        _db.c("DROP TABLE IF EXISTS `event_data`");
      }

      // mCallbacks can be null when no callbacks were added, so each callback loop is guarded.
      @Override
      protected void d(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(_db);
          }
        }
      }

      // mDatabase is assigned before EventDatabase_Impl.this.a and the callbacks run, so any of
      // them that reads mDatabase gets this handle.
      @Override
      public void c(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        EventDatabase_Impl.this.a(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void e(SupportSQLiteDatabase _db) {
        // The expected layout: the third Column argument marks the NOT NULL columns (id, time),
        // and the fourth gives the primary-key position, 1 for id and 0 for the rest. No foreign
        // keys or indices are expected.
        final HashMap<String, TableInfo.Column> _columnsEventData = new HashMap<String, TableInfo.Column>(4);
        _columnsEventData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsEventData.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsEventData.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsEventData.put("eventData", new TableInfo.Column("eventData", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventData = new TableInfo("event_data", _columnsEventData, _foreignKeysEventData, _indicesEventData);
        final TableInfo _existingEventData = TableInfo.a(_db, "event_data");
        // Any difference from what TableInfo.a reports for the opened file throws
        // IllegalStateException listing both layouts, so a schema mismatch stops the open instead
        // of surfacing later in queries.
        if (! _infoEventData.equals(_existingEventData)) {
          throw new IllegalStateException("Migration didn't properly handle event_data(com.gartetro.keep.intl.analytics.data.room.data.EventDataEntity).\n"
                  + " Expected:\n" + _infoEventData + "\n"
                  + " Found:\n" + _existingEventData);
        }
      }
    }, "5345329614013b3119b4d30206b2c537", "307a3bd9a2c7ed67165993e51f2272ee");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.b)
        .name(configuration.c)
        .callback(_openCallback)
        .a();
    final SupportSQLiteOpenHelper _helper = configuration.a.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "event_data");
  }

  @Override
  EventDataDao eventDataDao() {
    // The volatile field lets the common path skip locking, and the check inside synchronized
    // keeps a single DAO per database.
    if (_eventDataDao != null) {
      return _eventDataDao;
    } else {
      synchronized(this) {
        if(_eventDataDao == null) {
          _eventDataDao = new EventDataDao_Impl(this);
        }
        return _eventDataDao;
      }
    }
  }
}
