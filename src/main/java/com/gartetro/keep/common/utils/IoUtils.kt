/*
 * Closes the resource when one is given and ignores any exception its close throws.
 */
package com.gartetro.keep.common.utils

import java.io.Closeable

object IoUtils {
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: Exception) {
        }
    }
}
