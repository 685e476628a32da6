/*
 * Loads one entry's detail through RequestViewModel: createCall requests it by entryId, and
 * convert unwraps the response entity into its data.
 */
package com.gartetro.social.timeline.detail

import com.gartetro.keep.data.http.RestDataSource
import com.gartetro.keep.data.model.social.EntryData
import com.gartetro.keep.data.model.social.EntryEntity
import com.gartetro.keep.viewmodel.RequestViewModel
import retrofit2.Call

class EntryDetailViewModel(private val entryId: String) :
    RequestViewModel<EntryEntity, EntryData>() {

    override fun createCall(): Call<EntryEntity> {
        return RestDataSource.socialService.getEditorEntryDetail(entryId)
    }

    /**
     * A null entity yields null.
     */
    override fun convert(entity: EntryEntity?): EntryData? = entity?.data
}
