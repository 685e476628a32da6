/*
 * Builds and fills the page of one hashtag collection. The factory passes the route's extras
 * through as the fragment's arguments; initViews then asks HashtagDetailViewModel for the hashtag
 * named by lastPathId and turns each response into adapter rows: a description row when there is
 * one, then one row per workout.
 */
package com.gartetro.keep.workouts.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.home.mvp.model.HashtagDetailBaseModel
import com.gartetro.keep.home.mvp.model.HashtagWorkoutModel
import com.gartetro.keep.workouts.adapter.HashtagDetailAdapter
import com.gartetro.keep.workouts.detail2.HashtagDetailViewModel
import com.gartetro.keep.workouts.model.DescriptionItemModel

/**
 * Builds the page of one hashtag (a workout collection) for the extras the route gives (lastPathId).
 */
object HashtagDetailFragmentFactory {
    /**
     * The context is not used; the extras become the arguments as they are.
     */
    @JvmStatic
    fun create(context: Context, extras: Bundle): BaseFragment2 = HashtagDetailFragment().apply { arguments = extras }
}

/**
 * The collection's title, its description and its workouts.
 */
class HashtagDetailFragment : BaseFragment2() {
    private val adapter = HashtagDetailAdapter()

    override fun getLayoutId() = R.layout.fragment_hashtag_detail

    override fun initViews(contentView: View, savedInstanceState: Bundle?) {
        val list = contentView.findViewById<RecyclerView>(R.id.recyclerHashtagDetail)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        val viewModel = ViewModelProviders.of(this).get(HashtagDetailViewModel::class.java)
        // A response with no inner data returns early and leaves the page as it was.
        viewModel.detail.observe(this, Observer { resource ->
            val data = resource?.data?.data ?: return@Observer
            contentView.findViewById<TextView>(R.id.textHashtagTitle).text = data.title
            val models = mutableListOf<HashtagDetailBaseModel>()
            // Row order: the description, if any, then the workouts in response order, each
            // carrying the collection title, or an empty string when it has none.
            data.description?.let { models.add(DescriptionItemModel(it)) }
            data.workouts?.forEach { models.add(HashtagWorkoutModel(data.title ?: "", it)) }
            adapter.setData(models)
        })
        // Loading starts only after the observer is set; a missing lastPathId is passed as an
        // empty string.
        viewModel.loadHashtag(arguments?.getString("lastPathId") ?: "")
    }
}
