/*
 * Wraps today's step count, source and schema in a CommonResponse subclass.
 */
package com.gartetro.keep.data.model.person;

import com.gartetro.keep.data.model.common.CommonResponse;

import lombok.Getter;
import lombok.ToString;

public class TodayStepResponse extends CommonResponse {

    private TodayStepEntity data;


    /**
     * A non-static inner class, so each instance is tied to an enclosing response.
     */
    @ToString
    @Getter
    public class TodayStepEntity {

        private int steps;
        private String source;
        private String schema;
    }
}
