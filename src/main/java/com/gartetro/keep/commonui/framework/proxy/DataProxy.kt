package com.gartetro.keep.commonui.framework.proxy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.gartetro.keep.commonui.framework.resource.Resource

/**
 * Loads one kind of data on request and publishes each load's states (loading, then success or
 * error) through asLiveData. A load runs whether or not anything observes it.
 */
abstract class DataProxy<P, R> {
    private val result = MutableLiveData<Resource<R>>()

    val asLiveData: LiveData<Resource<R>>
        get() = result

    @JvmOverloads
    fun load(params: P? = null) {
        result.value = Resource.loading(null)
        startLoad(params) { result.postValue(it) }
    }

    protected abstract fun startLoad(params: P?, onResult: (Resource<R>) -> Unit)
}
