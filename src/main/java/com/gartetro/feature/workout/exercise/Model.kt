/*
 * One row of the exercise list; subTitle is optional and defaults to null.
 */
package com.gartetro.feature.workout.exercise

data class Model(val picture: String,
                 val title: String,
                 val schema: String,
                 val subTitle: String? = null)
