/*
 * A Leanback vertical grid screen that shows the workouts tagged with one hashtag, in three
 * columns. onCreate reads the hashtag id from the host activity's intent, installs the grid
 * presenter and schedules the entrance transition, then observes HashtagViewModel and starts the
 * load. Each successful result replaces the grid's adapter with a new WorkoutCardAdapter.
 * Subclasses supply the badge drawable and the item click listener. The delayed transition post is
 * cancelled in onDestroy.
 */
package com.gartetro.androidtv.base.hashtag

import android.os.Bundle
import android.os.Handler
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.VerticalGridPresenter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.gartetro.androidtv.base.adapter.WorkoutCardAdapter
import com.gartetro.keep.data.model.training.HashtagDetailEntity

abstract class BaseHashtagDetailFragment : VerticalGridSupportFragment() {

    private lateinit var viewModel: HashtagViewModel
    private var hashtagId: String? = null
    private var entranceHandler: Handler? = null

    @get:DrawableRes
    abstract val badgeResId: Int

    abstract val itemClickListener: OnItemViewClickedListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBadgeDrawable(context?.let { ContextCompat.getDrawable(it, badgeResId) })
        // The transition is prepared only on a fresh creation; after a state restore it is
        // skipped.
        if (savedInstanceState == null) {
            prepareEntranceTransition()
        }
        // The id must be read before setupViewModel, which uses it to start the load. A missing
        // extra leaves it null, and then no load is made.
        readHashtagIdFromIntent()
        setupGridPresenter()
        setupViewModel()
        setupClickListener()
    }

    override fun onDestroy() {
        // Drops the pending startEntranceTransition post so that it cannot run after the fragment
        // is destroyed.
        entranceHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun readHashtagIdFromIntent() {
        val intent = activity?.intent
        hashtagId = intent?.getStringExtra("intent.key.hashtag.id")
    }

    private fun setupGridPresenter() {
        val gridPresenter = VerticalGridPresenter()
        gridPresenter.setNumberOfColumns(3)
        setGridPresenter(gridPresenter)
        val handler = Handler()
        // The transition starts 500 ms after setup, whether or not data has arrived. The Handler
        // is bound to the looper of the thread running onCreate.
        handler.postDelayed({ startEntranceTransition() }, 500L)
        entranceHandler = handler
    }

    private fun setupViewModel() {
        viewModel = ViewModelProviders.of(this).get(HashtagViewModel::class.java)
        viewModel.detailLiveData.observe(this, Observer { liveData ->
            if (liveData != null && liveData.isSuccess() && liveData.data != null) {
                showWorkouts(liveData.data!!.data)
            }
        })
        hashtagId?.let { viewModel.loadHashtag(it) }
    }

    private fun showWorkouts(detailData: HashtagDetailEntity.HashtagDetailData?) {
        val workoutAdapter = WorkoutCardAdapter()
        detailData?.let { data ->
            for (course in data.workouts) {
                workoutAdapter.addSlimCourse(course)
            }
        }
        // When detailData is null, an empty adapter is set, which clears the grid.
        setAdapter(workoutAdapter)
    }

    private fun setupClickListener() {
        setOnItemViewClickedListener(itemClickListener)
    }
}
