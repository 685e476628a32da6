package com.gartetro.keep.data.model.social

/**
 * Page of relation users together with the total count.
 */
class RelationUserList {

    var totalCount: Int = 0
        private set
    var users: List<RelationUser>? = null
        private set
}
