/*
 * Data-free row model that marks a divider row with GUIDE_DIVIDER.
 */
package com.gartetro.keep.main.mvp.model

import com.gartetro.keep.home.mvp.model.HomeBaseModel

class HomeGuideDividerModel : HomeBaseModel(HomeBaseModel.ItemType.GUIDE_DIVIDER)
