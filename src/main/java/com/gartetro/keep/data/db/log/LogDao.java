/*
 * Reads and writes TrainLogEntry rows in the logData table through a LogDatabaseHelper, getting a
 * database from it on each call. Rows are keyed by the done-date column, which insert fills from
 * the entry's server end time. insert checks that key with existsByKey first, deleteByKey removes
 * rows by it, and queryAll turns every row back into an entry. insert and queryAll pair columns
 * with entry properties the same way, so values round-trip, and a change to one pairing needs the
 * matching change in the other.
 */
package com.gartetro.keep.data.db.log;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gartetro.keep.data.db.CursorUtils;
import com.gartetro.keep.data.db.LogDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class LogDao {
	private final LogDatabaseHelper dbHelper;

	public LogDao(LogDatabaseHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

	/**
	 * A key that is already present makes this call do nothing, instead of leaving it to the
	 * table's UNIQUE constraint, so re-inserting the same entry leaves the first row unchanged.
	 */
	public void insert(TrainLogEntry logEntry) {
		String key = logEntry.getServerEndTime();

		if (existsByKey(key)) {
			return;
		}

		ContentValues values = new ContentValues();

		// Each property goes to the column named beside it, and queryAll reads that same column
		// back into the same property; for example, getCalorie is stored in the duration column
		// and comes back through setCalorie.
		values.put(TrainLogEntry.ColumnNames.getColumnFeel(), logEntry.getFeel());
		values.put(TrainLogEntry.ColumnNames.getColumnDuration(), logEntry.getCalorie());
		values.put(TrainLogEntry.ColumnNames.getColumnCurrentDay(), logEntry.getExerciseCount());
		values.put(TrainLogEntry.ColumnNames.getColumnExerciseCount(), logEntry.getSecondDuration());
		values.put(TrainLogEntry.ColumnNames.getColumnSecondDuration(), logEntry.getUseType());
		values.put(TrainLogEntry.ColumnNames.getColumnCalorie(), logEntry.getProgress());
		values.put(TrainLogEntry.ColumnNames.getColumnIsPlan(), logEntry.getPlan());
		values.put(TrainLogEntry.ColumnNames.getColumnName(), logEntry.getDoneDate());
		values.put(TrainLogEntry.ColumnNames.getColumnPlanId(), logEntry.getStartTime());
		values.put(TrainLogEntry.ColumnNames.getColumnDoneDate(), logEntry.getServerEndTime());
		values.put(TrainLogEntry.ColumnNames.getColumnGroupLog(), logEntry.getPlanId());
		values.put(TrainLogEntry.ColumnNames.getColumnStartTime(), logEntry.getName());
		values.put(TrainLogEntry.ColumnNames.getColumnWorkoutId(), logEntry.getCurrentDay());
		values.put(TrainLogEntry.ColumnNames.getColumnWorkoutCover(), logEntry.getGroupLog());
		values.put(TrainLogEntry.ColumnNames.getColumnTrainingSource(), logEntry.getTrainingSource());
		values.put(TrainLogEntry.ColumnNames.getColumnScheduleId(), logEntry.getScheduleId());
		values.put(TrainLogEntry.ColumnNames.getColumnScheduleDay(), logEntry.getDuration());
		values.put(TrainLogEntry.ColumnNames.getColumnUseType(), logEntry.getTrainGender());
		values.put(TrainLogEntry.ColumnNames.getColumnTrainGender(), logEntry.getTrainingCourseType());
		values.put(TrainLogEntry.ColumnNames.getColumnTrainingCourseType(), logEntry.getScheduleDay());
		values.put(TrainLogEntry.ColumnNames.getColumnExerciseChallengeId(), logEntry.getExerciseChallengeId());

		// SQLite fills the autoincrement _id; the id column is not written here.
		dbHelper.getWritableDatabase().insert("logData", null, values);
	}

	/**
	 * Returns an empty list when the table has no rows; entries follow the order in which SQLite
	 * returns them.
	 */
	public List<TrainLogEntry> queryAll() {
		SQLiteDatabase database = this.dbHelper.getReadableDatabase();
		Cursor cursor = database.rawQuery("SELECT * FROM logData", null);
		List<TrainLogEntry> entries = new ArrayList<>();
		while (cursor.moveToNext()) {
			int feel = CursorUtils.getInt(cursor, TrainLogEntry.ColumnNames.getColumnFeel());
			int duration = CursorUtils.getInt(cursor, TrainLogEntry.ColumnNames.getColumnDuration());
			int currentDay = CursorUtils.getInt(cursor, TrainLogEntry.ColumnNames.getColumnCurrentDay());
			int exerciseCount = CursorUtils.getInt(cursor, TrainLogEntry.ColumnNames.getColumnExerciseCount());
			int secondDuration = CursorUtils.getInt(cursor, TrainLogEntry.ColumnNames.getColumnSecondDuration());
			int scheduleDay = CursorUtils.getInt(cursor, TrainLogEntry.ColumnNames.getColumnScheduleDay());


			// The only column read as a float; it holds the value stored from getProgress and goes
			// back to setProgress.
			float calorie = CursorUtils.getFloat(cursor, TrainLogEntry.ColumnNames.getColumnCalorie());

			// Reads as true only where 1 was stored.
			boolean isPlan = CursorUtils.getBoolean(cursor, TrainLogEntry.ColumnNames.getColumnIsPlan());
			String name = CursorUtils.getString(cursor, TrainLogEntry.ColumnNames.getColumnName());
			String planId = CursorUtils.getString(cursor, TrainLogEntry.ColumnNames.getColumnPlanId());
			String doneDate = CursorUtils.getString(cursor, TrainLogEntry.ColumnNames.getColumnDoneDate());
			String groupLog = CursorUtils.getString(cursor, TrainLogEntry.ColumnNames.getColumnGroupLog());
			String startTime = CursorUtils.getString(cursor, TrainLogEntry.ColumnNames.getColumnStartTime());
			String workoutId = CursorUtils.getString(cursor, TrainLogEntry.ColumnNames.getColumnWorkoutId());
			String workoutCover = CursorUtils.getString(cursor, TrainLogEntry.ColumnNames.getColumnWorkoutCover());
			String trainingSource = CursorUtils.getString(cursor, TrainLogEntry.ColumnNames.getColumnTrainingSource());
			String scheduleId = CursorUtils.getString(cursor, TrainLogEntry.ColumnNames.getColumnScheduleId());

			String useType = CursorUtils.getString(cursor, TrainLogEntry.ColumnNames.getColumnUseType());
			String trainGender = CursorUtils.getString(cursor, TrainLogEntry.ColumnNames.getColumnTrainGender());
			String trainingCourseType = CursorUtils.getString(cursor, TrainLogEntry.ColumnNames.getColumnTrainingCourseType());
			String exerciseChallengeId = CursorUtils.getString(cursor, TrainLogEntry.ColumnNames.getColumnExerciseChallengeId());


			// These setters mirror the puts in insert, so each value returns to the property it
			// came from.
			TrainLogEntry entry = new TrainLogEntry();
			entry.setFeel(feel);
			entry.setCalorie(duration);
			entry.setExerciseCount(currentDay);
			entry.setSecondDuration(exerciseCount);
			entry.setUseType(secondDuration);
			entry.setProgress(calorie);
			entry.setPlan(isPlan);
			entry.setDoneDate(name);
			entry.setStartTime(planId);
			entry.setServerEndTime(doneDate);
			entry.setPlanId(groupLog);
			entry.setName(startTime);
			entry.setCurrentDay(workoutId);
			entry.setGroupLog(workoutCover);
			entry.setTrainingSource(trainingSource);
			entry.setDuration(scheduleDay);
			entry.setScheduleId(scheduleId);

			entry.setTrainGender(useType);
			entry.setTrainingCourseType(trainGender);
			entry.setScheduleDay(trainingCourseType);
			entry.setExerciseChallengeId(exerciseChallengeId);

			entries.add(entry);
		}
		cursor.close();
		return entries;
	}

	/**
	 * The key is matched against the done-date column, the same value insert took from
	 * getServerEndTime; a key that is not there deletes nothing.
	 */
	public void deleteByKey(String key) {
		dbHelper.getWritableDatabase().delete("logData",
				TrainLogEntry.ColumnNames.getColumnDoneDate() + " = ?",  new String[] {key});
	}

	/**
	 * Selects only the key column, since just the row count is needed; any matching row means the
	 * key exists.
	 */
	private boolean existsByKey(String key) {
		Cursor cursor = dbHelper.getReadableDatabase().query("logData", new String[] {TrainLogEntry.ColumnNames.getColumnDoneDate()},
				TrainLogEntry.ColumnNames.getColumnDoneDate() + " = ?", new String[] {key}, null, null, null);

		boolean exists = cursor.getCount() > 0;

		cursor.close();

		return exists;
	}
}
