package com.gartetro.keep.data.model.social

import com.gartetro.keep.data.model.common.CommonResponse

/**
 * Response wrapper around a single entry.
 */
class EntryEntity : CommonResponse() {
    var data: EntryData? = null
        private set
}
