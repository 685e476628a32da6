/*
 * Shows the activity's media buckets as a vertical list and passes taps on a bucket to whoever
 * sets onMediaItemClickedListener. The bucket list comes from the PhotosViewModel scoped to the
 * host activity, so any other component that uses that same activity-scoped model sees the same
 * data. Each time the model's buckets change, the whole list is handed to the adapter.
 */
package com.gartetro.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.camera.album.adapter.LibraryListAdapter
import com.gartetro.camera.data.PhotosViewModel
import com.gartetro.camera.data.media.MediaBucket
import com.gartetro.camera.domain.OnMediaItemClickedListener

class LibraryListFragment : Fragment() {

    /**
     * The adapter is built once with a fixed forwarding listener that reads
     * onMediaItemClickedListener at tap time, so the listener can be set or replaced after
     * creation.
     */
    private val adapter = LibraryListAdapter(object : OnMediaItemClickedListener<MediaBucket> {
        override fun onMediaItemClicked(itemView: View, position: Int, mediaItem: MediaBucket) {
            onMediaItemClickedListener?.onMediaItemClicked(itemView, position, mediaItem)
        }
    })

    /**
     * Taps are dropped while this is null.
     */
    var onMediaItemClickedListener: OnMediaItemClickedListener<in MediaBucket>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_library_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The inflated layout's root must itself be a RecyclerView, or this cast throws.
        val recyclerView = view as RecyclerView
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        // With no attached activity there is no model to observe, so the list stays empty.
        activity?.run {
            ViewModelProviders.of(this).get(PhotosViewModel::class.java).also {
                // Observing with viewLifecycleOwner stops updates when the view is destroyed, so a
                // recreated view registers a fresh observer rather than stacking them.
                it.buckets.observe(this@LibraryListFragment.viewLifecycleOwner, Observer { buckets ->
                    buckets?.run {
                        adapter.setItems(buckets, true)
                    }
                })
            }
        }
    }
}
