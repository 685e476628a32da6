/*
 * Records page-view analytics by tracking the current and previous page. After register, each
 * resumed activity that is not a root activity goes through PageInfoFactory into handlePage.
 * handlePage logs a page only when its name differs from the current one, and then moves
 * currentPage into lastPage.
 */
package com.gartetro.keep.page

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.gartetro.keep.intl.analytics.Analytics

object PageTracker {
    private var currentPage: PageInfo? = null
    private var lastPage: PageInfo? = null
    private var resumeTime: Long = 0

    fun getLastPageName(): String? {
        return lastPage?.name
    }

    fun getCurrentPageName(): String? {
        return currentPage?.name
    }

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(PageLifecycleCallbacks())
    }

    private fun handlePage(pageInfo: PageInfo?, activity: Activity?) {
        // Holds the page being left, whose name becomes the refer of the new page.
        val lastPage = currentPage
        if (pageInfo != null) {
            // The first page is always logged with logEvent and no refer, even when isHighPriority
            // is set.
            if (lastPage == null) {
                Analytics.logEvent(pageInfo.name, pageInfo.extras)
            } else if (pageInfo.name != lastPage.name) {
                pageInfo.setRefer(lastPage.name)
                if (pageInfo.isHighPriority)
                    Analytics.logHighPriorityEvent(pageInfo.name, pageInfo.extras)
                else
                    Analytics.logEvent(pageInfo.name, pageInfo.extras)
            }
        }

        // This also runs for a null pageInfo, so an unnamed page clears currentPage. The next
        // named page is then logged as a first page, without refer.
        this.lastPage = this.currentPage
        this.currentPage = pageInfo
    }

    fun track(pageInfo: PageInfo?) {
        handlePage(pageInfo, null)
    }

    fun isRootActivity(activity: Activity): Boolean {
        // Matches by simple class name only, so a class with either name in any package counts as
        // root.
        return "MainActivity" == activity::class.java.simpleName || "ContainerActivity" == activity::class.java.simpleName
    }

    private class PageLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            PageTracker.resumeTime = System.currentTimeMillis()
            // 主页面的page事件不由这里负责
            if (PageTracker.isRootActivity(activity)) {
                return
            }

            PageTracker.handlePage(PageInfoFactory.createFor(activity), activity)
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }
    }
}
