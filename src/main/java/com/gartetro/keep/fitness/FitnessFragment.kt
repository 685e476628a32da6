/*
 * Hosts the tabbed chart screen for one fitness type, passed in as an ordinal under
 * "fitness_type". onCreate builds one ChartFragment per tab of that type, in tab order.
 * onViewCreated adds them all to the container, themes the background and title bar, and wires the
 * tab strip so the selected tab's fragment is attached and the others are detached. The refresh
 * action and the tab listener both use the tab index to index chartFragments, so that list must
 * stay in the same order as chartType.tabs(). Each tab selection is reported to Analytics.
 */
package com.gartetro.keep.fitness

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.gartetro.keep.common.extensions.addFragments
import com.gartetro.keep.common.extensions.attachFragment
import com.gartetro.keep.common.extensions.detachFragment
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.commonui.widget.tab.SimpleTabLayout
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.fitness.chart.ChartTheme
import com.gartetro.keep.intl.analytics.Analytics
import com.gartetro.keep.utils.ActivityLauncher

class FitnessFragment : Fragment() {

  companion object FitnessChartLauncher {
    fun open(
        context: Context,
        type: FitnessChartType
    ) {
      val bundle = Bundle()
      bundle.putInt("fitness_type", type.ordinal)
      ActivityLauncher.startFragment(context, FitnessFragment::class.java, bundle)
    }
  }

  private var chartType: FitnessChartType = FitnessChartType.STEPS
  /**
   * Index i holds the chart for chartType.tabs()[i]; the list is filled once, in onCreate.
   */
  private val chartFragments: MutableList<ChartFragment> = ArrayList()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // arguments must be set, as open does; with no bundle, the !! throws here.
    chartType =
        FitnessChartType.values()[arguments!!.getInt("fitness_type")]
    for (tab in chartType.tabs()) {
      chartFragments.add(ChartFragment.newInstance(chartType, tab.unit))
    }
  }

  @SuppressLint("InflateParams")
  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    // Inflated with a null parent, so the root's XML layout params are not resolved against a
    // container.
    return inflater.inflate(R.layout.fragment_tabhost_fitnesschart, null)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    if (AppVariant.isWomenApp) {
      // In the women variant each type gets its own gradient; all other variants share
      // ChartTheme's gradient.
      when (chartType) {
        FitnessChartType.WEIGHT -> requireView().findViewById<LinearLayout>(R.id.background).setBackgroundResource(R.drawable.bg_blue_green_gradient)
        FitnessChartType.STEPS -> requireView().findViewById<LinearLayout>(R.id.background).setBackgroundResource(R.drawable.bg_blue_green_gradient_steps)
        FitnessChartType.HEART_RATE -> requireView().findViewById<LinearLayout>(R.id.background).setBackgroundResource(R.drawable.bg_blue_green_gradient_heart_rate)
      }
    } else {
      requireView().findViewById<LinearLayout>(R.id.background).setBackgroundResource(ChartTheme.gradientResource)
    }

    requireView().findViewById<CustomTitleBarItem>(R.id.titleBar).setTitle(getString(chartType.title()))
    requireView().findViewById<CustomTitleBarItem>(R.id.titleBar).leftIcon.setOnClickListener { activity?.onBackPressed() }

    requireView().findViewById<CustomTitleBarItem>(R.id.titleBar).rightSecondIcon.setOnClickListener {
      // Refreshes only the chart behind the currently selected tab.
      chartFragments[requireView().findViewById<SimpleTabLayout>(R.id.tabs).current].refresh()
    }
    if (FitnessChartType.HEART_RATE == chartType) {
      requireView().findViewById<CustomTitleBarItem>(R.id.titleBar).rightIcon.visibility = View.GONE
    } else
      requireView().findViewById<CustomTitleBarItem>(R.id.titleBar).rightIcon.setOnClickListener {
        if (FitnessChartType.STEPS == chartType)
          StepsGoalActivity.launch(activity!!)
        else if (FitnessChartType.WEIGHT == chartType)
          WeightLogActivity.open(activity!!)
      }

    // All chart fragments are added up front. The tab listener then attaches the chosen one and
    // detaches the rest, so each keeps its instance across tab switches.
    addFragments(R.id.fragmentContainer, chartFragments)
    requireView().findViewById<SimpleTabLayout>(R.id.tabs).setTabs(chartType.tabs(),
        object : SimpleTabLayout.OnTabSelectedListener {
          override fun onTabSelected(
              index: Int,
              tab: SimpleTabLayout.Tab
          ) {
            // Only the chosen index is attached and logged; every other index is detached.
            for (i in chartFragments.withIndex()) {
              if (i.index == index) {
                this@FitnessFragment.attachFragment(i.value)
                trackTabSelection(index)
              } else {
                this@FitnessFragment.detachFragment(i.value)
              }
            }
          }
        })
  }

  private fun trackTabSelection(index: Int) {
    // Every unit other than the day and week units logs "month".
    val period = when (chartType.tabs()[index].unit) {
      dayTab.unit -> "day"
      weekTab.unit -> "week"
      else -> "month"
    }
    // The event name joins "dashboard_" with the type's label, and the period goes under the "tab"
    // key.
    Analytics.logEvent(
        "dashboard_${chartType.label()}",
        hashMapOf<String, Any>("tab" to period)
    )
  }
}
