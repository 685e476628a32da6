/*
 * Relies entirely on the base ItemPresenter binding and adds nothing for divider rows.
 */
package com.calnozo.calorie.io.home.mvp

import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter

class DailyDividerPresenter(itemView: DailyDividerView) : ItemPresenter<DailyDividerModel, DailyDividerView>(itemView)
