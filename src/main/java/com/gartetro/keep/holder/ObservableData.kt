/*
 * HolderRegistry.register calls reset() on each holder before storing it.
 */
package com.gartetro.keep.holder

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * 把数据持有对象修改成可监听的API
 *
 */
interface ObservableData<T> {
    fun reset()
    fun observe(owner: LifecycleOwner, observer: Observer<T>)
}
