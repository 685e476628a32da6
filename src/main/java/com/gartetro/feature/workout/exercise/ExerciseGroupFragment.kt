/*
 * Exercise list for a single group. onCreate takes the title and group id from the arguments and
 * builds a GroupPresenter, and initViews then shows that title in the shared title bar.
 */
package com.gartetro.feature.workout.exercise

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.gartetro.feature.workout.R
import com.gartetro.feature.workout.exercise.presenter.GroupPresenter
import com.gartetro.keep.commonui.widget.CustomTitleBarItem

class ExerciseGroupFragment : ExerciseListFragment() {

    private var groupTitle = ""

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        requireView().findViewById<CustomTitleBarItem>(R.id.listTitleBar).setTitle(groupTitle)
    }

    // Falls back to the generic exercises title when no group title is given
    private fun setGroupTitle(title: String) {
        groupTitle = if (TextUtils.isEmpty(title)) {
            getString(R.string.intl_exercises)
        } else {
            title
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // Without arguments, neither the title nor the presenter is set, so the lateinit presenter
        // stays uninitialized. With arguments, a missing name or lastPathId throws at the !!.
        bundle?.let {
            setGroupTitle(it.getString("name")!!)
            presenter = GroupPresenter(it.getString("lastPathId")!!)
            presenter.attachView(this)
        }

    }

}
