/*
 * Chooses a presenter per item: ScheduleDetailData gets a ScheduleItemPresenter, and any other
 * object, including the other types that WorkoutCardAdapter accepts, falls through to
 * WorkoutItemPresenter. Each call builds a new presenter instance.
 */
package com.gartetro.androidtv.base.adapter

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import com.gartetro.androidtv.base.presenter.ScheduleItemPresenter
import com.gartetro.androidtv.base.presenter.WorkoutItemPresenter
import com.gartetro.keep.data.model.schedule.ScheduleDetailEntity

class WorkoutPresenterSelector: PresenterSelector() {
    override fun getPresenter(item: Any): Presenter {
        return if (item is ScheduleDetailEntity.ScheduleDetailData){
            ScheduleItemPresenter()
        } else {
            WorkoutItemPresenter()
        }
    }

}
