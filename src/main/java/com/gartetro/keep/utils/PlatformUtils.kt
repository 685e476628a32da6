package com.gartetro.keep.utils

import com.gartetro.keep.common.utils.ChannelUtils

object PlatformUtils {

    /**
     * True for the builds shipped through the domestic (Chinese) store channels.
     */
    @JvmStatic
    fun isDomestic(): Boolean = ChannelUtils.isXiaomi() || ChannelUtils.isHuawei()
}
