/*
 * Carries a response with a log string read from the JSON key "traininglog" and a nested data
 * object. That object holds the doubtful flag and its tip, a calorie total and the feedback
 * controls, each read through a plain getter.
 */
package com.gartetro.keep.data.model.logdata;

import com.google.gson.annotations.SerializedName;
import com.gartetro.keep.data.model.common.CommonResponse;
import com.gartetro.keep.data.model.training.feed.FeedbackControlEntity;

import java.util.List;

public class TrainingLogResponse extends CommonResponse {

    /**
     * Gson fills this camel-case field from the lower-case key named in the annotation.
     */
    @SerializedName("traininglog")
    private String trainingLog;
    private DataEntity data;

    public String getTrainingLog() {
        return trainingLog;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private boolean doubtful;
        private String doubtfulTips;
        private int calorie;
        private EntryPostTipsContent entryPostTips;
        /**
         * The getter is camel-case but the field keeps the lower-case name, which Gson matches by
         * default when no naming policy is set.
         */
        private List<FeedbackControlEntity> feedbackcontrols;

        public List<FeedbackControlEntity> getFeedbackControls() {
            return feedbackcontrols;
        }

        public boolean isDoubtful() {
            return doubtful;
        }

        public String getDoubtfulTips() {
            return doubtfulTips;
        }

        public int getCalorie() {
            return calorie;
        }
    }

    public static class EntryPostTipsContent {

        private String tips;
        private String title;
    }
}
