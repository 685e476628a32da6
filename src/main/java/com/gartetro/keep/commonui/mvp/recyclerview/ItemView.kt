/*
 * Gives presenters and the view holder the root View of each row.
 */
package com.gartetro.keep.commonui.mvp.recyclerview

import android.view.View

interface ItemView {

    val view: View

}
