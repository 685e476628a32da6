/*
 * Opens the workout log database "keep.db" at schema version 3 and keeps its single logData table
 * current. A fresh install runs onCreate, which builds every column at once; an existing version 1
 * or 2 file runs onUpgrade, which adds only the columns that version lacks. Column names come from
 * TrainLogEntry.ColumnNames, so the schema and LogDao use the same names.
 */
package com.gartetro.keep.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gartetro.keep.data.db.log.TrainLogEntry;

/**
 * 锻炼日志数据库Helper
 * 升级日志：
 * 1 -> 2 增加以下字段
 * scheduleId
 * scheduleDay
 * 2 -> 3 增加以下字段
 * useType
 * trainingCourseType
 * trainGender
 * exerciseChallengeId
 */
public class LogDatabaseHelper extends SQLiteOpenHelper {

	public LogDatabaseHelper(Context context) {
		// Raising this number is what triggers onUpgrade. A new version also needs its ALTER step
		// in onUpgrade and its column in CREATE_TABLE_SQL, or new and upgraded installs will end
		// up with different tables.
		super(context, "keep.db", null, 3);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// each case falls through to apply all later upgrade steps
		switch (oldVersion) {
			// From version 1 both blocks run: two columns here, then four more below, six ALTERs
			// in all. From version 2 only the second block runs.
			case 1: {
				db.execSQL("ALTER TABLE logData ADD COLUMN " + TrainLogEntry.ColumnNames.getColumnScheduleId()
						+ " TEXT");
				db.execSQL("ALTER TABLE logData ADD COLUMN " + TrainLogEntry.ColumnNames.getColumnScheduleDay()
						+ " INTEGER");
				}
			case 2: {
				db.execSQL("ALTER TABLE logData ADD COLUMN " + TrainLogEntry.ColumnNames.getColumnUseType()
						+ " TEXT");
				db.execSQL("ALTER TABLE logData ADD COLUMN " + TrainLogEntry.ColumnNames.getColumnTrainGender()
						+ " TEXT");
				db.execSQL("ALTER TABLE logData ADD COLUMN " + TrainLogEntry.ColumnNames.getColumnTrainingCourseType()
						+ " TEXT");
				db.execSQL("ALTER TABLE logData ADD COLUMN " + TrainLogEntry.ColumnNames.getColumnExerciseChallengeId()
						+ " TEXT");
			}
			// Version 3, or any other old version, needs no change.
			default:
		}
	}

	/**
	 * Already holds the columns that onUpgrade adds, so a new file is at version 3 without any
	 * upgrade. The done-date column is UNIQUE, and LogDao uses it as the lookup key.
	 */
	private static final String CREATE_TABLE_SQL = "CREATE TABLE logData("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ TrainLogEntry.ColumnNames.getColumnId() + " VARCHAR,"
			+ TrainLogEntry.ColumnNames.getColumnDoneDate() + " VARCHAR UNIQUE,"
			+ TrainLogEntry.ColumnNames.getColumnDuration() + " VARCHAR,"
			+ TrainLogEntry.ColumnNames.getColumnExerciseCount() + " VARCHAR,"
			+ TrainLogEntry.ColumnNames.getColumnCalorie() + " VARCHAR,"
			+ TrainLogEntry.ColumnNames.getColumnFeel() + " VARCHAR,"
			+ TrainLogEntry.ColumnNames.getColumnWorkoutId() + " VARCHAR,"
			+ TrainLogEntry.ColumnNames.getColumnWorkoutCover() + " VARCHAR,"
			+ TrainLogEntry.ColumnNames.getColumnPlanId() + " VARCHAR,"
			+ TrainLogEntry.ColumnNames.getColumnName() + " VARCHAR,"
			+ TrainLogEntry.ColumnNames.getColumnIsPlan() + " INTEGER,"
			+ TrainLogEntry.ColumnNames.getColumnCurrentDay() + " INTEGER,"
			+ TrainLogEntry.ColumnNames.getColumnGroupLog() + " TEXT,"
			+ TrainLogEntry.ColumnNames.getColumnServerEndTime() + " TEXT,"
			+ TrainLogEntry.ColumnNames.getColumnSecondDuration() + " INTEGER,"
			+ TrainLogEntry.ColumnNames.getColumnStartTime() + " TEXT,"
			+ TrainLogEntry.ColumnNames.getColumnTrainingSource() + " TEXT,"
			+ TrainLogEntry.ColumnNames.getColumnScheduleId() + " TEXT,"
			+ TrainLogEntry.ColumnNames.getColumnScheduleDay() + " INTEGER,"
			+ TrainLogEntry.ColumnNames.getColumnUseType() + " TEXT,"
			+ TrainLogEntry.ColumnNames.getColumnTrainGender()+ " TEXT,"
			+ TrainLogEntry.ColumnNames.getColumnTrainingCourseType()+ " TEXT,"
			+ TrainLogEntry.ColumnNames.getColumnExerciseChallengeId()+ " TEXT)";
}
