/*
 * Pairs a tab title string resource with the chart time unit it selects.
 */
package com.gartetro.keep.fitness

import com.gartetro.keep.commonui.widget.tab.SimpleTabLayout

class TimeTab(
  private val titleRes: Int,
  val unit: Int
) : SimpleTabLayout.Tab {
  override val title: Int
    get() = titleRes
}
