/*
 * Keeps a list of Model rows that grows page by page through replaceItems and shows each row with
 * ExerciseItemViewHolder. The cast in onBindViewHolder holds because createItemViewHolder makes no
 * other holder type.
 */
package com.gartetro.feature.workout.exercise.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.feature.workout.exercise.Model

class ExerciseListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val dataSet = ArrayList<Model>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = createItemViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItemViewHolder(holder as ExerciseItemViewHolder, position)
    }

    /**
     * A first page clears the list before appending; null items add nothing but still notify, so a
     * failed first page leaves the list empty.
     */
    fun replaceItems(newItems: List<Model>?, isFirstPage: Boolean) {
        if (isFirstPage)
            dataSet.clear()
        if (newItems != null)
            dataSet.addAll(newItems)
        notifyDataSetChanged()
    }

    fun createItemViewHolder(parent: ViewGroup, viewType: Int) = ExerciseItemViewHolder(parent)

    fun bindItemViewHolder(holder: ExerciseItemViewHolder, position: Int) {
        holder.bind(dataSet[position])
    }

    override fun getItemCount() = dataSet.size
}
