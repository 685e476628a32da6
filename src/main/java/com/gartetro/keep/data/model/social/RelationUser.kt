/*
 * User row in a follow list, whose attention value holds one of the relation codes and can change
 * after construction.
 */
package com.gartetro.keep.data.model.social

class RelationUser(
    val id: String?,
    val userId: String?,
    val userName: String?,
    val avatar: String?,
    @UserRelation
    var attention: Int,
    val you: Boolean
) {

    /**
     * Builds a row with no name or avatar and you set to false.
     */
    constructor(id: String?, userId: String?, @UserRelation attention: Int)
            : this(id, userId, null, null, attention, false)
}
