/*
 * Models a sectioned list of plans. PlanListEntity holds PlanListData sections, each with a name
 * and PlanListItem entries. Each item exposes display fields and two flags derived from private
 * fields.
 */
package com.gartetro.keep.data.model.schedule

import com.gartetro.keep.data.model.common.CommonResponse
import com.gartetro.keep.data.model.training.CoinsPayInfoData

class PlanListEntity : CommonResponse() {
    val data: ArrayList<PlanListData> = ArrayList()

    class PlanListData {
        val sectionName = ""
        val schedules: ArrayList<PlanListItem> = ArrayList()
    }

    class PlanListItem {
        val id = ""
        val picture = ""
        val name = ""
        var difficulty: Int = 0
            private set
        var weekCount: Int = 0
            private set

        private val layoutStyle = ""
        var coinsPayInfo: CoinsPayInfoData? = null
            private set
        /**
         * Delegates to PayInfoEntity.isFree and falls back to false when payInfo is null, so only
         * a type of exactly "free" counts.
         */
        val isFree: Boolean
            get() = payInfo?.isFree() ?: false

        private val payInfo: PayInfoEntity? = PayInfoEntity()

        /**
         * Case-sensitive: only a layoutStyle of exactly "full" gives true, and any other value
         * gives false.
         */
        val isFullLayout: Boolean
            get() = "full" == layoutStyle
    }
}
