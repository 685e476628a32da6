/*
 * Hook for the presenter; returning true means the popup was actually shown.
 */
package com.gartetro.keep.main

import com.gartetro.keep.data.model.social.ActivityEntity.ActivityItemData

interface ActivityPopupCallback {

    fun showPopup(pictureUrl: String,item: ActivityItemData):Boolean
}
