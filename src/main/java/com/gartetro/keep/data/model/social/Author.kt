/*
 * Immutable author reference with an optional id, name and avatar.
 */
package com.gartetro.keep.data.model.social

class Author(
    val id: String? = null,
    val name: String? = null,
    val avatar: String? = null
)
