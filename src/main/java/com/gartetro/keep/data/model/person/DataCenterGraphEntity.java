/*
 * Models one page of graph data: a list of StatsDetailContent items and a lastPage flag marking
 * the final page. Lombok generates getters on both levels.
 */
package com.gartetro.keep.data.model.person;

import com.gartetro.keep.data.model.common.CommonResponse;

import java.util.List;

import lombok.Getter;

@Getter
public class DataCenterGraphEntity extends CommonResponse {
    private DataCenterGraphContent data;

    @Getter
    public static class DataCenterGraphContent {
        private boolean lastPage;
        private List<StatsDetailContent> stats;
    }
}
