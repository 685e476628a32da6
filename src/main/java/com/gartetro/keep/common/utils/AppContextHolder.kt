package com.gartetro.keep.common.utils

import android.annotation.SuppressLint
import android.content.Context

/**
 * Holds the application context for code that has no other way to reach one.
 */
@SuppressLint("StaticFieldLeak")
object AppContextHolder {
    @JvmStatic
    lateinit var context: Context
        private set

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }
}
