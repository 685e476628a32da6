/*
 * A data-free item model; its type alone selects the divider presenter and view.
 */
package com.calnozo.calorie.io.home.mvp

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel

class DailyDividerModel : ItemModel
