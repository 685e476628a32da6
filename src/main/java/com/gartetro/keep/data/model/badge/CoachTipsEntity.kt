/*
 * Response model for a coach tip with a title and the tip text.
 */
package com.gartetro.keep.data.model.badge

import com.gartetro.keep.data.model.common.CommonResponse

class CoachTipsEntity : CommonResponse() {

    class CoachTipsData {
        var title: String? = null
            private set
        var coachTip: String? = null
            private set
        private var hasKoachTip: Boolean = false
        private var showKoachTip: Boolean = false

        /**
         * Only the show flag is exposed; hasKoachTip stays private and is not read here.
         */
        val isShowKoachTip: Boolean
            get() = showKoachTip
    }

    var data: CoachTipsData? = null
        private set

}
