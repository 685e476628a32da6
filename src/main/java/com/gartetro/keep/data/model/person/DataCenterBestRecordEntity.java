/*
 * Wraps a response whose data is a single StatsDetailContent used as the best-record payload;
 * Lombok adds the getter.
 */
package com.gartetro.keep.data.model.person;

import com.gartetro.keep.data.model.common.CommonResponse;

import lombok.Getter;

@Getter
public class DataCenterBestRecordEntity extends CommonResponse {
    private StatsDetailContent data;
}
