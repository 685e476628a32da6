/*
 * Response wrapper for a plan summary: an overall completion percentage plus a list of
 * FeedbackData, each pairing a percent with a difficulty value. Neither nested type is
 * Serializable, unlike the other schedule models.
 */
package com.gartetro.keep.data.model.schedule;

import com.gartetro.keep.data.model.common.CommonResponse;

import java.util.List;

public class ScheduleSummaryEntity extends CommonResponse {

    private ScheduleSummaryData data;

    public ScheduleSummaryData getData() {
        return data;
    }

    public static class FeedbackData {

        private int percent;
        private int difficulty;

        public int getDifficulty() {
            return difficulty;
        }

        public int getPercent() {
            return percent;
        }
    }

    public static class ScheduleSummaryData {
        private int completedPercent;
        private List<FeedbackData> feedbacks;

        public int getCompletedPercent() {
            return completedPercent;
        }

        public List<FeedbackData> getFeedbacks() {
            // Returned as stored, so this is null when the JSON has no feedbacks key.
            return feedbacks;
        }
    }
}
