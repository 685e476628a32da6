/*
 * Supplies the context and the optional buttons that EntryActionPresenter wires, and a null button
 * is left alone.
 */
package com.gartetro.social.timeline.detail.presenter

import android.content.Context
import android.view.View
import android.widget.TextView

interface EntryActionView {

    fun getContext(): Context

    val addCommentsButton: View?

    val commentsButton: TextView?

    val likesButton: TextView?

    val shareButton: View?
}
