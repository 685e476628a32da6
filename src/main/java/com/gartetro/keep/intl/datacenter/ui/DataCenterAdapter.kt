/*
 * Feeds a horizontally scrolling bar chart of stats columns to a RecyclerView, fetching pages from
 * the user service and appending later pages as the user nears the end. Adapter positions hold a
 * leading padding view, then one column per entry of statsList, then a trailing padding view only
 * once the last page has arrived, so a column index is its adapter position minus one. The chosen
 * column is kept in selectedIndex. Tapping a column or letting a scroll settle calls selectItem,
 * which scrolls that column to the screen center and publishes its stats over EventBus. The scroll
 * listener's loading flag stays set from a page request until a response or error code comes back,
 * which blocks duplicate requests.
 */
package com.gartetro.keep.intl.datacenter.ui

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gartetro.keep.commonui.view.ItemHeightHolder
import com.gartetro.keep.common.utils.CollectionUtils
import com.gartetro.keep.common.utils.LayoutUtils
import com.gartetro.keep.common.utils.ResourceHelper
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.person.DataCenterGraphEntity
import com.gartetro.keep.data.model.person.StatsDetailContent
import com.gartetro.keep.domain.utils.ErrorLogger
import com.gartetro.keep.intl.datacenter.R
import com.gartetro.keep.intl.datacenter.event.DataCenterConfigEvent
import com.gartetro.keep.intl.datacenter.event.DataCenterConfigHolder
import com.gartetro.keep.intl.datacenter.event.StatsDetailEvent
import com.gartetro.keep.intl.datacenter.helper.DataCenterConfig
import com.gartetro.keep.intl.datacenter.helper.DataCenterDateFormatter

import de.greenrobot.event.EventBus

import java8.util.function.ToDoubleFunction
import java8.util.stream.StreamSupport

/**
 * initialIndex is the column to select on the first load, and targetTimestamp must equal that
 * column's first timestamp or the selection falls back to column 0.
 */
class DataCenterAdapter(private val dataCenterConfig: DataCenterConfig, private val initialIndex: Int, private val targetTimestamp: Long) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var hasMore: Boolean = false
    /**
     * Cursor for the next page: the firstTimestamp of the last loaded entry, sent as a string. The
     * first request sends an empty string instead.
     */
    private var lastTimestamp: Long = 0
    /**
     * Largest column value seen so far. It only grows across pages, so earlier columns are
     * rescaled against a later, larger maximum when they are rebound.
     */
    private var maxValue: Double = 0.toDouble()
    private var recyclerView: RecyclerView? = null
    private var scrollListener: CenterScrollListener? = null
    /**
     * Index into statsList, not an adapter position.
     */
    private var selectedIndex: Int = 0
    private var statsList: MutableList<StatsDetailContent>? = null

    /**
     * Flag passed to getDistanceOrMinutes for bar values and for the maximum alike, so both are on
     * one scale.
     */
    private val isMultiColumnType: Boolean
        get() = dataCenterConfig.isDataCenterAllType || dataCenterConfig.isDataCenterTrainType || dataCenterConfig.isDataCenterYogaType

    /**
     * The first page is requested at construction. handleData dereferences recyclerView, so the
     * adapter must be attached before the response arrives.
     */
    init {
        requestData(loadMore = false)
    }

    private fun requestData(loadMore: Boolean) {
        ApiClient.ApiProvider.getUserService().getDataCenterGraphData(dataCenterConfig.workoutType, dataCenterConfig.dateType, if (loadMore) lastTimestamp.toString() else "").enqueue(object : KeepCallback<DataCenterGraphEntity>() {
            override fun onSuccess(entity: DataCenterGraphEntity?) {
                handleData(entity, loadMore)
            }

            override fun onErrorCode(code: Int) {
                // An error only releases the loading flag, so a later scroll can request the same
                // page again.
                resetLoading()
            }
        })
    }

    private fun handleData(entity: DataCenterGraphEntity?, loadMore: Boolean) {
        // Releasing the flag first lets checkLoadMore ask for another page once these rows are
        // shown.
        resetLoading()
        if (loadMore && statsList != null)
            // A later page appends to the list. The first page, or any page that arrives while
            // statsList is null, replaces it.
            statsList!!.addAll(entity!!.data.stats)
        else
            statsList = entity!!.data.stats
        hasMore = !entity.data.isLastPage
        updateMaxValue()
        if (statsList != null && statsList!!.size > 0) {
            // The last entry becomes the cursor: after 20 entries, entry 19's firstTimestamp is
            // sent for page two.
            lastTimestamp = statsList!![statsList!!.size - 1].firstTimestamp
            if (!loadMore) {
                postSingleDataChange()
            }
        } else {
            // With no entries, only the config is announced and no column is published.
            EventBus.getDefault().post(DataCenterConfigEvent(dataCenterConfig))
        }
        // Runs on the first page only. The selection goes back to initialIndex unless the check below
        // moves it to 0.
        if (!loadMore) {
            selectedIndex = initialIndex
            resetSelectionIfChanged()
        }
        notifyDataSetChanged()

        // After layout, scrolls by selectedIndex column widths in the negative x direction and
        // publishes again, so the chosen column is reported once it is in place. For example,
        // index 3 with 60 px columns scrolls by -180. If the check above reset selectedIndex to 0,
        // the distance is 0.
        LayoutUtils.postOnLayout(recyclerView!!, Runnable {
            try {
                if (!loadMore && initialIndex > 0) {
                    val itemWidth = ViewUtils.dpToPx(recyclerView!!.context, dataCenterConfig.columnWidthDp.toFloat())
                    recyclerView!!.scrollBy(-itemWidth * selectedIndex, 0)
                    postSingleDataChange()
                }
            } catch (e: Exception) {
            }
        })
    }

    private fun resetSelectionIfChanged() {
        // Keeps initialIndex when the list is empty, too short, or the column has no timestamps.
        // Otherwise the column's first timestamp must equal targetTimestamp: for example, index 4
        // with a different timestamp falls back to 0.
        if (CollectionUtils.isEmpty(statsList) || statsList!!.size <= selectedIndex || CollectionUtils.isEmpty(statsList!![selectedIndex].timestamp)) {
            return
        }
        val timestamp = statsList!![selectedIndex].timestamp[0]
        if (targetTimestamp != timestamp)
            selectedIndex = 0
    }

    private fun resetLoading() {
        if (scrollListener != null) {
            scrollListener!!.resetLoading()
        }
    }

    private fun updateMaxValue() {
        // The empty check matters because max() of an empty stream yields an empty OptionalDouble,
        // and asDouble throws on it.
        if (CollectionUtils.isEmpty(statsList)) {
            return
        }
        // Values 3.0, 7.5 and 2.0 give 7.5. A later page that peaks at 6.0 leaves maxValue at 7.5.
        val max = StreamSupport.stream(statsList!!).mapToDouble(ToDoubleFunction<StatsDetailContent> { it.getDistanceOrMinutes(isMultiColumnType) }).max()
        maxValue = Math.max(maxValue, max.asDouble)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // A LinearLayoutManager must be set before attaching, or this cast fails.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        scrollListener = CenterScrollListener(layoutManager)
        recyclerView.addOnScrollListener(scrollListener!!)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder
        // Type 0 inflates a fixed-width column. Any other type is a bare view sized to the side
        // padding.
        if (viewType == 0) {
            val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_data_center_single_column, viewGroup, false)
            ViewUtils.setWidthDp(itemView, dataCenterConfig.columnWidthDp)
            viewHolder = ColumnViewHolder(itemView)
        } else {
            val sidePaddingView = View(viewGroup.context)
            sidePaddingView.layoutParams = ViewGroup.LayoutParams(calcSidePadding(viewGroup), ViewGroup.LayoutParams.MATCH_PARENT)
            viewHolder = ItemHeightHolder(sidePaddingView)
        }
        return viewHolder
    }

    // Space that lets a column at either end sit in the screen center
    private fun calcSidePadding(view: View): Int {
        // A 1080 px screen and a 60 dp column at density 3 (180 px) give (1080 - 180) / 2 = 450
        // px.
        val realDisWidth = view.resources.displayMetrics.widthPixels - ViewUtils.dpToPx(view.context, dataCenterConfig.columnWidthDp.toFloat())
        return realDisWidth / 2
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is ColumnViewHolder) {
            val data = statsList!![position - 1]
            // The first column shows the fixed titleDatePrefix instead of a formatted date.
            viewHolder.textView.text = if (position == 1) dataCenterConfig.titleDatePrefix else DataCenterDateFormatter.formatDateTitle(dataCenterConfig, data.timestamp)
            val value = data.getDistanceOrMinutes(isMultiColumnType)
            // Top padding pushes the bar image down, so more padding draws a shorter bar.
            viewHolder.blockView.setPadding(0, calcBlockHeight(viewHolder.blockView.context, value), 0, 0)
            var size = 11f
            var colorId = ResourceHelper.getColor(R.color.white_40)
            // The selected column gets 12 dp white text. Every other column gets 11 dp text in
            // white_40.
            if (selectedIndex == position - 1) {
                size = 12f
                colorId = ResourceHelper.getColor(R.color.white)
            }
            viewHolder.year.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
            viewHolder.year.setTextColor(colorId)
            viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
            viewHolder.textView.setTextColor(colorId)
            viewHolder.blockView.setSelected(selectedIndex == position - 1)
            DataCenterDateFormatter.bindYearLabel(dataCenterConfig, viewHolder, data)
        }
    }

    // 0 is a data column, 1 a side padding view before or after the columns
    override fun getItemViewType(position: Int): Int {
        // With 10 entries, positions 1 to 10 are columns and positions 0 and 11 are padding.
        return if (position > 0 && position < statsList!!.size + 1) 0 else 1
    }

    private fun calcBlockHeight(context: Context, value: Double): Int {
        var columnBlockHeight = context.resources.getDimensionPixelOffset(R.dimen.data_center_column_block_height)
        // A zero value uses the whole block height as padding, so no bar shows. Otherwise the
        // padding scales from the block height less 16 dp. For example, a 200 px block with 48 px
        // for 16 dp, max 10 and value 5 gives 152 * 5 / 10 = 76 px. A value equal to the max gives
        // 0.
        columnBlockHeight = if (value == 0.0) columnBlockHeight else ((columnBlockHeight - ViewUtils.dpToPx(context, 16f)) * (maxValue - value) / maxValue).toInt()
        return columnBlockHeight
    }

    override fun getItemCount(): Int {
        // While more pages exist, the trailing padding is left out: 10 entries give 11 items with
        // hasMore and 12 without.
        return if (statsList == null) 0 else statsList!!.size + if (hasMore) 1 else 2
    }

    private fun selectItem(view: View, position: Int) {
        selectedIndex = position
        notifyDataSetChanged()
        val padding = calcSidePadding(view)
        // Moves the view's left edge to the side padding width, which places a column of
        // columnWidthDp at the screen center.
        recyclerView!!.scrollBy(view.left - padding, 0)
        postSingleDataChange()
    }

    private fun postSingleDataChange() {
        // An index outside the list is logged instead of posted.
        if (this.statsList!!.size > selectedIndex && selectedIndex >= 0) {
            EventBus.getDefault().post(StatsDetailEvent(statsList!![selectedIndex], dataCenterConfig, DataCenterDateFormatter.formatFullDateTitle(dataCenterConfig, statsList!![selectedIndex].timestamp)))
            EventBus.getDefault().post(DataCenterConfigHolder(dataCenterConfig))
        } else {
            ErrorLogger.logException(Exception("Datacenter currIndex illegal"), DataCenterAdapter::class.java, "postSingleDataChange", "currIndex == $selectedIndex")
        }
    }

    inner class ColumnViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var blockView: ImageView
        private lateinit var layoutRoot: RelativeLayout
        lateinit var textView: TextView
        lateinit var year: TextView

        init {
            bindViews(itemView)
        }

        private fun bindViews(view: View) {
            year = view.findViewById(R.id.item_data_center_single_column_year)
            textView = view.findViewById(R.id.item_data_center_single_column_text)
            blockView = view.findViewById(R.id.item_data_center_single_column_block)
            layoutRoot = view.findViewById(R.id.item_data_center_single_column_wrapper)
            // Subtracting one skips the leading padding view to get the column index.
            layoutRoot.setOnClickListener { selectItem(it, adapterPosition - 1) }
        }
    }

    private inner class CenterScrollListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
        private var firstVisiblePosition: Int = 0
        /**
         * Starts true, so no page is requested before the first response calls resetLoading.
         */
        private var loading = true
        private val threshold = 5
        private var totalItemCount: Int = 0
        private var visibleItemCount: Int = 0

        // Once scrolling stops, selects the column lying under the screen center
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Starts at the middle visible position and walks left or right until it finds a
                // view that spans the screen center. A missing view ends the search.
                var curPosition = (layoutManager.findFirstVisibleItemPosition() + layoutManager.findLastVisibleItemPosition()) / 2
                val screenCenter = recyclerView.resources.displayMetrics.widthPixels / 2
                var columnView: View?
                while (true) {
                    columnView = layoutManager.findViewByPosition(curPosition)
                    if (columnView == null) return
                    if (columnView.right >= screenCenter && columnView.left < screenCenter) {
                        val componentCenter = (columnView.left + columnView.right) / 2
                        // If the already selected column lies within 5 px of center, nothing
                        // happens. This keeps a centered column from being selected and posted
                        // again.
                        if (curPosition - 1 == selectedIndex && Math.abs(componentCenter - screenCenter) <= 5)
                            return
                        selectItem(columnView, curPosition - 1)
                        return
                    } else if (columnView.right < screenCenter)
                        curPosition--
                    else
                        curPosition++
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            checkLoadMore(recyclerView)
        }

        // Requests the next page once the end of the list comes near
        private fun checkLoadMore(recyclerView: RecyclerView) {
            visibleItemCount = recyclerView.childCount
            totalItemCount = layoutManager.itemCount
            firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            // With 33 items and 8 attached views, more is requested once the first fully visible
            // position reaches 20, since 25 <= 20 + 5.
            if (!loading && totalItemCount - visibleItemCount <= firstVisiblePosition + threshold && hasMore) {
                requestData(true)
                // Stays set until handleData or onErrorCode calls resetLoading.
                loading = true
            }
        }

        fun resetLoading() {
            loading = false
        }
    }
}
