/*
 * Null-safe helpers: isEmpty counts null as empty, and nonNull turns a null list into an empty
 * one.
 */
package com.gartetro.keep.common.utils

object CollectionUtils {
    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

    @JvmStatic
    fun <T> nonNull(list: List<T>?): List<T> = list ?: emptyList()
}
