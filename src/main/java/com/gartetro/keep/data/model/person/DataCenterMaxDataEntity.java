/*
 * Groups personal bests: nine records, five max values and four minimum durations for fixed race
 * distances, each a MaxDataContent. Lombok getters cover all nine records, but inside each record
 * only schema, the raw float value and the preformatted display string are readable.
 */
package com.gartetro.keep.data.model.person;

import lombok.Getter;

@Getter
public class DataCenterMaxDataEntity {
    private MaxDataContent maxPacePerKm;
    private MaxDataContent maxDuration;
    private MaxDataContent maxDistance;
    private MaxDataContent maxClimbingDistance;
    private MaxDataContent maxSteps;
    private MaxDataContent min5kmDuration;
    private MaxDataContent min10kmDuration;
    private MaxDataContent minHalfMarathonDuration;
    private MaxDataContent minMarathonDuration;

    public static class MaxDataContent {
        private String id;
        private String subtype;
        @Getter
        private String schema;
        @Getter
        private float value;
        @Getter
        private String formatValue;
    }
}
