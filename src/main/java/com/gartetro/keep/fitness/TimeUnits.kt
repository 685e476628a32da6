package com.gartetro.keep.fitness

import com.gartetro.keep.featurebase.R

/**
 * These units are the values trackTabSelection maps to day, week and month. ChartFragment falls
 * back to monthTab.
 */
val dayTab = TimeTab(R.string.intl_day, 1)
val weekTab = TimeTab(R.string.intl_week, 2)
val monthTab = TimeTab(R.string.intl_month, 3)
