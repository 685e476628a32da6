/*
 * Generic supplier whose provide() returns an implementation of T.
 */
package com.gartetro.framework

interface Provider<T> {
    /**
     * 获取实现
     */
    fun provide() : T
}
