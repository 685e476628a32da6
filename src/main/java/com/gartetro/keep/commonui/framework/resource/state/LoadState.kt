package com.gartetro.keep.commonui.framework.resource.state

/**
 * The outcome of one remote call: its data and, for a failure, the server's message and error code.
 */
open class LoadState<T> private constructor(
    val data: T?,
    val isSuccess: Boolean,
    val errorMessage: String?,
    val errorCode: Int
) {
    constructor(data: T?) : this(data, true, null, 0)

    constructor(data: T?, message: String?, code: Int) : this(data, false, message, code)
}
