/*
 * Circular avatar that keeps the user id from its last setAvatar call and, when tapped, opens that
 * user's page through SchemaRouter2, so setAvatar must run before clicks do anything.
 */
package com.gartetro.keep.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.gartetro.keep.commonui.uilib.CircularImageView
import com.gartetro.keep.commonui.utils.AvatarLoader
import com.gartetro.keep.schema.SchemaRouter2

class AvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : CircularImageView(context, attrs) {

    private var userId: String? = null

    init {
        scaleType = ImageView.ScaleType.CENTER_CROP
        setBorderWidth(0)
        setOnClickListener {
            // An unset or blank id makes the tap do nothing; inside apply, this is the id and it
            // is the clicked view.
            userId?.takeIf { it.isNotBlank() }
                    ?.apply {
                        SchemaRouter2.openSchema(it.context, "keepintl://user?id=$this")
                    }
        }
    }

    fun setAvatar(userId: String, avatarUrl: String?, displayCircle: String?) {
        this.userId = userId
        AvatarLoader.loadAvatarWithFallback(this, avatarUrl, displayCircle)
    }

}
