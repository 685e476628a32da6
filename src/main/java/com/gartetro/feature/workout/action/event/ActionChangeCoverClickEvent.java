/*
 * Empty event; ActionTrainingActivity answers it by requesting camera permission for a cover.
 */
package com.gartetro.feature.workout.action.event;

public class ActionChangeCoverClickEvent {
}
