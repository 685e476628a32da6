/*
 * A hashtag detail row of kind WORKOUT holding one course and the name of its section.
 */
package com.gartetro.keep.home.mvp.model

import com.gartetro.keep.data.model.training.SlimCourseData

/**
 * Both flags are nullable and default to false, so callers may also pass null.
 */
class HashtagWorkoutModel(private val sectionName: String,
                          val slimCourseData: SlimCourseData,
                          val sticky: Boolean? = false,
                          val collapsed: Boolean? = false) : HashtagDetailBaseModel(ItemType.WORKOUT)
