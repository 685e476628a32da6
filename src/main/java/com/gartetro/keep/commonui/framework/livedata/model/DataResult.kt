/*
 * Gives LoadState a second name under the livedata model package.
 */
package com.gartetro.keep.commonui.framework.livedata.model

import com.gartetro.keep.commonui.framework.resource.state.LoadState

typealias DataResult<T> = LoadState<T>
