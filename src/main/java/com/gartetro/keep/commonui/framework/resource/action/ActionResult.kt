package com.gartetro.keep.commonui.framework.resource.action

/**
 * The outcome of a request that changes something on the server and returns no data.
 */
class ActionResult(val isSuccess: Boolean)
