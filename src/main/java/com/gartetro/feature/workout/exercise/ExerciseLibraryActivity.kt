/*
 * Opens the full exercise library by showing ExerciseLibraryFragment, with no arguments, for the
 * exercise list route.
 */
package com.gartetro.feature.workout.exercise

import android.os.Bundle
import com.chenenyu.router.annotation.Route
import com.gartetro.keep.commonui.framework.activity.BaseActivity

@Route("keepintl://exercise/list")
class ExerciseLibraryActivity : BaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    showFragment(ExerciseLibraryFragment())
  }
}
