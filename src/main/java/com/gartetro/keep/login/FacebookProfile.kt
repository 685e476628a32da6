/*
 * Gson mapping of a Facebook profile response; the private id is used only to build avatarUrl,
 * which is an empty string when the id is null or empty.
 */
package com.gartetro.keep.login

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

internal class FacebookProfile {
    @SerializedName("id")
    private val facebookId: String? = null

    @SerializedName("last_name")
    val lastName: String? = null

    @SerializedName("first_name")
    val firstName: String? = null

    val avatarUrl: String
        get() {
            return if (TextUtils.isEmpty(facebookId)) "" else "http://graph.facebook.com/$facebookId/picture?type=large"
        }
}
