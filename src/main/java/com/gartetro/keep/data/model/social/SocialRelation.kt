package com.gartetro.keep.data.model.social

/**
 * Follow-relation codes 0 to 3 as object constants, matching USER_RELATION_* values.
 */
object SocialRelation {
    const val none = 0

    const val following = 1

    const val followedBy = 2

    const val mutualFollowed = 3
}
