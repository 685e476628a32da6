/*
 * Models a page of exercises, cut off by the lastId cursor.
 */
package com.gartetro.keep.data.model.training;

import com.gartetro.keep.data.model.common.CommonResponse;

import java.util.List;

public class ExerciseGroup extends CommonResponse {

    public static class GroupData {
        private List<ExerciseEntity> exercises;
        /**
         * Cursor string returned as is; this class sets no end-of-list flag.
         */
        private String lastId;

        public List<ExerciseEntity> getExercises() {
            return exercises;
        }

        public String getLastId() {
            return lastId;
        }
    }

    private GroupData data;

    public GroupData getData() {
        return data;
    }
}
