/*
 * Specializes the shared hashtag detail fragment with this app's badge and with a click handler
 * that opens a workout detail screen for course cards.
 */
package com.gartetro.tv.trainer.intl.hashtag

import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import com.gartetro.androidtv.base.hashtag.BaseHashtagDetailFragment
import com.gartetro.androidtv.base.view.WorkoutItemCardView
import com.gartetro.keep.data.model.training.SlimCourseData
import com.gartetro.tv.trainer.intl.R
import com.gartetro.tv.trainer.intl.workout.detail.WorkoutDetailActivity

class HashtagDetailFragment : BaseHashtagDetailFragment() {

    override val badgeResId: Int = R.drawable.ic_badge_trainer

    override val itemClickListener: OnItemViewClickedListener = object : OnItemViewClickedListener {
        override fun onItemClicked(holder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
            // Only SlimCourseData items react, and nothing happens while the fragment has no
            // context. The clicked card's view is expected to be a WorkoutItemCardView, because
            // its image view is passed to WorkoutDetailActivity.start along with the course.
            if (item is SlimCourseData) {
                context?.let {
                    WorkoutDetailActivity.start(it, (holder?.view as WorkoutItemCardView).getCardImageView(), item)
                }
            }
        }
    }
}
