/*
 * Logs analytics page views when activities resume. init registers lifecycle callbacks on the
 * application, and only the resume callback does any work. That callback skips ignored activities,
 * asks PageInfoFactory for the page's info and passes it to trackPage. trackPage compares the new
 * page with the last one it saw, attaching the previous page's name as the referer before logging.
 * init must be called before any page can be tracked.
 */
package com.gartetro.androidtv.base.page

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.gartetro.keep.intl.analytics.Analytics

/**
 * 页面信息上报管理类
 * activity界面onResume时上报页面
 */
object PageInfoManager {

    /**
     * Last page passed to trackPage, or null; trackPage uses it to skip repeated resumes of the
     * same page and to supply the referer.
     */
    private var currentPage: PageInfo? = null

    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {

            }

            override fun onActivityResumed(activity: Activity) {
                if (isActivityIgnored(activity)) {
                    return
                }

                val info = PageInfoFactory.createPageInfo(activity)
                trackPage(info)
            }

            override fun onActivityPaused(activity: Activity?) {

            }

            override fun onActivityStopped(activity: Activity?) {

            }

            override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {

            }

            override fun onActivityStarted(activity: Activity?) {

            }

            override fun onActivityDestroyed(activity: Activity?) {

            }
        })
    }

    /**
     * 统一上报
     */
    private fun trackPage(info: PageInfo?) {
        if (null != info) {
            // With no previous page there is no referer, so the event is logged with the page's
            // own parameters.
            if (null == currentPage) {
                Analytics.logEvent(info.name, info.params)
            } else {
                // When the resumed page has the same name as the last one, nothing is logged.
                if (info.name != currentPage!!.name) {
                    info.setReferer(currentPage!!.name)
                    Analytics.logEvent(info.name, info.params)
                }
            }
        }

        //最后都要设置下一次对比的界面
        currentPage = info
    }

    /**
     * As written, no activity is excluded from tracking.
     */
    private fun isActivityIgnored(activity: Activity): Boolean {
        return false
    }
}
