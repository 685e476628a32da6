package com.gartetro.keep.traininglog

/**
 * A training log kept on the device is done with (sent or dropped): the unsent logs page deletes
 * logData from the store and reloads its list.
 */
class TrainingLogDeleteEvent(val logData: Any?)
