/*
 * Watches the activity loader and turns its result into at most one popup per emission. When a
 * result succeeds, the first eligible activity is chosen and its first picture is downloaded to a
 * file. Once the download is ready, the stored callback is asked to show the popup. Only if the
 * callback returns true is the activity id marked as shown and saved to preferences. Nothing
 * happens until bind has stored the callback and subscribed to the result.
 */
package com.gartetro.keep.main

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.gartetro.keep.common.utils.CollectionUtils
import com.gartetro.keep.commonui.framework.resource.Resource
import com.gartetro.keep.commonui.image.options.ImageOptions
import com.gartetro.keep.commonui.image.listener.ImageListener
import com.gartetro.keep.commonui.image.loader.ImageLoader
import com.gartetro.keep.commonui.image.exception.KeepImageException
import com.gartetro.keep.commonui.image.type.DataSource
import com.gartetro.keep.data.model.social.ActivityEntity
import com.gartetro.keep.data.model.social.ActivityEntity.ActivityItemData
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.featurebase.R
import java.io.File

class ActivityPopupPresenter constructor(
    private val viewModel: ActivityViewModel
) {

    /**
     * Set by bind and read only when a download completes; while it is null, showPopup is never
     * reached and nothing is marked as shown.
     */
    private var callback: ActivityPopupCallback?=null

    fun bind(
        lifecycleOwner: LifecycleOwner,
        callback:ActivityPopupCallback
    ) {
        this.callback=callback
        // Every emission reruns the selection, so each refresh can offer a new popup; ids already
        // marked as shown are filtered out.
        viewModel.activityData
            .result
            .observe(lifecycleOwner, object : Observer<Resource<ActivityEntity>> {
                override fun onChanged(data: Resource<ActivityEntity>?) {
                    onActivityChanged(data)
                }

                private fun onActivityChanged(data: Resource<ActivityEntity>?) {
                    if (data?.isSuccess == true) {
                        data.data?.data?.let {
                            // Loading and error states are ignored. Only the first eligible
                            // activity, in the order the server returned them, is loaded.
                            var popups = it.activities?.filter { it.isEligible() }
                            if (!CollectionUtils.isEmpty(popups)) {
                                loadImage(popups?.get(0)!!)
                            }
                        }
                    }
                }
            })
    }

    /**
     * Example: startTime 100 and endTime 200; at now 150 the item is eligible, and at 201 it is
     * not, since both bounds are inclusive. Commercial items are always skipped for VIP users.
     */
    private fun ActivityItemData.isEligible(): Boolean {
        if (this.commercial == true
            && PreferenceHub.userInfoDataProvider.isVip) { // 会员不提示商业活动
            return false
        }
        val showedSet = PreferenceHub.activityDataProvider.showActivityTips
        // Keyed by activity id; an entry is written only after the callback confirms the popup was
        // shown.
        if (showedSet.get(this.id)) {
            //已经提示过
            return false
        } else {
            val now = System.currentTimeMillis()
            return now<=this.endTime&&now>=this.startTime
        }
   }

    private fun loadImage(item: ActivityItemData) {
        val imageUrl = if (!CollectionUtils.isEmpty(item.pictures))
            item.pictures!![0]
        else
            ""
        val options = ImageOptions()
        options.setPlaceholderRes(R.drawable.place_holder)
            .setErrorRes(R.drawable.place_holder)
        // The download only confirms that the image is available; the callback receives the URL,
        // not the File.
        ImageLoader.getInstance().downloadToFile(
            imageUrl,
            options,
            object : ImageListener<File> {
                override fun onLoadStarted(model: Any, view: View?) {
                }

                override fun onResourceReady(
                    model: Any, resource: File, view: View?,
                    from: DataSource
                ) {
                    // A false result, for example from a finishing activity, leaves the item
                    // unmarked, so a later emission can offer it again.
                    if (callback?.showPopup(imageUrl,item)==true) {
                        PreferenceHub.activityDataProvider
                            .showActivityTips.put(item.id, true)
                        PreferenceHub.activityDataProvider.saveActivityTips()
                    }
                }

                // A failed download shows nothing and records nothing, so the same item is retried
                // on the next emission.
                override fun onLoadFailed(
                    model: Any, view: View?,
                    exception: KeepImageException?
                ) {
                }
            })
    }
}
