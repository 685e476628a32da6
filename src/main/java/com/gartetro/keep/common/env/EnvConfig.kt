/*
 * A compile-time copy of AppConfig.IS_RELEASE, so the two always agree.
 */
package com.gartetro.keep.common.env

import com.gartetro.keep.common.config.AppConfig

object EnvConfig {
    const val IS_RELEASE = AppConfig.IS_RELEASE
}
