package com.gartetro.keep.schema

import android.content.Context

/**
 * Named openers for in-app pages; each goes through SchemaRouter2.
 */
object SchemaRouter {

    /**
     * The friends ranking. The page reads the session itself, so the token only has to be there:
     * an empty one still opens the page.
     */
    @Suppress("UNUSED_PARAMETER")
    fun openFriends(context: Context, token: String) {
        SchemaRouter2.openSchema(context, "keepintl://friends")
    }
}
