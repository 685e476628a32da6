/*
 * Contract for a view that reports its user id, takes a relation value and exposes its action
 * view.
 */
package com.gartetro.social.userrelation

import android.view.View
import com.gartetro.keep.data.model.social.UserRelation

interface FollowStateView {

    fun getUserId(): String

    fun setRelation(@UserRelation relation: Int)

    fun getActionView(): View?
}
