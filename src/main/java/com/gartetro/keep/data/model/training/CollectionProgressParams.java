/*
 * Holds a plan id and a current workout string as private fields.
 */
package com.gartetro.keep.data.model.training;

public class CollectionProgressParams {
    private String planId;
    private String currentWorkout;

}
