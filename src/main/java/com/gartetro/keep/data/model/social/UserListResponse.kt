package com.gartetro.keep.data.model.social

import com.gartetro.keep.data.model.common.CommonResponse

/**
 * Response wrapper around a relation user page.
 */
class UserListResponse : CommonResponse() {

    var data: RelationUserList? = null
        private set
}
