/*
 * runAsync queues tasks on one shared cached pool, which reuses idle threads and adds more when
 * all are busy; runOnMain hands tasks to MainThreadUtils.
 */
package com.gartetro.keep.common.async

import com.gartetro.keep.common.utils.MainThreadUtils
import java.util.concurrent.Executors

object AsyncUtils {
    private val executor = Executors.newCachedThreadPool()

    @JvmStatic
    fun runAsync(task: () -> Unit) {
        executor.execute(task)
    }

    @JvmStatic
    fun runOnMain(task: () -> Unit) {
        MainThreadUtils.postToMain(task)
    }
}
