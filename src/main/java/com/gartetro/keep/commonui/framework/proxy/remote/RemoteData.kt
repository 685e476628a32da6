/*
 * Another name for DataResult, and so for LoadState.
 */
package com.gartetro.keep.commonui.framework.proxy.remote

import com.gartetro.keep.commonui.framework.livedata.model.DataResult

typealias RemoteData<T> = DataResult<T>
