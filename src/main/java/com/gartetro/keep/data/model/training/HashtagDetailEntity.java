/*
 * Models hashtag detail: it inherits every field of the hashtag item type and adds a list of
 * workouts.
 */
package com.gartetro.keep.data.model.training;

import com.gartetro.keep.data.model.common.CommonResponse;

import java.util.List;

public class HashtagDetailEntity extends CommonResponse {

    /**
     * Extends the tab hashtag item, so any change to that parent changes this payload too.
     */
    public static class HashtagDetailData extends WorkoutsTabEntity.HashtagsItem {

        private List<SlimCourseData> workouts;

        public List<SlimCourseData> getWorkouts() {
            return workouts;
        }
    }

    private HashtagDetailData data;

    public HashtagDetailData getData() {
        return data;
    }
}
