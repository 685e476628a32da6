/*
 * Wraps a response whose data adds workout extras on top of the equipment-aware base data: pioneer
 * users, a motto, count statistics, coin pay info and a training user count.
 */
package com.gartetro.keep.data.model.training;

import com.gartetro.keep.data.model.common.CommonResponse;
import com.gartetro.keep.data.model.training.workout.WorkoutCountData;
import com.gartetro.keep.data.model.training.workout.WorkoutPioneer;

import java.util.List;

public class WorkoutDynamicData extends CommonResponse {

    private DynamicData data;

    public DynamicData getData() {
        return data;
    }

    /**
     * Declared as an inner, non-static class, so each instance belongs to an enclosing
     * WorkoutDynamicData object.
     */
    public class DynamicData extends BaseDynamicDataWithEquipment {

        private List<WorkoutPioneer>  pioneerUsers;
        private MottoEntity.MottoData motto;
        private WorkoutCountData      stats;
        private WorkoutCountData      count;
        private CoinsPayInfoData      coinsPayInfo;
        private int                   trainingUserCount;

        public List<WorkoutPioneer> getPioneerUsers() {
            return pioneerUsers;
        }

        public MottoEntity.MottoData getMotto() {
            return motto;
        }

        public WorkoutCountData getStats() {
            return stats;
        }

        public CoinsPayInfoData getCoinsPayInfo() {
            return coinsPayInfo;
        }
    }
}
