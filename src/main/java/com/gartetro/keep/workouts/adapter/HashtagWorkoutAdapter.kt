/*
 * Keeps a mutable list of workouts behind a RecyclerView and binds each one into a
 * HashtagWorkoutViewHolder row. A click on a row is turned back into the WorkoutInfo at that
 * position. onCreateViewHolder and onBindViewHolder only delegate to the open createItemViewHolder
 * and bindItemViewHolder, so subclasses can change either step.
 */
package com.gartetro.keep.workouts.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.data.model.training.workout.WorkoutInfo
import com.gartetro.keep.workouts.view.HashtagWorkoutItemView

open class HashtagWorkoutAdapter constructor(private val onItemClickListener: (WorkoutInfo) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    protected val workouts: MutableList<WorkoutInfo> = mutableListOf()

    fun clearWorkouts() {
        workouts.clear()
        notifyDataSetChanged()
    }

    fun addWorkouts(workouts: List<WorkoutInfo>) {
        this.workouts.addAll(workouts)
        // The inserted range starts at the old size. For example, with 5 items and 3 added, the
        // size becomes 8 and the range is 3 items from index 5. This must run after addAll.
        notifyItemRangeInserted(this.workouts.size - workouts.size, workouts.size)
    }

    override fun getItemCount(): Int {
        return workouts.size
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int):
            HashtagWorkoutViewHolder {
        return createItemViewHolder(group, viewType)
    }

    open fun createItemViewHolder(parent: ViewGroup, viewType: Int):
            HashtagWorkoutViewHolder {
        return HashtagWorkoutViewHolder(HashtagWorkoutItemView.newInstance(parent)) {
            onItemClick(it)
        }
    }

    protected fun onItemClick(position: Int) {
        // The position comes from the holder's click listener, which drops clicks with no adapter
        // position.
        onItemClickListener.invoke(workouts[position])
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The cast only holds if every holder was made by createItemViewHolder.
        bindItemViewHolder(holder as HashtagWorkoutViewHolder, i)
    }

    open fun bindItemViewHolder(holder: HashtagWorkoutViewHolder, i: Int) {
        val workout: WorkoutInfo = workouts[i]
        // Null picture and name are bound as empty strings, so the holder methods never receive
        // null.
        holder.loadCover(workout.picture ?: "")
        holder.bindJoinedCount(workout.pioneer)
        holder.bindName(workout.name ?: "")
        holder.bindDifficulty(workout.difficulty, workout.duration.toString())
    }
}
