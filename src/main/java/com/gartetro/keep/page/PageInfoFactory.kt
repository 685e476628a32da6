/*
 * Builds a PageInfo for an Activity or Fragment from the page name KRouter gives for its class. It
 * returns null for other objects or when no name is found.
 */
package com.gartetro.keep.page

import android.app.Activity

import androidx.fragment.app.Fragment

import com.gartetro.framework.KRouter

object PageInfoFactory {
    fun createFor(any: Any): PageInfo? {
        if (any !is Activity && any !is Fragment) {
            return null
        }

        val name = KRouter.getPageName(any::class.java)
        if (name.isNullOrEmpty()) {
            return null
        }

        // The ":highPriority" marker is removed from the logged name. It is kept as isHighPriority,
        // which PageTracker routes to logHighPriorityEvent.
        val isHighPriority = name.contains(":highPriority")
        // replace removes every occurrence, so "run:highPriority" yields "run".
        val pageName = if (isHighPriority) name.replace(":highPriority", "") else name
        val pageInfo = build(pageName, isHighPriority)
        if (any is PageParamsProvider) {
            // Provider params replace the extras map outright; a null result leaves extras null.
            pageInfo.extras = any.getPageParams()
        }
        return pageInfo
    }

    private fun build(name: String, highPriority: Boolean): PageInfo {
        return PageInfo(name).apply {
            isHighPriority = highPriority
        }
    }
}
