package com.gartetro.social.userpage

import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.model.social.EntryListEntity
import com.gartetro.social.timeline.viewmodel.TimelineBaseViewModel
import retrofit2.Call

/**
 * A user's own posts; type "8" keeps the videos, "16" the articles, null all of them.
 */
class UserPageTimelineViewModel(var userId: String? = null, var type: String? = null) : TimelineBaseViewModel() {
    override fun createCall(): Call<EntryListEntity> {
        return ApiClient.ApiProvider.getSocialService().profileTimeline(userId, pagingId, type)
    }
}
