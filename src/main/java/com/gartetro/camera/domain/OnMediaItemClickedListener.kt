package com.gartetro.camera.domain

import android.view.View

interface OnMediaItemClickedListener<M> {

    /**
     * Gives the clicked view with its position and its bound model.
     */
    fun onMediaItemClicked(view: View, position: Int, model: M)
}
