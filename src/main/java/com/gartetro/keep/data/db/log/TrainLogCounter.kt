/*
 * Counts stored training logs by loading every row through the shared LogDao.
 */
package com.gartetro.keep.data.db.log

import com.gartetro.keep.data.db.TrainLogHolder

object TrainLogCounter {
    val count: Int
        get() {
            // Any failure, such as init not yet having run, yields 0.
            return try {
                TrainLogHolder.trainLogSqlDataSource.queryAll().size + extraCount
            } catch (e: Throwable) {
                0
            }
        }
    private val extraCount: Int
        get() = 0
}
