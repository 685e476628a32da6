/*
 * Shows one fitness chart for a single chart type and time unit, driven by a ChartPresenter bound
 * to the fragment's view. newInstance stores the type's ordinal and the unit in the arguments.
 * onCreate reads them back, and onViewCreated sizes the pager and builds the presenter with the
 * current time. Refreshes come from the host through refresh(), or from a screenshot listener that
 * is registered in onResume and removed in onStop.
 */
package com.gartetro.keep.fitness

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.gartetro.keep.common.utils.ScreenshotObserver
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.fitness.helper.ChartPresenter

class ChartFragment : Fragment() {
  companion object Factory {
    fun newInstance(
        type: FitnessChartType,
        timeUnit: Int
    ): ChartFragment {
      // The type is stored as its ordinal, so onCreate must index FitnessChartType.values() in the
      // same enum order.
      val args = Bundle()
      args.putInt("chart_type", type.ordinal)
      args.putInt("time_unit", timeUnit)
      val fragment = ChartFragment()
      fragment.arguments = args
      return fragment
    }
  }

  private lateinit var chartType: FitnessChartType
  /**
   * Falls back to monthTab's unit.
   */
  private var timeUnit: Int = monthTab.unit

  private lateinit var presenter: ChartPresenter

  private var pagerWidth = 0

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    if (arguments != null) {
      chartType = FitnessChartType.values()[arguments!!.getInt("chart_type")]
      timeUnit = arguments!!.getInt("time_unit")
    }
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? = inflater.inflate(R.layout.fragment_fitnesschart, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    updatePagerSize()
    // presenter is assigned only here, so refresh() must not be called before the view has been
    // created.
    presenter = ChartPresenter(view, chartType, timeUnit, System.currentTimeMillis())
  }

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    // Tries the sizing again when the fragment is shown. A pager measured while hidden can report
    // width 0, which leaves pagerWidth at 0.
    if (!isHidden) {
      updatePagerSize()
    }
  }

  // Makes the chart pager square once its width is known and lets the info panel fill the rest.
  private fun updatePagerSize() {
    // Once a positive width has been applied, the pager is not resized again.
    if (pagerWidth > 0) {
      return
    }
    // post delays the measurement until after layout, when the width is known. Inside, the view is
    // looked up again because the fragment's view may be gone by then.
    requireView().findViewById<ViewPager>(R.id.chartPager).post {
      val chartPager = view?.findViewById<ViewPager>(R.id.chartPager)
      if (chartPager == null) {
        return@post
      }
      pagerWidth = chartPager.width
      chartPager.layoutParams.height = pagerWidth
      // The info panel's minimum height is the scroll view height minus the square pager: for
      // example, a 1600 px scroll view and a 1080 px pager give 520 px.
      requireView().findViewById<LinearLayout>(R.id.infoPanel).minimumHeight =
          requireView().findViewById<NestedScrollView>(R.id.scrollView).height - pagerWidth
    }
  }

  fun refresh() {
    presenter.refresh()
  }

  override fun onResume() {
    super.onResume()
    // Each resume registers a new listener, and onStop removes it.
    ScreenshotObserver.start(context, object : ScreenshotObserver.ScreenshotListener {
      override fun onScreenshot(path: String?) {
        refresh()
      }
    })
  }

  override fun onStop() {
    super.onStop()
    ScreenshotObserver.stopObserving()
  }
}
