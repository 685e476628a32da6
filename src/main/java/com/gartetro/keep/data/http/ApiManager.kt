/*
 * Gives Java callers static access to the one shared RestDataSource.
 */
package com.gartetro.keep.data.http

object ApiManager {
    @JvmStatic
    val dataSource: RestDataSource
        get() = RestDataSource.instance
}
