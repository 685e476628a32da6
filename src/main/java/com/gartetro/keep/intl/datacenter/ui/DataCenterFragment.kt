/*
 * Shows one data center list in a code-built pull recycler with pull-to-refresh turned off. Both
 * onCreateView and setUserVisibleHint call setupAdapter, which builds the adapter from the
 * "typeConfig" argument and registers it on the default EventBus. For an all-type config it also
 * fetches the best record once, then hands it to the adapter and posts it as a StatsDetailEvent.
 * onDestroyView unregisters and drops the adapter and recycler, so the next view builds a fresh
 * adapter.
 */
package com.gartetro.keep.intl.datacenter.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.gartetro.keep.common.utils.DateUtils2
import com.gartetro.keep.commonui.widget.pullrecyclerview.PullRecyclerView
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.person.DataCenterBestRecordEntity
import com.gartetro.keep.intl.datacenter.R
import com.gartetro.keep.intl.datacenter.event.StatsDetailEvent
import com.gartetro.keep.intl.datacenter.helper.DataCenterConfig
import de.greenrobot.event.EventBus

/**
 * Builds its list once per view, only after the view exists, the page is visible and arguments are set.
 * Until then the fragment shows an empty list.
 */
class DataCenterFragment : Fragment() {

    /**
     * Doubles as the "already built" flag checked in setupAdapter; it is cleared in onDestroyView
     * so a recreated view gets a new adapter.
     */
    private var adapter: DataCenterListAdapter? = null
    private var config: DataCenterConfig? = null
    private var recyclerView: PullRecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is built in code, not inflated, and takes its context from the container.
        recyclerView = PullRecyclerView(container!!.context).apply {
            layoutManager = LinearLayoutManager(container.context)
            overScrollMode = View.OVER_SCROLL_NEVER
            setBackgroundColor(resources.getColor(R.color.white))
            setCanRefresh(false)
        }

        // Covers a page that is already visible when its view is created; an earlier visibility
        // call found no recycler and returned early.
        if (userVisibleHint)
            setupAdapter()

        return recyclerView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // A pager can call this before onCreateView or more than once; the guards in setupAdapter
        // turn those calls into no-ops.
        if (userVisibleHint)
            setupAdapter()
    }

    private fun setupAdapter() {
        // Stops when there is no view yet, the adapter is already built, or no arguments were set.
        if (recyclerView == null || adapter != null || arguments == null) return

        config = arguments!!.getSerializable("typeConfig") as DataCenterConfig

        // These defaults, start of today and position 0, apply to every config except the all-type
        // daily one.
        var dailyTimestamp: Long = DateUtils2.getStartOfToday()
        var dailyScrollIndex: Int = 0
        // The daily view opens at the timestamp and scroll position passed in the arguments
        config?.let {
            if (it.isDataCenterAllType && it.isTypeDay) {
                dailyTimestamp = arguments!!.getLong("dailyTimestamp")
                dailyScrollIndex = arguments!!.getInt("dailyScrollIndex")
            }
        }
        adapter = DataCenterListAdapter(config!!, recyclerView, dailyScrollIndex, dailyTimestamp)
        recyclerView!!.setAdapter(adapter)
        // Registered only after it is set on the recycler; onDestroyView removes it from the bus.
        EventBus.getDefault().register(adapter!!)

        config ?: return

        // Only the all-type list shows a best record, so other configs make no network call.
        if (config!!.isTypeAll) {
            loadBestRecord()
        }
    }

    private fun loadBestRecord() {
        val getBestRecordCall = ApiClient.ApiProvider.getUserService().getDataCenterBestRecordData(config!!.workoutType)
        getBestRecordCall.enqueue(object : KeepCallback<DataCenterBestRecordEntity>() {
            override fun onSuccess(result: DataCenterBestRecordEntity?) {
                // The same data goes straight to this adapter and, through the event with an empty
                // third argument, to any other subscriber.
                adapter?.updateBestRecord(result!!.data)
                EventBus.getDefault().post(StatsDetailEvent(result!!.data, config!!, ""))
            }
        })
    }

    /**
     * Unregisters before the reference is cleared, so the bus no longer points at the adapter of a
     * destroyed view.
     */
    override fun onDestroyView() {
        adapter?.let {
            EventBus.getDefault().unregister(it)
        }
        adapter = null
        recyclerView = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        recyclerView = null
        super.onDestroy()
        adapter?.let {
            EventBus.getDefault().unregister(adapter)
        }
    }
}
