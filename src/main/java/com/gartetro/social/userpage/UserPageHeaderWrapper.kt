/*
 * Sets up the user page header from one ProfileData. It titles the bar, binds the info and stats
 * views, and then fades the title bar's background and title in as the app bar collapses. All of
 * this work happens in init, and the object keeps only the title bar.
 */
package com.gartetro.social.userpage

import android.content.Context
import androidx.annotation.FloatRange
import com.google.android.material.appbar.AppBarLayout
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.utils.AppBarStateChangeListener
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.data.model.person.ProfileHeaderEntity

class UserPageHeaderWrapper(context: Context?,
                            userId: String?,
                            headerData: ProfileHeaderEntity.ProfileData,
                            private val titleBar: CustomTitleBarItem,
                            appBarLayout: AppBarLayout,
                            headerInfo: UserPageHeaderInfoView,
                            headerTrainingStats: UserPageHeaderTrainingStatsView?,
                            postsCallback: () -> Unit
) {

    init {
        val userInfo = headerData.userInfo
        titleBar.setTitle(userInfo?.displayName)

        // A null context skips binding the info view entirely.
        context?.let { headerInfo.bindData(it, userId, headerData, postsCallback) }

        headerTrainingStats?.bindStats(headerData.trainingStats)
        // The bar starts fully transparent and appears only as the user scrolls.
        setHeaderAlpha(0f)

        // Alpha is the scrolled distance divided by 270dp, raised by 0.3 once it passes 0.6. For
        // example, an offset of -200dp gives about 0.74, which becomes about 1.04.
        val maxOffset = ViewUtils.dpToPx(titleBar.context, 270f)
        appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onScrollOffset(offset: Float) {
                var a = -offset / maxOffset
                a = if (a > 0.6) {
                    a + 0.3f
                } else {
                    a
                }
                setHeaderAlpha(a)
            }

            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {

            }

        })
    }

    fun setHeaderAlpha(@FloatRange alpha: Float) {
        titleBar.backgroundLayout.alpha = alpha
        titleBar.titleView.alpha = alpha
    }

}
