/*
 * Holds one shared LogDao over a LogDatabaseHelper; init must run before trainLogSqlDataSource is
 * read.
 */
package com.gartetro.keep.data.db

import android.content.Context
import com.gartetro.keep.data.db.log.LogDao

object TrainLogHolder {
    lateinit var trainLogSqlDataSource: LogDao

    fun init(context: Context) {
        val helper = LogDatabaseHelper(context)
        trainLogSqlDataSource = LogDao(helper)
    }

}
