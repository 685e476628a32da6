/*
 * Keeps ObservableData holders in a process-wide SparseArray keyed by int ids. register resets a
 * holder and hands out the next id. getOrCreate looks that id up and falls back to a Factory when
 * the id is 0 or not stored.
 */
package com.gartetro.keep.holder

import android.util.SparseArray

/**
 * [ObservableData]对象的注册表
 *
 * 目前实现为自增ID，用完不回收
 *
 */
object HolderRegistry {
    private var nextId = 1
    private val holders = SparseArray<ObservableData<*>>()

    fun register(data: ObservableData<*>): Int {
        data.reset()
        val id = nextId
        ++nextId
        // At id Integer.MAX_VALUE the increment has already overflowed nextId to
        // Integer.MIN_VALUE, so it restarts at 1.
        if (id >= Integer.MAX_VALUE) {
            nextId = 1
        }
        holders.put(id, data)
        return id
    }

    fun unregister(id: Int) {
        holders.remove(id)
    }

    fun contains(id: Int): Boolean {
        return id != 0 && holders.indexOfKey(id) >= 0
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getOrCreate(id: Int, factory: Factory<T>): T? {
        // id为0表示没有启用注册表，工厂代码转数据持有者
        if (id == 0) return factory.create()

        // An unregistered or unknown id gives null here and falls through to the factory.
        val t: T? = holders[id] as? T
        if (t != null) return t

        // 缓存无效，重用工厂
        return factory.create()
    }
}
