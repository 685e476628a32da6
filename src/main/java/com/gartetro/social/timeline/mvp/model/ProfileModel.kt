/*
 * Copies an entry's id, author, creation time and relation into a list-row model; relation can be
 * reassigned only inside this class.
 */
package com.gartetro.social.timeline.mvp.model

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel
import com.gartetro.keep.data.model.social.Author
import com.gartetro.keep.data.model.social.EntryData

class ProfileModel(data: EntryData) : ItemModel {
    val entryId: String = data.id
    val author: Author? = data.author
    val time: String? = data.createTime
    var relation: Int? = data.relation
        private set
}
