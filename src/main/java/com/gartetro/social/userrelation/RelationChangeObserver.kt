/*
 * Passes a changed RelationUser's attention to the view, but only when the view's user id matches
 * the wrapper's relation user id.
 */
package com.gartetro.social.userrelation

import androidx.lifecycle.Observer
import com.gartetro.keep.data.model.social.RelationUser

internal class RelationChangeObserver(
        private val wrapper: FollowWrapper,
        private val view: FollowStateView) : Observer<RelationUser> {

    override fun onChanged(relation: RelationUser?) {
        onRelationChanged(relation)
    }

    private fun onRelationChanged(user: RelationUser?) {
        // Throws if wrapper.relationUser or the emitted user is null.
        if (view.getUserId() == wrapper.relationUser!!.id) {
            view.setRelation(user!!.attention)
        }
    }
}
