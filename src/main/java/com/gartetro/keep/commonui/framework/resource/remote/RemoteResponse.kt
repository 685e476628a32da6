/*
 * Another name for DataResult, so the same type as LoadState.
 */
package com.gartetro.keep.commonui.framework.resource.remote

import com.gartetro.keep.commonui.framework.livedata.model.DataResult

typealias RemoteResponse<T> = DataResult<T>
