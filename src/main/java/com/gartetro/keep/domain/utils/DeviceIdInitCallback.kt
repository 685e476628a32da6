/*
 * Runs DeviceIdHelper.loadDeviceId when subscribed, logging any throwable and passing it to the
 * subscriber's onError.
 */
package com.gartetro.keep.domain.utils

import android.content.Context

class DeviceIdInitCallback<T>(private val context: Context) : rx.Observable.OnSubscribe<Void> {
    override fun call(o: rx.Subscriber<in Void>?) {
        runInit(o)
    }

    fun runInit(subscriber: rx.Subscriber<in Void>?) {
        try {
            DeviceIdHelper.loadDeviceId(context)
        } catch (t: Throwable) {
            ErrorLogger.logException(t)
            subscriber?.onError(t)
        }
    }
}
