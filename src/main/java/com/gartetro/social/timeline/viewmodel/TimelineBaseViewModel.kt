/*
 * Base for timeline view models. Each response's entry list becomes the published data, and a
 * paging cursor taken from the response feeds the next request that a subclass builds.
 */
package com.gartetro.social.timeline.viewmodel

import com.gartetro.keep.data.model.social.EntryData
import com.gartetro.keep.data.model.social.EntryListEntity
import com.gartetro.keep.viewmodel.RequestViewModel

abstract class TimelineBaseViewModel : RequestViewModel<EntryListEntity, List<EntryData>>() {
    protected var pagingId: String? = null

    override fun convert(entity: EntryListEntity?): List<EntryData>? {
        return entity?.data?.entries
    }

    override fun onSuccess(entity: EntryListEntity?) {
        super.onSuccess(entity)
        updatePagingId(entity)
    }

    protected open fun updatePagingId(entity: EntryListEntity?) {
        // The cursor moves only when the response carries a lastId, so a response without one
        // makes the next reload ask for the same page.
        entity?.data?.let {
            it.lastId?.let { lastId ->
                pagingId = lastId
            }
        }
    }

    open fun resetPaging() {
        // Clearing the cursor before execute makes the request start from the first page.
        pagingId = null
        execute()
    }

    open fun reload() {
        execute()
    }
}
