package com.gartetro.keep.domain.utils

import android.content.Context

class DeviceIdInitCallback<T>(private val context: Context) : rx.c_2.a {
    override fun call(o: Any?) {
        runInit(o as rx.i<in Void>?)
    }

    fun runInit(subscriber: rx.i<in Void>?) {
        try {
            DeviceIdHelper.loadDeviceId(context)
        } catch (t: Throwable) {
            ErrorLogger.logException(t)
        }
    }
}
