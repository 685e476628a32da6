/*
 * Extends CommonResponse with a private, nullable TrackDataEntity payload in data.
 */
package com.gartetro.keep.data.model.tracker

import com.gartetro.keep.data.model.common.CommonResponse

class TrackData : CommonResponse() {

    private val data: TrackDataEntity? = null

}
