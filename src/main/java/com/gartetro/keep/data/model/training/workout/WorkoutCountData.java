/*
 * Holds three per-workout counters; Lombok @Data generates its accessors, equals, hashCode and
 * toString.
 */
package com.gartetro.keep.data.model.training.workout;

import java.io.Serializable;

import lombok.Data;

@Data
public class WorkoutCountData implements Serializable {
    private int pioneer;//打卡人数
    private int finishedCount;//完成人数
    private int currUserCompleted;//用户训练完成度
}
