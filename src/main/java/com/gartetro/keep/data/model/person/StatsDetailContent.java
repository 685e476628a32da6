/*
 * Carries one set of aggregated activity statistics with read-only getters. It can also point to a
 * nested StatsDetailEntity, so one type serves both as a summary and as each per-sport breakdown.
 * Two helpers derive values: the first timestamp, and a number that is minutes or kilometres
 * depending on the tab.
 */
package com.gartetro.keep.data.model.person;

import java.util.List;

public class StatsDetailContent {

    private int calorie;
    private int duration;
    private double kmDistance;
    private int minutesDuration;
    private int count;
    private int days;
    private double averagePace;
    private String averageSpeed;
    private List<Long> timestamp;
    private StatsDetailEntity statsDetail;

    private DataCenterComboEntity combo;
    private DataCenterMaxDataEntity bestRecord;

    public int getCalorie() {
        return calorie;
    }

    public int getDuration() {
        return duration;
    }

    public int getMinutesDuration() {
        return minutesDuration;
    }

    public int getCount() {
        return count;
    }

    public int getDays() {
        return days;
    }

    public double getAveragePace() {
        return averagePace;
    }

    public String getAverageSpeed() {
        return averageSpeed;
    }

    public double getKmDistance() {
        return kmDistance;
    }

    public List<Long> getTimestamp() {
        return timestamp;
    }

    public DataCenterComboEntity getCombo() {
        return combo;
    }

    public DataCenterMaxDataEntity getBestRecord() {
        return bestRecord;
    }

    /**
     * Returns the first element only when the list holds exactly two entries, and 0 otherwise. For
     * example, [1000, 2000] gives 1000, while null, an empty list or [1000] gives 0.
     */
    public long getFirstTimestamp() {
        return (timestamp != null && timestamp.size() == 2) ? timestamp.get(0) : 0;
    }

    /**
     * When isAllTab is true, the int minutesDuration is widened to a double, so 45 becomes 45.0.
     * Otherwise the kilometre figure is returned unchanged.
     */
    public double getDistanceOrMinutes(boolean isAllTab) {
        return isAllTab ? minutesDuration : kmDistance;
    }
}
