package com.gartetro.keep.traininglog

/**
 * The training logs kept on the device changed: the unsent logs page reloads its list.
 */
class TrainingLogRefreshEvent
