/*
 * Declares an empty class with no fields or methods.
 */
package com.gartetro.feature.workout.action.helper;

public class ActionTrainingHelper {

}
