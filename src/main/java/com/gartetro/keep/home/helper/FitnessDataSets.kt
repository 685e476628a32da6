package com.gartetro.keep.home.helper

import com.gartetro.keep.data.model.body.History
import com.gartetro.keep.data.model.calorie.ActivityInputParams

/**
 * The history records the fitness sync reads from the health service and uploads.
 */
typealias StepsDataSet = History.Step

typealias WeightDataSet = History.Weight

typealias CaloriesDataSet = ActivityInputParams
