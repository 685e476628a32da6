/*
 * Builds the page info that PageInfoManager logs when an activity resumes.
 */
package com.gartetro.androidtv.base.page

import android.app.Activity

object PageInfoFactory {
    private val DASHBOARD_PAGE = "tv_page_dashboard"

    /**
     * 根据activity获取上报信息，目前具体页面不做埋点信息上报
     */
    fun createPageInfo(activity: Activity): PageInfo? {
        // Returning null makes trackPage skip logging and clear its remembered page.
        return null
    }
}
