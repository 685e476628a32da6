/*
 * The reply has getters only, so code reading it can't change the values once they are parsed. Any
 * nested object is null when the reply leaves it out, and any number missing from it stays 0.
 */
package com.gartetro.keep.data.model.home;

import com.gartetro.keep.data.model.common.CommonResponse;

import java.util.List;

/**
 * The home page's activity figures: training totals, body weight history and today's steps.
 */
public class HomeActivityEntity extends CommonResponse {
    private HomeActivityData data;

    public HomeActivityData getData() {
        return data;
    }

    /**
     * The payload: training totals, the body weight series and today's step figures, each of which
     * may be null.
     */
    public static class HomeActivityData {
        private TotalStats totalStats;
        private int trainingDefeatPercent;
        private HistoryData bodyWeight;
        private StepEntity step;

        public TotalStats getTotalStats() {
            return totalStats;
        }

        public int getTrainingDefeatPercent() {
            return trainingDefeatPercent;
        }

        public HistoryData getBodyWeight() {
            return bodyWeight;
        }

        public StepEntity getStep() {
            return step;
        }
    }

    /**
     * Training totals taken as sent, with no checks between them; totalMinutesDuration is in
     * minutes and schema is passed on untouched.
     */
    public static class TotalStats {
        private int maxCombo;
        private int totalDays;
        private int currentCombo;
        private int totalMinutesDuration;
        private String schema;

        public int getMaxCombo() {
            return maxCombo;
        }

        public int getTotalDays() {
            return totalDays;
        }

        public int getCurrentCombo() {
            return currentCombo;
        }

        public int getTotalMinutesDuration() {
            return totalMinutesDuration;
        }

        public String getSchema() {
            return schema;
        }
    }

    /**
     * A series of readings, oldest first, and the latest one.
     */
    public static class HistoryData {
        private List<HistoryItem> history;
        private HistoryItem lastOne;

        public List<HistoryItem> getHistory() {
            return history;
        }

        public HistoryItem getLastOne() {
            return lastOne;
        }
    }

    /**
     * One reading; value is a double, so weights with decimals keep them.
     */
    public static class HistoryItem {
        private double value;

        public double getValue() {
            return value;
        }
    }

    /**
     * Step figures: today's count and the goal it is measured against, both 0 when absent.
     */
    public static class StepEntity {
        private int today;
        private int goal;

        public int getToday() {
            return today;
        }

        public int getGoal() {
            return goal;
        }
    }
}
