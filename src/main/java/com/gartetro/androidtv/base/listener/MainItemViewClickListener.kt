package com.gartetro.androidtv.base.listener

import android.content.Context
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import com.gartetro.androidtv.base.login.CodeLoginActivity
import com.gartetro.androidtv.base.model.AccountCardModel
import com.gartetro.androidtv.base.model.SettingsModel
import com.gartetro.androidtv.base.setting.CacheManageActivity
import com.gartetro.androidtv.base.setting.LanguageActivity
import com.gartetro.androidtv.base.setting.WebViewActivity
import com.gartetro.androidtv.base.utils.UserInfoDataManager
import com.gartetro.keep.data.http.WebPageUrls

/**
 * Routes clicks on the leanback rows by item type. Items that are neither SettingsModel nor
 * AccountCardModel are ignored.
 */
open class MainItemViewClickListener : OnItemViewClickedListener {
    /**
     * Called when an item in a row is clicked
     *
     * @param itemViewHolder The ViewHolder of the [Presenter] that
     * created the item view that was clicked.
     * @param item           The item clicked.  This is the object
     * passed to the adapter that was the source for the
     * item's presentation.
     * @param rowViewHolder  The ViewHolder for the row that the item
     * is contained in.
     * @param row            The row that the item was clicked in.
     */
    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        // This is null when the view holder is missing. Screen launches are then skipped, but
        // switching accounts still happens because it needs no context.
        val context = itemViewHolder?.view?.context
        when (item) {
            is SettingsModel -> {
                onSettingsClick(context, item)
            }
            is AccountCardModel -> {
                onAccountCardClick(context, item)
            }
        }
    }

    private fun onAccountCardClick(context: Context?, accountCardModel: AccountCardModel) {
        // Position 0 starts a login that refreshes home data on success. Any other card makes that
        // card's profile the current user.
        if (accountCardModel.position == 0) {
            context?.run {
                CodeLoginActivity.startLoginActivityForRefresh(this)
            }
        } else {
            UserInfoDataManager.updateCurrentUser(accountCardModel.profile)
        }
    }

    private fun onSettingsClick(context: Context?, settingsModel: SettingsModel) {
        // The order picks the target: 0 language, 1 primary web page, 2 secondary web page, 3
        // cache management. Any other value does nothing.
        if (settingsModel.order == 0) {
            context?.run {
                LanguageActivity.start(this)
            }
        } else if (settingsModel.order == 3) {
            context?.run {
                CacheManageActivity.start(this)
            }
        } else if (settingsModel.order == 1) {
            context?.run {
                WebViewActivity.start(this, WebPageUrls.primaryPageUrl())
            }
        } else if (settingsModel.order == 2) {
            context?.run {
                WebViewActivity.start(this, WebPageUrls.secondaryPageUrl())
            }
        }
    }
}
