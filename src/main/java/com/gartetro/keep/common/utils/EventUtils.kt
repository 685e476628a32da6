package com.gartetro.keep.common.utils

import android.content.Context
import android.net.ConnectivityManager
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * Network facts recorded with each analytics event.
 */
object EventUtils {
    /**
     * The device's first IPv4 address that is not a loopback one; empty when it has none.
     */
    @JvmStatic
    fun getIp(): String = try {
        NetworkInterface.getNetworkInterfaces().toList()
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }
            ?.hostAddress ?: ""
    } catch (e: Exception) {
        ""
    }

    /**
     * Whether the device has a connected network; false without a context.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkConnected(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }

    /**
     * "wifi", "mobile", another network's type name in lower case, or "none" without a connection.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context): String {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = manager?.activeNetworkInfo
        return if (info == null || !info.isConnected) "none" else info.typeName?.lowercase() ?: "unknown"
    }
}
