/*
 * Loads the community feed page by page, continuing from pagingId, and routes each result by
 * request kind. A resetPaging call marks a refresh, whose entries go to listLiveData; a reload
 * call marks an append, whose entries go to appendLiveData.
 */
package com.gartetro.social.community.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.model.social.EntryData
import com.gartetro.keep.data.model.social.EntryListEntity
import com.gartetro.social.timeline.viewmodel.TimelineBaseViewModel
import retrofit2.Call

class CommunityViewModel : TimelineBaseViewModel() {

    private val _listLiveData = MutableLiveData<List<EntryData>>()
    val listLiveData: LiveData<List<EntryData>> = _listLiveData

    private val _appendLiveData = MutableLiveData<List<EntryData>>()
    val appendLiveData: LiveData<List<EntryData>> = _appendLiveData

    private val _refreshErrorEvent = MutableLiveData<Unit>()
    val refreshErrorEvent: LiveData<Unit> = _refreshErrorEvent

    /**
     * Declared above init, so it is already true when init runs. Only a failure while it is true
     * raises refreshErrorEvent, so a failed append emits nothing.
     */
    private var refreshing = true

    init {
        // Calls the base version directly and skips the override, since refreshing already starts
        // true.
        super.resetPaging()
    }

    fun hasMore(): Boolean {
        return pagingId != null
    }

    override fun createCall(): Call<EntryListEntity> {
        return ApiClient.ApiProvider.getSocialService().getCommunityList(pagingId, 12)
    }

    override fun updatePagingId(entity: EntryListEntity?) {
        // A missing entity, data or lastOrderValue leaves pagingId null, which makes hasMore
        // return false.
        pagingId = entity?.data?.lastOrderValue
    }

    override fun onSuccess(entity: EntryListEntity?) {
        super.onSuccess(entity)
        if (refreshing) {
            _listLiveData.value = entity?.data?.entries
        } else {
            _appendLiveData.value = entity?.data?.entries
        }
    }

    override fun onFailure(entity: EntryListEntity?, errorMsg: String?) {
        super.onFailure(entity, errorMsg)
        if (refreshing) {
            _refreshErrorEvent.value = Unit
        }
    }

    override fun reload() {
        refreshing = false
        super.reload()
    }

    override fun resetPaging() {
        refreshing = true
        super.resetPaging()
    }
}
