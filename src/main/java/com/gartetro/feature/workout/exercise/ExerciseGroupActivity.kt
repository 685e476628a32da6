/*
 * Hosts ExerciseGroupFragment for the group route and passes the intent extras on as its
 * arguments. That fragment reads name and lastPathId from them.
 */
package com.gartetro.feature.workout.exercise

import android.os.Bundle
import com.chenenyu.router.annotation.Route
import com.gartetro.keep.commonui.framework.activity.BaseActivity

@Route("keepintl://exercise/group/:lastPathId")
class ExerciseGroupActivity : BaseActivity() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showFragmentWithArgs(ExerciseGroupFragment(), intent.extras, false)
    }
}
