/*
 * Holds one shared helper and a writable database, both created on the first getInstance call.
 */
package com.gartetro.keep.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class LogDatabaseManager {

	private static LogDatabaseManager instance;
	private LogDatabaseHelper helper;
	private SQLiteDatabase database;


	/**
	 * The context is used only on the first call; later calls return the existing instance.
	 */
	public static LogDatabaseManager getInstance(Context context) {
		if (instance == null) {
			instance = new LogDatabaseManager(context);
		}
		return instance;
	}

	private LogDatabaseManager(Context context) {
		helper = new LogDatabaseHelper(context);
		database = helper.getWritableDatabase();
	}

	/**
	 * Closes the database but keeps the singleton; release clears it, so the next getInstance
	 * opens everything again.
	 */
	public void close() {
		database.close();
	}

	public void release() {
		instance = null;
		if (helper != null) {
			helper.close();
			helper = null;
		}
	}
}
