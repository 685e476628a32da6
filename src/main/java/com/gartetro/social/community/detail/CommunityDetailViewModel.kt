/*
 * Loads pages of timeline entries for one community entry. setEntryId should come before
 * createCall, which asks for 12 items after pagingId. updatePagingId then moves pagingId to the
 * response's lastOrderValue, or to null when entity or data is absent.
 */
package com.gartetro.social.community.detail

import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.model.social.EntryListEntity
import com.gartetro.social.timeline.viewmodel.TimelineBaseViewModel
import retrofit2.Call

class CommunityDetailViewModel : TimelineBaseViewModel() {

    private var entryId: String? = ""

    fun setEntryId(entryId: String?) {
        this.entryId = entryId
    }

    override fun createCall(): Call<EntryListEntity> {
        return ApiClient.ApiProvider.getSocialService()
            .getCommunityDetail(pagingId, 12, entryId)
    }

    override fun updatePagingId(entity: EntryListEntity?) {
        pagingId = entity?.data?.lastOrderValue
    }
}
