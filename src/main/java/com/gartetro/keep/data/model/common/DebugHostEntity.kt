/*
 * Named debug host with base addresses that always read back ending in a slash.
 */
package com.gartetro.keep.data.model.common

class DebugHostEntity {
    var name: String? = null
    var apis: ApisEntity? = null

    class ApisEntity {
        var api: String? = null
            get() {
                return withTrailingSlash(field)
            }
        var show: String? = null
            get() {
                return withTrailingSlash(field)
            }
        var apm: String? = null
            get() {
                return withTrailingSlash(field)
            }

        /**
         * Null and already-slashed values pass through; otherwise one slash is appended, so
         * "api/v1" reads as "api/v1/". The stored value is left as it is.
         */
        private fun withTrailingSlash(url: String?): String? {
            return if (url == null || url.endsWith("/")) url else "$url/"
        }
    }
}
