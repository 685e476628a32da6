/*
 * Models a weekly insight response: the user's weekly duration and steps, defeat ratios,
 * distribution buckets and rankings, each given for both training duration and steps. Lombok
 * getters cover InsightData and DistributionData fully, but InsightUserInfo exposes only avatar
 * and you.
 */
package com.gartetro.keep.data.model.person;

import com.gartetro.keep.data.model.common.CommonResponse;

import java.util.List;

import lombok.Getter;

@Getter
public class InsightEntity extends CommonResponse {
    private InsightData data;

    @Getter
    public static class InsightData {
        private int weeklyDuration;
        private int weeklySteps;
        private int trainingDefeatRatio;
        private int stepDefeatRatio;
        private List<DistributionData> trainingDistribution;
        private List<DistributionData> stepDistribution;
        private int myDurationRank;
        private int myStepRank;
        private List<InsightUserInfo> durationRanking;
        private List<InsightUserInfo> stepRanking;
    }

    @Getter
    public static class DistributionData {
        /**
         * Each bucket spans start to end with a proportion share; nothing here checks that
         * proportions add up to one or that buckets are ordered.
         */
        private int start;
        private int end;
        private double proportion;
    }

    public static class InsightUserInfo {
        private String userId;
        @Getter
        private String avatar;
        private String stepsLabel;
        private String durationLabel;
        private int duration;
        private int steps;
        /**
         * Lombok names the getter for this boolean isYou(); it marks the ranking entry for the
         * current user.
         */
        @Getter
        private boolean you;
        private String name;
    }
}
