/*
 * Empty class with no fields or methods, so only its type carries any meaning.
 */
package com.gartetro.feature.workout.training.event;

public class DownloadFinishEvent {
}
