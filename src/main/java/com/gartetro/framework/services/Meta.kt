/*
 * Account event payload: a fixed type plus mutable message and userInfo. equals and hashCode both
 * use all three fields, so changing message or userInfo changes its hash while it sits in a hash
 * set.
 */
package com.gartetro.framework.services

class Meta(
    val type: Int
) {
    var message: String? = null
    var userInfo: UserInfo? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact runtime classes means an instance of a subclass never equals a plain
        // Meta.
        if (javaClass != other?.javaClass) return false

        other as Meta

        if (type != other.type) return false
        if (message != other.message) return false
        if (userInfo != other.userInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (userInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Meta(type=$type, message=$message, userInfo=$userInfo)"
    }
}
