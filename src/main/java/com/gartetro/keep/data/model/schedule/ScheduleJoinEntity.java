/*
 * Response wrapper that adds a single ScheduleBaseData payload to the fields of CommonResponse.
 */
package com.gartetro.keep.data.model.schedule;

import com.gartetro.keep.data.model.common.CommonResponse;

public class ScheduleJoinEntity extends CommonResponse {

    private ScheduleBaseData data;

    public ScheduleBaseData getData() {
        return data;
    }
}
