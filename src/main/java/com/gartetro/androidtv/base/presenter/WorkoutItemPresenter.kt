/*
 * Fills one shared WorkoutItemCardView layout from three kinds of items: a slim course, a plan
 * list item and a scheduled day's workout. onBindViewHolder picks a binder by the item's runtime
 * type. Each binder sets the name, the picture and an info line, then sets the visibility of the
 * free and premium labels, the mask and the status icon. Because all three binders set all four of
 * these, a card that was bound to one kind of item shows none of the earlier state when it is
 * rebound to another kind.
 */
package com.gartetro.androidtv.base.presenter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.leanback.widget.Presenter

import com.gartetro.androidtv.base.R
import com.gartetro.androidtv.base.view.WorkoutItemCardView
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.commonui.widget.KeepLabelView
import com.gartetro.keep.data.model.schedule.PlanListEntity
import com.gartetro.keep.data.model.schedule.ScheduleDayData
import com.gartetro.keep.data.model.training.SlimCourseData

class WorkoutItemPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(WorkoutItemCardView(parent.context))
    }

    /**
     * Items that match none of the three types, including null, are ignored, and the card keeps
     * its previous content.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        if (item is SlimCourseData) {
            bindSlimCourse(viewHolder?.view as WorkoutItemCardView, item)
        } else if (item is PlanListEntity.PlanListItem) {
            bindPlanItem(viewHolder?.view as WorkoutItemCardView, item)
        } else if (item is ScheduleDayData.WorkoutsData) {
            bindWorkoutsData(viewHolder?.view as WorkoutItemCardView, item)
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {}

    /**
     * Courses show their duration in minutes and a free or premium badge. The status icon is
     * hidden with INVISIBLE, so it still takes up its space in the layout.
     */
    private fun bindSlimCourse(view: WorkoutItemCardView, data: SlimCourseData) {
        view.findViewById<TextView>(R.id.cardViewName).text = data.name
        view.findViewById<KeepImageView>(R.id.cardViewPicture).loadUrlWithPlaceholder(data.picture, R.drawable.placeholder_60_60)
        view.findViewById<View>(R.id.cardViewMask).visibility = View.VISIBLE
        view.findViewById<ImageView>(R.id.cardViewStatusIcon).visibility = View.INVISIBLE
        view.findViewById<TextView>(R.id.cardViewInfo).text =
            view.context.getString(R.string.intl_n_minutes, data.duration.toString())
        // Exactly one of the two labels is visible: isFree true shows Free, and false shows
        // Premium.
        if (data.isFree) {
            view.findViewById<KeepLabelView>(R.id.labelFree).visibility = View.VISIBLE
            view.findViewById<KeepLabelView>(R.id.labelPremium).visibility = View.INVISIBLE
        } else {
            view.findViewById<KeepLabelView>(R.id.labelFree).visibility = View.INVISIBLE
            view.findViewById<KeepLabelView>(R.id.labelPremium).visibility = View.VISIBLE
        }
    }

    /**
     * Plans use the same badge logic as courses, but the info line gives the number of weeks
     * instead of minutes.
     */
    private fun bindPlanItem(view: WorkoutItemCardView, item: PlanListEntity.PlanListItem) {
        view.findViewById<TextView>(R.id.cardViewName).text = item.name
        view.findViewById<KeepImageView>(R.id.cardViewPicture).loadUrlWithPlaceholder(item.picture, R.drawable.placeholder_60_60)
        view.findViewById<View>(R.id.cardViewMask).visibility = View.VISIBLE
        view.findViewById<ImageView>(R.id.cardViewStatusIcon).visibility = View.INVISIBLE
        view.findViewById<TextView>(R.id.cardViewInfo).text =
            view.context.getString(R.string.reward_weeks, item.weekCount.toString())
        if (item.isFree) {
            view.findViewById<KeepLabelView>(R.id.labelFree).visibility = View.VISIBLE
            view.findViewById<KeepLabelView>(R.id.labelPremium).visibility = View.INVISIBLE
        } else {
            view.findViewById<KeepLabelView>(R.id.labelFree).visibility = View.INVISIBLE
            view.findViewById<KeepLabelView>(R.id.labelPremium).visibility = View.VISIBLE
        }
    }

    /**
     * A scheduled workout has no free or premium badge and no mask. It shows a status icon
     * instead.
     */
    private fun bindWorkoutsData(view: WorkoutItemCardView, data: ScheduleDayData.WorkoutsData) {
        view.findViewById<TextView>(R.id.cardViewName).text = data.name
        view.findViewById<KeepImageView>(R.id.cardViewPicture).loadUrlWithPlaceholder(data.picture, R.drawable.placeholder_60_60)
        view.findViewById<TextView>(R.id.cardViewInfo).text =
            view.context.getString(R.string.intl_n_minutes, data.duration.toString())
        view.findViewById<KeepLabelView>(R.id.labelFree).visibility = View.INVISIBLE
        view.findViewById<KeepLabelView>(R.id.labelPremium).visibility = View.INVISIBLE
        view.findViewById<View>(R.id.cardViewMask).visibility = View.INVISIBLE
        view.findViewById<ImageView>(R.id.cardViewStatusIcon).visibility = View.VISIBLE
        // Locked takes priority over completed. A workout that is both locked and completed shows
        // the lock icon, and one that is neither shows the unfinished icon.
        if (data.isLocked) {
            view.findViewById<ImageView>(R.id.cardViewStatusIcon).setImageResource(R.drawable.ic_schedule_lock)
        } else if (data.isCompleted){
            view.findViewById<ImageView>(R.id.cardViewStatusIcon).setImageResource(R.drawable.ic_schedule_finished)
        } else {
            view.findViewById<ImageView>(R.id.cardViewStatusIcon).setImageResource(R.drawable.ic_schedule_unfinished)
        }
    }
}
