/*
 * Concrete Room database for LoggerDatabase. b builds the open helper around a version-1 delegate
 * whose methods create, drop and check the event table; c supplies the invalidation tracker for
 * that table; and getEventDao lazily creates one EventDaoImpl per database. The delegate's table
 * SQL, its column check and the Event entity must all describe the same nine columns, or opening
 * the database fails.
 */
package com.gartetro.keep.logger.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.gartetro.keep.logger.room.dao.EventDao;
import com.gartetro.keep.logger.room.dao.EventDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public final class LoggerDatabase_Impl extends LoggerDatabase {
  private volatile EventDao _eventDao;

  @Override
  protected SupportSQLiteOpenHelper b(DatabaseConfiguration configuration) {
    // Version 1 must match the @Database version on LoggerDatabase, and the first hash string
    // passed after the delegate equals the identity value written into room_master_table below.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void b(SupportSQLiteDatabase _db) {
        // Passes the statements that create the event table and the room_master_table row holding
        // this schema's identity; id autoincrements, and timestamp and level are the only other
        // non-null columns.
        _db.c("CREATE TABLE IF NOT EXISTS `event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `level` INTEGER NOT NULL, `tag` TEXT, `message` TEXT, `thread` TEXT, `nameOfClass` TEXT, `nameOfMethod` TEXT, `session` TEXT)");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"796fcc30aae5e6b56e1650ab3039100e\")");
      }

      @Override
      public void a(SupportSQLiteDatabase _db) {
        // Drops only the event table and leaves room_master_table in place.
        _db.c("DROP TABLE IF EXISTS `event`");
      }

      @Override
      protected void d(SupportSQLiteDatabase _db) {
        // Calls each registered callback's a with the database, in list order; the list may be
        // null.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void c(SupportSQLiteDatabase _db) {
        // The database is stored in mDatabase before it is handed to the outer a and then to each
        // callback's b, so they already see it set.
        mDatabase = _db;
        LoggerDatabase_Impl.this.a(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void e(SupportSQLiteDatabase _db) {
        // Expected schema: nine columns, with id as primary key position 1 and not null, timestamp
        // and level not null, the six text columns nullable, and no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsEvent = new HashMap<String, TableInfo.Column>(9);
        _columnsEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsEvent.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsEvent.put("level", new TableInfo.Column("level", "INTEGER", true, 0));
        _columnsEvent.put("tag", new TableInfo.Column("tag", "TEXT", false, 0));
        _columnsEvent.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        _columnsEvent.put("thread", new TableInfo.Column("thread", "TEXT", false, 0));
        _columnsEvent.put("nameOfClass", new TableInfo.Column("nameOfClass", "TEXT", false, 0));
        _columnsEvent.put("nameOfMethod", new TableInfo.Column("nameOfMethod", "TEXT", false, 0));
        _columnsEvent.put("session", new TableInfo.Column("session", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvent = new TableInfo("event", _columnsEvent, _foreignKeysEvent, _indicesEvent);
        final TableInfo _existingEvent = TableInfo.a(_db, "event");
        // Any difference from the result of TableInfo.a throws IllegalStateException listing both
        // the expected and the found description, which stops the open.
        if (! _infoEvent.equals(_existingEvent)) {
          throw new IllegalStateException("Migration didn't properly handle event(com.gartetro.keep.logger.room.entity.EventEntity).\n"
                  + " Expected:\n" + _infoEvent + "\n"
                  + " Found:\n" + _existingEvent);
        }
      }
    }, "796fcc30aae5e6b56e1650ab3039100e", "2f23ed83226fa6fd53e1312d0505cff9");
    // The database name and the open callback come from the configuration passed to b.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.b)
        .name(configuration.c)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.a.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker c() {
    // Only the event table is registered for change tracking.
    return new InvalidationTracker(this, "event");
  }

  @Override
  public EventDao getEventDao() {
    // Double-checked creation on the volatile field, locked on this database, so concurrent
    // callers share one DAO.
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new EventDaoImpl(this);
        }
        return _eventDao;
      }
    }
  }
}
