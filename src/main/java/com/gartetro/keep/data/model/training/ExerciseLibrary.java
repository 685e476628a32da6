/*
 * Models a response whose payload is a flat list of exercises.
 */
package com.gartetro.keep.data.model.training;

import com.gartetro.keep.data.model.common.CommonResponse;

import java.util.List;

public class ExerciseLibrary extends CommonResponse {
    private List<ExerciseEntity> data;

    public List<ExerciseEntity> getData() {
        return data;
    }
}
