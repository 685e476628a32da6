/*
 * Requests the following timeline 12 entries per call, using the base's lastId cursor as the page
 * position.
 */
package com.gartetro.social.timeline.viewmodel

import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.model.social.EntryListEntity
import retrofit2.Call

class TimelineFollowViewModel : TimelineBaseViewModel() {
    override fun createCall(): Call<EntryListEntity> {
        return ApiClient.ApiProvider.getSocialService().getFollowingTimeline(pagingId, 12)
    }
}
