package com.gartetro.keep.social.friend

/** One page of a user's followers or followings: the user and the id of the last user already loaded (null for the first page). */
data class RelationRequest(val userId: String?, val lastId: String?)
