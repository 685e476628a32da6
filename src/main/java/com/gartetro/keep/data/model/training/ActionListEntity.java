/*
 * Models a list of exercise challenges as top-level ExerciseEntity objects, reached through
 * getData().getExerciseChallenges().
 */
package com.gartetro.keep.data.model.training;

import com.gartetro.keep.data.model.common.CommonResponse;

import java.util.List;

public class ActionListEntity extends CommonResponse {
    public static class ActionListData {
        /**
         * Uses the top-level training ExerciseEntity, not the nested type in ActionDetailEntity.
         */
        private List<ExerciseEntity> exerciseChallenges;

        public List<ExerciseEntity> getExerciseChallenges() {
            return exerciseChallenges;
        }
    }

    private ActionListData data;

    public ActionListData getData() {
        return data;
    }
}
