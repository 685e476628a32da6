/*
 * Requests the editor picks timeline 12 entries at a time and pages by the last entry's order
 * value.
 */
package com.gartetro.social.timeline.viewmodel

import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.model.social.EntryListEntity
import retrofit2.Call

class TimelineEditorViewModel : TimelineBaseViewModel() {
    override fun createCall(): Call<EntryListEntity> {
        return ApiClient.ApiProvider.getSocialService().getPicksTimeline(pagingId, 12)
    }

    override fun updatePagingId(entity: EntryListEntity?) {
        // Unlike the base, the cursor comes from the last entry, and an empty or missing list
        // leaves the cursor untouched.
        entity?.data?.entries?.lastOrNull()?.let {
            pagingId = it.lastOrderValue
        }
    }

    /**
     * As in the base, pagingId is cleared before requesting.
     */
    override fun resetPaging() {
        super.resetPaging()
    }
}
