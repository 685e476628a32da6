/*
 * Handles the Branch session result: on success it passes the referring params to BranchTracker,
 * and otherwise it logs the error under the "io.branch" tag.
 */
package com.gartetro.keep.activity

import com.gartetro.keep.domain.utils.BranchTracker
import com.gartetro.keep.logger.KeepLogger
import io.branch.referral.Branch
import io.branch.referral.BranchError
import org.json.JSONObject

internal object BranchInitCallback : Branch.BranchReferralInitListener {
    override fun onInitFinished(referringParams: JSONObject?, error: BranchError?) {
        if (error == null) {
            BranchTracker.parseParams(referringParams!!)
        } else {
            KeepLogger.log("io.branch", error.toString())
        }
    }
}
