/*
 * Holds the fields of a schedule plan (week and workout counts, plan id and name, difficulty,
 * start date and goal texts) in memory, backed by the "schedule_temp_data" SharedPreferences file.
 * The constructor loads every field through onReset(). Setters change memory only, until save()
 * writes all nine fields in one apply() edit. clear() blanks memory and file together, so
 * afterwards the fields hold exactly what onReset() would read back from the emptied file.
 */
package com.gartetro.keep.data.preference.store;

import android.content.Context;

import com.gartetro.keep.data.preference.BasePreferenceStore;

public class ScheduleTempPreference extends BasePreferenceStore {
    /**
     * goal, goalDisplay and difficultyDisplay have no setter or getter. They change only in
     * onReset() and clear(), so save() writes back whatever those last set.
     */
    private int weekCount;
    private int workoutCount;
    private String planId;
    private String planName;
    private String difficulty;
    private String startDate;
    private String goal;
    private String goalDisplay;
    private String difficultyDisplay;

    public void setWeekCount(int weekCount) {
        this.weekCount = weekCount;
    }

    /**
     * Accepts null. See save() for what a null string does to the stored key.
     */
    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setWorkoutCount(int workoutCount) {
        this.workoutCount = workoutCount;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getWeekCount() {
        return weekCount;
    }

    public String getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public String getStartDate() {
        return startDate;
    }

    public ScheduleTempPreference(Context context) {
        this.preferences = context.getSharedPreferences("schedule_temp_data",
                Context.MODE_PRIVATE);
        this.onReset();
    }

    /**
     * Sets memory to 0 and the empty string before removing the keys, which keeps memory in step
     * with the file without calling onReset().
     */
    @Override
    public void clear() {
        this.weekCount = 0;
        this.workoutCount = 0;
        this.planId = "";
        this.planName = "";
        this.difficulty = "";
        this.startDate = "";
        this.goal = "";
        this.goalDisplay = "";
        this.difficultyDisplay = "";
        this.preferences.edit().remove(Keys.WEEK_COUNT).
                remove(Keys.WORKOUT_COUNT).
                remove(Keys.PLAN_ID).
                remove(Keys.PLAN_NAME).
                remove(Keys.DIFFICULTY).
                remove(Keys.START_DATR).
                remove(Keys.GOAL).
                remove(Keys.GOAL_DISPLAY).
                remove(Keys.DIFFICULTY_DISPLAY).
                apply();
    }

    /**
     * Writes every field, including ones never set since the last load. A null string passed to
     * putString removes that key, so the next onReset() reads the field back as the empty string.
     */
    public void save() {
        this.preferences.edit().
                putInt(Keys.WEEK_COUNT, this.weekCount).
                putInt(Keys.WORKOUT_COUNT, this.workoutCount).
                putString(Keys.PLAN_ID, this.planId).
                putString(Keys.PLAN_NAME, this.planName).
                putString(Keys.DIFFICULTY, this.difficulty).
                putString(Keys.START_DATR, this.startDate).
                putString(Keys.GOAL, this.goal)
                .putString(Keys.GOAL_DISPLAY, this.goalDisplay)
                .putString(Keys.DIFFICULTY_DISPLAY, this.difficultyDisplay)
                .apply();
    }

    /**
     * Each default here matches the value clear() assigns, which is what lets clear() skip a
     * reload.
     */
    @Override
    protected void onReset() {

        // Keys that were never saved, or were removed by clear(), read back as 0 or the empty
        // string.
        this.weekCount = this.preferences.getInt(Keys.WEEK_COUNT, 0);
        this.workoutCount = this.preferences.getInt(Keys.WORKOUT_COUNT, 0);
        this.planId = this.preferences.getString(Keys.PLAN_ID, "");
        this.planName = this.preferences.getString(Keys.PLAN_NAME, "");
        this.difficulty = this.preferences.getString(Keys.DIFFICULTY, "");
        this.startDate = this.preferences.getString(Keys.START_DATR, "");
        this.goal = this.preferences.getString(Keys.GOAL, "");
        this.goalDisplay = this.preferences.getString(Keys.GOAL_DISPLAY, "");
        this.difficultyDisplay = this.preferences.getString(Keys.DIFFICULTY_DISPLAY, "");
    }

    /**
     * Each field has exactly one key here, and each key carries the "schedule_" prefix. Adding a
     * field needs a key here and a matching line in onReset(), save() and clear().
     */
    private static final class Keys {
        static final String WEEK_COUNT = "schedule_week_count";
        static final String WORKOUT_COUNT = "schedule_workout_count";
        static final String PLAN_ID = "schedule_plan_id";
        static final String PLAN_NAME = "schedule_plan_name";
        static final String DIFFICULTY = "schedule_difficulty";
        static final String START_DATR = "schedule_start_date";
        static final String GOAL = "schedule_goal";
        static final String GOAL_DISPLAY = "schedule_goal_Display";
        static final String DIFFICULTY_DISPLAY = "schedule_difficulty_display";
    }
}
