package com.gartetro.framework.services

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 *
 * @param tabId tab 的标识
 * @param titleRes tab 的显示名称
 * @param iconRes tab 未选中时所显示的图标
 * @param selectedIconRes tab 选中时所显示的图标
 * @param fragmentClass tab 的主页面
 */
class MainTab(
    val tabId: String,
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int,
    @DrawableRes val selectedIconRes: Int,
    val fragmentClass: Class<out Fragment>
) {
}
