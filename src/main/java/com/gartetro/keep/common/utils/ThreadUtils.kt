/*
 * Passes a Runnable to AsyncUtils.runAsync inside a lambda that calls it.
 */
package com.gartetro.keep.common.utils

import com.gartetro.keep.common.async.AsyncUtils

object ThreadUtils {
    @JvmStatic
    fun runInBackground(task: Runnable) {
        AsyncUtils.runAsync { task.run() }
    }
}
