/*
 * A CommonResponse whose data is one DailyExerciseData; equality also compares the inherited
 * fields.
 */
package com.gartetro.keep.data.model.home;

import com.gartetro.keep.data.model.common.CommonResponse;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode(callSuper = true)
public class ExerciseEntity extends CommonResponse {
    private DailyExerciseData data;
}
