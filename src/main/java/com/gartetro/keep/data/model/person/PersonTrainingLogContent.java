/*
 * Holds one training log record whose plan field decides whether it counts as a plan-based
 * session, with Lombok @Data supplying accessors, equals, hashCode and toString for every field.
 */
package com.gartetro.keep.data.model.person;

import java.io.Serializable;

import lombok.Data;

@Data
public class PersonTrainingLogContent implements Serializable {

    private String _id;
    private String modified;
    private String user;
    private PersonTrainLogPlan workout;
    private PersonTrainLogPlan plan;
    private String doneDate;
    private int exerciseCount;
    private int duration;
    private long secondDuration;
    private int calorie;
    private int feel;
    private int completed;
    private int order;
    private String created;
    private String id;
    private String type;
    private String subtype;
    private double distance;
    private double pace;
    private String extendLogId;
    private float doubtfulScore;
    private float speed;
    private boolean isIntervalRun;

    /**
     * Hand-written, so Lombok skips its own getter and callers get the stored value divided by
     * 1000; for example, 5200 becomes 5.2.
     */
    public double getDistance() {
        return distance / 1000;
    }

    /**
     * True whenever plan is non-null; the workout field plays no part.
     */
    public boolean isPlan() {
        return plan != null;
    }
}
