/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.gartetro.keep.domain.workout.extra

class WorkoutExtras
