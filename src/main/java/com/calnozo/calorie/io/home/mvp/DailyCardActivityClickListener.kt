/*
 * Handles taps on an activity card. A workout entry with a sportId navigates through
 * SchemaNavigator using the entry's name. Any other entry opens ActivityAddFragment for the
 * model's day with the entry passed along.
 */
package com.calnozo.calorie.io.home.mvp

import android.view.View
import com.gartetro.keep.data.model.calorie.DailyIntakeDetailEntity
import com.gartetro.keep.schema.SchemaNavigator
import com.calnozo.calorie.io.activity.add.ActivityAddFragment

class DailyCardActivityClickListener(
    private val burned: DailyIntakeDetailEntity.WorkoutCalorieBurned,
    private val presenter: DailyCardActivityPresenter,
    private val model: DailyActivityItemModel
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (model.isWorkout()) {
            // A workout without a sportId does nothing when tapped.
            burned.sportId?.let {
                SchemaNavigator.navigate(presenter.itemView.context, it, burned.name ?: "", "")
            }
        } else {
            ActivityAddFragment.start(
                presenter.itemView.context,
                model.timestamp ?: System.currentTimeMillis(),
                model.workoutBurned,
                true)
        }
    }

}
