/*
 * Feeds a ViewPager with pages of personal-best records, where each page is a list of RecordItem
 * entries shown in the fixed slots of one inflated row layout. setRecords replaces the page list
 * and asks the pager to rebuild. instantiateItem inflates a fresh page, hides every slot, then
 * fills and shows only as many slots as the page has items, and gives each shown slot a
 * RecordClickListener. The inflated layout is returned as the page key, so destroyItem removes it
 * and isViewFromObject compares the pager's view with it.
 */
package com.gartetro.keep.intl.datacenter.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.viewpager.widget.PagerAdapter
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.intl.datacenter.R
import java.util.LinkedList

class BestRecordAdapter : PagerAdapter() {

    /**
     * Outer list holds pages and each inner list holds one page's records. It stays null until
     * setRecords is called, and getCount reports 0 pages while it is null.
     */
    private var records: List<List<RecordItem>>? = null

    fun setRecords(data: List<List<RecordItem>>) {
        records = data
        notifyDataSetChanged()
    }

    override fun getCount(): Int = records?.size ?: 0

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemLayout = ViewUtils.inflate(container, R.layout.item_data_center_best_run_page) as LinearLayout
        val icons: LinkedList<ImageView> = LinkedList()
        val names: LinkedList<TextView> = LinkedList()
        val values: LinkedList<TextView> = LinkedList()
        // Every child of the row is a slot, and all start hidden so slots past this page's item
        // count stay gone. The three lists are filled in child order, so list index i always
        // belongs to child i.
        for (i in 0 until itemLayout.childCount) {
            val child = itemLayout.getChildAt(i)
            child.visibility = View.GONE
            icons.add(child.findViewById(R.id.record_icon))
            names.add(child.findViewById(R.id.record_name))
            values.add(child.findViewById(R.id.record_value))
        }
        val pageContent = records!![position]
        // minOf caps the fill at the slot count. For example, a page of 5 items in a 3-slot layout
        // shows only the first 3, while a page of 2 leaves the third slot hidden.
        for (index in 0 until minOf(pageContent.size, itemLayout.childCount)) {
            val recordItem = pageContent[index]
            val child = itemLayout.getChildAt(index)
            child.visibility = View.VISIBLE
            icons[index].setImageResource(recordItem.type.icon)
            names[index].setText(recordItem.type.text)
            values[index].text = recordItem.value
            itemLayout.getChildAt(index).setOnClickListener(RecordClickListener(recordItem, container))
        }
        // The page must be added to the container here, and the same object returned, because
        // destroyItem and isViewFromObject both treat the returned object as the view.
        container.addView(itemLayout)
        return itemLayout
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    /**
     * schema is the route opened when the slot is tapped; an empty one makes the tap do nothing.
     */
    class RecordItem(val type: RecordType, val value: String, val schema: String)

    /**
     * Each constant pairs the drawable and the string resource used as a slot's icon and label.
     */
    enum class RecordType(@DrawableRes val icon: Int, @StringRes val text: Int) {
        LONGEST_DISTANCE(R.drawable.ic_data_best_km, R.string.best_distance_unit),
        LONGEST_TIME(R.drawable.ic_data_best_time, R.string.run_best_duration),
        LONGEST_CLIMBING(R.drawable.ic_data_best_height, R.string.longest_climbing_height_unit),
        MAX_STEPS(R.drawable.ic_data_best_steps, R.string.max_steps),
        FASTEST(R.drawable.ic_data_best_speed, R.string.run_best_pace),
        FASTEST_5KM(R.drawable.ic_data_best_5km, R.string.run_best_5km),
        FASTEST_10KM(R.drawable.ic_data_best_10km, R.string.run_best_10km),
        FASTEST_HALF_MARATHON(R.drawable.ic_data_best_halfmarathon, R.string.run_best_half_marathon),
        FASTEST_MARATHON(R.drawable.ic_data_best_marathon, R.string.run_best_marathon),
    }
}
