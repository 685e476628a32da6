/*
 * Empty event class; its type alone carries the signal.
 */
package com.gartetro.feature.workout.action.event;

public class ActionAlertIncompleteEvent {

}
