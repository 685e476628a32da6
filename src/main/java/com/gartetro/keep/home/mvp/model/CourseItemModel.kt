/*
 * Holds one slim course record and, unlike the sibling models, has no base type.
 */
package com.gartetro.keep.home.mvp.model

import com.gartetro.keep.data.model.training.SlimCourseData

class CourseItemModel(val item : SlimCourseData)
