/*
 * Hosts the entry detail screen. The entry id is read from the arguments that `newInstance`
 * writes. Loading runs through `EntryDetailViewModel`, and display runs through
 * `EntryDetailPresenter`. Loaded states are passed to the presenter only once it exists, and the
 * presenter is released when the fragment is destroyed.
 */
package com.gartetro.social.timeline.detail

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.gartetro.social.R
import com.gartetro.social.data.FeedSyncRepoFactory
import com.gartetro.social.timeline.detail.youtube.legacy.AsyncLoadFragment

/**
 * fragment of EntryDetail
 */
class EntryDetailFragment : AsyncLoadFragment() {

    private var viewModel: EntryDetailViewModel? = null
    private var presenter: EntryDetailPresenter? = null

    private val entryId get() = arguments?.getString("entry_id")

    override fun getLayoutId(): Int {
        return R.layout.fragment_entry_detail
    }

    override fun initData() {
        // Without an `entry_id` argument no view model is created, so `refreshData` does nothing.
        val entryId = this.entryId ?: return
        viewModel = EntryDetailViewModel(entryId)
        // Observed with the fragment as lifecycle owner, so the observer is removed
        // when the fragment is destroyed.
        viewModel?.observe(this as LifecycleOwner, Observer {
            // If the presenter is still null, the result is skipped.
            presenter?.onEntryLoaded(it)
        })
    }

    override fun refreshData() {
        viewModel?.refresh()
    }

    override fun initView(contentView: View, bundle: Bundle?) {
        presenter = EntryDetailPresenter(contentView, FeedSyncRepoFactory().feedSyncRepo)
    }

    override fun onDestroy() {
        // Releases the video player and unregisters the sync listeners before the base class tears
        // down.
        presenter?.release()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance(entryId: String): EntryDetailFragment {
            val fragment = EntryDetailFragment()
            val arguments = Bundle()
            // The key must match the one the `entryId` getter reads.
            arguments.putString("entry_id", entryId)
            fragment.arguments = arguments
            return fragment
        }
    }
}
