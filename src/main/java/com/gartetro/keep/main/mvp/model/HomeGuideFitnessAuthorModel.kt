/*
 * Data-free row model tagged with the GUIDE_FITNESS_AUTHOR item type.
 */
package com.gartetro.keep.main.mvp.model

import com.gartetro.keep.home.mvp.model.HomeBaseModel

class HomeGuideFitnessAuthorModel : HomeBaseModel(HomeBaseModel.ItemType.GUIDE_FITNESS_AUTHOR)
