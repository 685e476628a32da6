/*
 * Groups four StatsDetailContent summaries, one each for training, running, cycling and hiking,
 * exposed through plain getters.
 */
package com.gartetro.keep.data.model.person;

public class StatsDetailEntity {

    /**
     * Any of the four may be null if the source data omits it.
     */
    private StatsDetailContent trainingStats;
    private StatsDetailContent runningStats;
    private StatsDetailContent cyclingStats;
    private StatsDetailContent hikingStats;

    public StatsDetailContent getTrainingStats() {
        return trainingStats;
    }

    public StatsDetailContent getRunningStats() {
        return runningStats;
    }

    public StatsDetailContent getCyclingStats() {
        return cyclingStats;
    }

    public StatsDetailContent getHikingStats() {
        return hikingStats;
    }
}
