/*
 * Wraps one workout row view and fills its cover image, name, difficulty line and joined count. It
 * reports taps to the adapter as an adapter position. Each bind method looks up its view by id on
 * every call, and all of them are open for subclasses to override.
 */
package com.gartetro.keep.workouts.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.common.utils.FormatUtils
import com.gartetro.keep.commonui.image.loader.ImageLoader
import com.gartetro.keep.commonui.image.options.ImageOptions
import com.gartetro.keep.commonui.image.type.OfflineType
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.domain.workout.WorkoutDifficulty
import com.gartetro.keep.domain.workout.WorkoutDifficultyUtils
import com.gartetro.keep.featurebase.R

open class HashtagWorkoutViewHolder(val contentView: View, itemClickAction: (Int) -> Unit) : RecyclerView.ViewHolder(contentView) {

    /**
     * The listener is set once per holder, so it reads the position at click time rather than
     * keeping one from construction.
     */
    init {
        contentView.setOnClickListener {
            val i: Int = adapterPosition
            // -1 means the holder is not currently tied to an adapter position, so such clicks are
            // ignored rather than passed on as an invalid index.
            if (-1 != i) {
                itemClickAction.invoke(i)
            }
        }
    }

    open fun loadCover(picture: String) {
        val options = ImageOptions().setOfflineType(OfflineType.TRAIN).setPlaceholderRes(R.drawable.place_holder)
        // Holders are reused for other rows, so the cover view is cleared before this row's URL is
        // loaded with the placeholder options.
        ImageLoader.getInstance().clear(contentView.findViewById<KeepImageView>(R.id.imgWorkoutItemCover))
        contentView.findViewById<KeepImageView>(R.id.imgWorkoutItemCover).loadUrlWithOptions(picture, options)
    }

    open fun bindName(name: String) {
        contentView.findViewById<TextView>(R.id.textWorkoutItemName).text = name
    }

    open fun bindDifficulty(level: Int, duration: String) {
        val difficulty: WorkoutDifficulty = WorkoutDifficultyUtils.toDifficulty(level)
        // The format arguments are the duration text, then the difficulty's name, then its
        // description, in that order.
        contentView.findViewById<TextView>(R.id.textWorkoutItemDifficult).text = contentView.context.getString(R.string.intl_n_minutes_k, duration, difficulty.name, difficulty.getDescription())
    }

    open fun bindJoinedCount(count: Int) {
        // A zero count hides the text. Any other count makes it visible again, which a reused
        // holder needs after an earlier row hid it.
        if (count == 0) {
            contentView.findViewById<TextView>(R.id.textWorkoutItemJoined).visibility = View.GONE
        } else {
            contentView.findViewById<TextView>(R.id.textWorkoutItemJoined).visibility = View.VISIBLE
            val membersCountText: String = FormatUtils.formatGrouped(count)
            contentView.findViewById<TextView>(R.id.textWorkoutItemJoined).text = contentView.context.getString(R.string.intl_workout_join, membersCountText)
        }
    }
}
