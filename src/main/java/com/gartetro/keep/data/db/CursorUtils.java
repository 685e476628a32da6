/*
 * Static helpers that close a Cursor, doing nothing for null, and read the current row's columns
 * by name.
 */
package com.gartetro.keep.data.db;

import android.database.Cursor;

public final class CursorUtils {

	public static void close(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * Looking up the column by name throws IllegalArgumentException when the cursor lacks that
	 * column.
	 */
	public static String getString(Cursor cursor, String columnName) {
		return cursor.getString(cursor.getColumnIndexOrThrow(columnName));
	}

	/**
	 * True only for a stored 1; stored values of 0, 2 or -1 all read as false.
	 */
	public static boolean getBoolean(Cursor cursor, String columnName) {
		return getInt(cursor, columnName) == 1;
	}

	public static int getInt(Cursor cursor, String columnName) {
		return cursor.getInt(cursor.getColumnIndexOrThrow(columnName));
	}

	public static float getFloat(Cursor cursor, String columnName) {
		return cursor.getFloat(cursor.getColumnIndexOrThrow(columnName));
	}

}
