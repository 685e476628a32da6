/*
 * Shows best-record values in a swipeable pager inside a RecyclerView row, with a dot indicator
 * that follows the selected page. Each show method builds a list of pages, where each page is a
 * list of RecordItem entries of type, display text and schema, and passes it to BestRecordAdapter
 * through setRecords, replacing what was shown before. showAllRecords and the default placeholder
 * layout use three pages and show the indicator, while the longest, steps and other placeholder
 * layouts use one page and hide it. Empty or zero text values become "--" through formatOrDash.
 */
package com.gartetro.keep.intl.datacenter.viewholder

import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.gartetro.keep.common.utils.FormatUtils
import com.gartetro.keep.commonui.view.CommonViewPager
import com.gartetro.keep.commonui.view.RoundDotIndicator
import com.gartetro.keep.data.model.person.DataCenterMaxDataEntity
import com.gartetro.keep.intl.datacenter.R
import com.gartetro.keep.intl.datacenter.ui.BestRecordAdapter

/**
 * 数据中心最佳记录
 */
class BestRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * These are null only until bindViews runs in init, and later code dereferences them with !!.
     */
    private var viewPager: CommonViewPager? = null
    private var indicator: RoundDotIndicator? = null

    private val adapter: BestRecordAdapter

    init {
        bindViews(itemView)
        adapter = BestRecordAdapter()
        viewPager!!.adapter = adapter
        // Moves the indicator's highlighted dot to the selected page index as the user swipes.
        viewPager!!.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                indicator!!.setCurrentPage(position)
            }
        })
    }

    private fun bindViews(itemView: View) {
        viewPager = itemView.findViewById(R.id.best_pager)
        indicator = itemView.findViewById(R.id.best_indicator)
    }

    /**
     * A null record returns early and leaves the pages from the last call in place. Otherwise it
     * builds three pages: longest distance, time and fastest pace; then 5 km and 10 km; then half
     * marathon and marathon. Durations are truncated to Long and pace to Int before formatting,
     * with "--" passed as the placeholder text.
     */
    fun showAllRecords(record: DataCenterMaxDataEntity?) {
        if (record == null) {
            return
        }
        val recordItems = arrayListOf<List<BestRecordAdapter.RecordItem>>()
        val itemList = arrayListOf<BestRecordAdapter.RecordItem>()
        itemList.add(BestRecordAdapter.RecordItem(BestRecordAdapter.RecordType.LONGEST_DISTANCE, formatOrDash(record.maxDistance.formatValue), record.maxDistance.schema))
        itemList.add(BestRecordAdapter.RecordItem(BestRecordAdapter.RecordType.LONGEST_TIME, FormatUtils.formatDuration(record.maxDuration.value.toLong(), "--"), record.maxDuration.schema))
        itemList.add(BestRecordAdapter.RecordItem(BestRecordAdapter.RecordType.FASTEST, FormatUtils.formatPace(record.maxPacePerKm.value.toInt(), "--"), record.maxPacePerKm.schema))
        val distanceItemList = arrayListOf<BestRecordAdapter.RecordItem>()
        distanceItemList.add(BestRecordAdapter.RecordItem(BestRecordAdapter.RecordType.FASTEST_5KM, FormatUtils.formatDuration(record.min5kmDuration.value.toLong(), "--"), record.min5kmDuration.schema))
        distanceItemList.add(BestRecordAdapter.RecordItem(BestRecordAdapter.RecordType.FASTEST_10KM, FormatUtils.formatDuration(record.min10kmDuration.value.toLong(), "--"), record.min10kmDuration.schema))
        val runDistanceList = ArrayList<BestRecordAdapter.RecordItem>()
        runDistanceList.add(BestRecordAdapter.RecordItem(BestRecordAdapter.RecordType.FASTEST_HALF_MARATHON, FormatUtils.formatDuration(record.minHalfMarathonDuration.value.toLong(), "--"), record.minHalfMarathonDuration.schema))
        runDistanceList.add(BestRecordAdapter.RecordItem(BestRecordAdapter.RecordType.FASTEST_MARATHON, FormatUtils.formatDuration(record.minMarathonDuration.value.toLong(), "--"), record.minMarathonDuration.schema))
        recordItems.add(itemList)
        recordItems.add(distanceItemList)
        recordItems.add(runDistanceList)
        adapter.setRecords(recordItems)
        // Read after setRecords so that the indicator count matches the pages just set.
        indicator!!.setPageCount(adapter.count)
        indicator!!.visibility = View.VISIBLE
    }

    /**
     * Builds one page of longest distance, time and climbing. The indicator is hidden with
     * INVISIBLE, so it still keeps its space in the layout.
     */
    fun showLongestRecords(record: DataCenterMaxDataEntity?) {
        if (record == null) {
            return
        }
        val recordItems = arrayListOf<List<BestRecordAdapter.RecordItem>>()
        val itemList = arrayListOf<BestRecordAdapter.RecordItem>()
        itemList.add(BestRecordAdapter.RecordItem(BestRecordAdapter.RecordType.LONGEST_DISTANCE, formatOrDash(record.maxDistance.formatValue), record.maxDistance.schema))
        itemList.add(BestRecordAdapter.RecordItem(BestRecordAdapter.RecordType.LONGEST_TIME, FormatUtils.formatDuration(record.maxDuration.value.toLong(), "--"), record.maxDuration.schema))
        itemList.add(BestRecordAdapter.RecordItem(BestRecordAdapter.RecordType.LONGEST_CLIMBING, formatOrDash(record.maxClimbingDistance.formatValue), record.maxClimbingDistance.schema))
        recordItems.add(itemList)
        indicator!!.visibility = View.INVISIBLE
        adapter.setRecords(recordItems)
    }

    fun showRecordsWithSteps(record: DataCenterMaxDataEntity?) {
        if (record == null) {
            return
        }
        val recordItems = arrayListOf<List<BestRecordAdapter.RecordItem>>()
        val itemList = arrayListOf<BestRecordAdapter.RecordItem>()
        itemList.add(BestRecordAdapter.RecordItem(BestRecordAdapter.RecordType.LONGEST_DISTANCE, formatOrDash(record.maxDistance.formatValue), record.maxDistance.schema))
        itemList.add(BestRecordAdapter.RecordItem(BestRecordAdapter.RecordType.LONGEST_TIME, FormatUtils.formatDuration(record.maxDuration.value.toLong(), "--"), record.maxDuration.schema))
        // Normalizes a decimal step count: for example, "1234.0" becomes 1234.0f, then 1234, then
        // "1234", and "0.0" becomes "0", which formatOrDash turns into "--". Text that does not
        // parse is kept unchanged because the exception is caught.
        var maxSteps = record.maxSteps.formatValue
        try {
            maxSteps = maxSteps.toFloat().toInt().toString()
        } catch (e: Exception) {
        }
        itemList.add(BestRecordAdapter.RecordItem(BestRecordAdapter.RecordType.MAX_STEPS, formatOrDash(maxSteps), record.maxSteps.schema))
        recordItems.add(itemList)
        indicator!!.visibility = View.INVISIBLE
        adapter.setRecords(recordItems)
    }

    /**
     * Builds the same layouts as the show methods with every value set to "--". The third item is
     * climbing when showClimbing is set, else steps when showSteps is set, else fastest pace. Only
     * that last case adds the two distance pages and shows the indicator with a count of 3.
     */
    fun showPlaceholders(showClimbing: Boolean, showSteps: Boolean) {
        val recordItems = arrayListOf<List<BestRecordAdapter.RecordItem>>()
        val itemList = arrayListOf<BestRecordAdapter.RecordItem>()
        itemList.add(BestRecordAdapter.RecordItem(BestRecordAdapter.RecordType.LONGEST_DISTANCE, "--", ""))
        itemList.add(BestRecordAdapter.RecordItem(BestRecordAdapter.RecordType.LONGEST_TIME, "--", ""))
        val type = when {
            showClimbing -> BestRecordAdapter.RecordType.LONGEST_CLIMBING
            showSteps -> BestRecordAdapter.RecordType.MAX_STEPS
            else -> BestRecordAdapter.RecordType.FASTEST
        }
        itemList.add(BestRecordAdapter.RecordItem(type, "--", ""))
        recordItems.add(itemList)

        indicator!!.visibility = View.INVISIBLE
        if (!showClimbing && !showSteps) {
            val distanceItemList = arrayListOf<BestRecordAdapter.RecordItem>()
            distanceItemList.add(BestRecordAdapter.RecordItem(BestRecordAdapter.RecordType.FASTEST_5KM, "--", ""))
            distanceItemList.add(BestRecordAdapter.RecordItem(BestRecordAdapter.RecordType.FASTEST_10KM, "--", ""))
            val runDistanceList = ArrayList<BestRecordAdapter.RecordItem>()
            runDistanceList.add(BestRecordAdapter.RecordItem(BestRecordAdapter.RecordType.FASTEST_HALF_MARATHON, "--", ""))
            runDistanceList.add(BestRecordAdapter.RecordItem(BestRecordAdapter.RecordType.FASTEST_MARATHON, "--", ""))
            recordItems.add(distanceItemList)
            recordItems.add(runDistanceList)
            indicator!!.setPageCount(recordItems.size)
            indicator!!.visibility = View.VISIBLE
        }
        adapter.setRecords(recordItems)
    }

    /**
     * Maps empty text and the exact strings "0.0" and "0" to "--". Other zero forms, such as
     * "0.00", are returned unchanged.
     */
    private fun formatOrDash(string: String): String {
        return when {
            TextUtils.isEmpty(string) -> "--"
            string == "0.0" -> "--"
            string == "0" -> "--"
            else -> string
        }
    }
}
