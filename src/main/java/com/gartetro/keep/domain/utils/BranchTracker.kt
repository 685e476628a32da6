/*
 * Keeps the most recently parsed link parameters in one shared BranchData, which each parseParams
 * call replaces and clear drops.
 */
package com.gartetro.keep.domain.utils

import com.gartetro.keep.logger.KeepLogger
import org.json.JSONObject

object BranchTracker {

    var data: BranchData? = null
        private set

    fun parseParams(params: JSONObject) {
        KeepLogger.log("io.branch", params.toString())
        data = BranchData()
        data?.apply {
            // The org.json opt getters return an empty string or 0 for absent keys, so missing
            // parameters never throw.
            keepSchema = params.optString("keepSchema")
            userId = params.optString("userId")
            userName = params.optString("userName")
            avatar = params.optString("avatar")
            timestamp = params.optLong("timestamp")
        }
    }

    fun clear() {
        data?.apply {
            data = null
        }
    }
}
