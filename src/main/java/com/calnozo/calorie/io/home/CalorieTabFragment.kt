/*
 * Builds a pager with one tab per calendar day, from 60 days back to 30 days ahead, and each tab
 * hosts a DailyIntakeFragment given that day's timestamp. Each tab's tag is the day's formatted
 * date string, and both startup and the date picker find the tab to show by matching that tag.
 * Yesterday, today and tomorrow get localized labels, and every other day shows its date string.
 * In the title bar, the left icon closes the activity and the right icon opens a date picker
 * limited to the same range of days.
 */
package com.calnozo.calorie.io.home

import android.os.Bundle
import android.view.View
import com.gartetro.keep.common.utils.DateUtils3
import com.gartetro.keep.commonui.framework.fragment.viewpager.tabhost.BaseTabFragment
import com.gartetro.keep.commonui.framework.fragment.viewpager.tabhost.TabInfo
import com.gartetro.keep.commonui.framework.fragment.viewpager.tabhost.TabInfo2
import com.gartetro.keep.commonui.widget.tab.PagerSlidingTabStrip
import com.gartetro.keep.commonui.widget.tab.TabViewFactory
import com.calnozo.calorie.io.R
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import kotlinx.android.synthetic.main.fragment_calorie_tab.*
import java.util.Calendar
import java.util.Date

class CalorieTabFragment : BaseTabFragment(), TabViewFactory {

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        // Starts on index 2; the selectTabWithArgs call below then moves the pager to today's tab.
        selectTab(2)
        setupTitleBar()
        // indexOfFirst yields -1 when no tag equals today's string, so this match only works if
        // formatDateStandard produces the same yyyy/MM/dd form as getTodayDate.
        selectTabWithArgs(tabItems.indexOfFirst { it.tag == getTodayDate() }, null)
    }

    // One tab per day, from 60 days ago up to 30 days ahead
    override fun getTabItems(): MutableList<TabInfo2> {
        val tabs = ArrayList<TabInfo2>()
        val dateBefore60Days = DateUtils3.minusDays(Date(), 60)
        val dateAfter30Days = DateUtils3.plusDays(Date(), 30)
        val dates = DateUtils3.getDatesBetween(dateBefore60Days, dateAfter30Days)
        // Every day becomes a tab, so the tab count follows whatever range getDatesBetween
        // returns.
        dates.forEach { date ->
            val currentDate = DateUtils3.formatDateStandard(date)
            // Only the three neighbouring days are renamed; the tag stays the date string in every
            // case, so lookups by date still work for those days.
            val name = when (currentDate) {
                getYesterdayDate() -> getString(R.string.yesterday)
                getTodayDate() -> getString(R.string.today)
                getTomorrowDate() -> getString(R.string.tomorrow)
                else -> currentDate
            }
            val bundle = Bundle().apply {
                // The hosted fragment reads the day from this key, so the key must match what
                // DailyIntakeFragment expects.
                putLong("intent.key.timestamp", date.time)
            }
            val tab = TabInfo.Builder()
                .title(name)
                .build()

            // The first argument is the tag used for date lookups; the fragment class and bundle
            // define what each page shows.
            tabs.add(TabInfo2(currentDate, tab, DailyIntakeFragment::class.java, bundle))
        }

        return tabs
    }

    override fun setupTabStrip(tabStrip: PagerSlidingTabStrip) {
        tabStrip.setUseDefaultTabLayoutParams(false)
        tabStrip.setTabViewFactory(this)
    }

    override fun createTabView(index: Int, tab: TabInfo): View? {
        // Returns null when the fragment is not attached to an activity, and a null title is shown
        // as an empty label.
        return activity?.let { CalorieTabView.createTab(it, tab.title ?: "") }
    }

    private fun getYesterdayDate(): String {
        val calendar = Calendar.getInstance()
        // Calendar is lenient by default, so on the first of a month, day 0 rolls back to the last
        // day of the previous month.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1)
        return DateUtils3.formatDateStandard(calendar.time)
    }

    private fun getTomorrowDate(): String {
        val calendar = Calendar.getInstance()
        // On the last day of a month, the day overflows into the first day of the next month.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1)
        return DateUtils3.formatDateStandard(calendar.time)
    }

    private fun getTodayDate(): String {
        return DateUtils3.formatMillis("yyyy/MM/dd")
    }

    private fun setupTitleBar() {
        titleBarCalorieTab.leftIcon.setOnClickListener {
            activity?.finish()
        }


        titleBarCalorieTab.rightIcon.setOnClickListener {
            showDatePickerDialog()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_calorie_tab
    }

    private fun showDatePickerDialog() {
        val datePickerDialog = DatePickerDialog.newInstance(DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            val date = "$year/${DateUtils3.formatTwoDigits(monthOfYear + 1)}/${DateUtils3.formatTwoDigits(dayOfMonth)}"
            selectTabWithArgs(tabItems.indexOfFirst { it.tag == date }, null)
        })

        val minCal = Calendar.getInstance()
        // Matches the tab range, so the picker cannot offer a day that has no tab.
        minCal.add(Calendar.DAY_OF_MONTH, -60)
        datePickerDialog.setMinDate(minCal)

        val maxCal = Calendar.getInstance()
        maxCal.add(Calendar.DAY_OF_MONTH, 30)
        datePickerDialog.setMaxDate(maxCal)
        // fragmentManager!! throws if the fragment is not attached when the icon is tapped.
        datePickerDialog.show(fragmentManager!!, "")
    }

}
