/*
 * Each load starts a fresh remote call and turns its first value into a success or error Resource.
 */
package com.gartetro.keep.commonui.framework.proxy

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.gartetro.keep.commonui.framework.proxy.remote.RemoteData
import com.gartetro.keep.commonui.framework.resource.Resource

/**
 * A DataProxy whose data comes from one remote call per load. onRemoteResult sees each successful
 * result before it is published.
 */
abstract class RemoteDataProxy<P, R> : DataProxy<P, R>() {

    protected abstract fun createRemoteCall(requestParams: P?): LiveData<RemoteData<R>>

    protected open fun onRemoteResult(requestParams: P?, remoteResult: R) {}

    override fun startLoad(params: P?, onResult: (Resource<R>) -> Unit) {
        val call = createRemoteCall(params)
        call.observeForever(object : Observer<RemoteData<R>> {
            override fun onChanged(response: RemoteData<R>) {
                // Removes itself on the first value, since observeForever never detaches on its
                // own.
                call.removeObserver(this)
                val data = response.data
                // A success that carries null data is published as an error with an empty message.
                if (response.isSuccess && data != null) {
                    onRemoteResult(params, data)
                    onResult(Resource.success(data))
                } else {
                    // Any data that the failed response carries is kept in the error.
                    onResult(Resource.error(response.errorMessage ?: "", data))
                }
            }
        })
    }
}
