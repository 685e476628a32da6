package com.gartetro.camera.domain

import android.view.View

interface OnMediaItemClickedListener<M> {

    /**
     * Gives the clicked view with its group and its bound model.
     */
    fun onMediaItemClicked(view: View, group: Int, model: M)
}
