package com.gartetro.keep.domain.utils.config

import android.content.Context
import com.gartetro.keep.domain.utils.file.LocalFileConstants

/**
 * Points the domain layer's file roots at this app's storage.
 */
object DomainConfig {
    @JvmStatic
    fun init(context: Context) {
        LocalFileConstants.init(context)
    }
}
