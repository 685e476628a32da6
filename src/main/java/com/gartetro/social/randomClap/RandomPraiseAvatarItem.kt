package com.gartetro.social.randomClap

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.commonui.utils.AvatarLoader
import com.gartetro.keep.data.model.social.RandomClapEntity
import com.gartetro.social.R

/**
 * One user slot of the random clap dialog: the user's avatar and name, and a mark when the user is
 * checked to get a clap. A tap checks or unchecks a filled slot.
 */
class RandomPraiseAvatarItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var userData: RandomClapEntity.RandomUserData? = null
    private var checked = false
    private val checkMark: View

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.item_random_praise_avatar, this)
        checkMark = findViewById(R.id.randomPraiseCheck)
        setOnClickListener {
            if (userData != null) {
                setChecked(!checked)
            }
        }
    }

    fun setUsernameAndAvatar(data: RandomClapEntity.RandomUserData) {
        userData = data
        findViewById<TextView>(R.id.randomPraiseName).text = data.user?.name
        AvatarLoader.loadAvatar(findViewById<KeepImageView>(R.id.randomPraiseAvatar), data.user?.avatar)
    }

    fun setChecked(checked: Boolean) {
        this.checked = checked
        checkMark.visibility = if (checked) View.VISIBLE else View.GONE
    }

    fun playCheckAnimation() {
        checkMark.scaleX = 0f
        checkMark.scaleY = 0f
        checkMark.animate().scaleX(1f).scaleY(1f).setDuration(300L)
    }

    /** Adds this slot's entry to the clap when its checked state is the one asked for; an empty slot adds nothing. */
    fun addUserTo(users: MutableList<Map<String, String>>, checked: Boolean) {
        val entryId = userData?.entryId ?: return
        if (this.checked == checked) {
            users.add(mapOf("entryId" to entryId))
        }
    }
}
