/*
 * Shows the sizes of three cache groups (training, other, music) and lets the user clear each one
 * after confirming. The fragment passes each user action to a presenter. The presenter reports
 * back through the CacheManageView callbacks. Sizes load on every resume and again after each
 * successful delete. A loading indicator is shown when a delete starts, and every result callback
 * dismisses it.
 */
package com.gartetro.keep.setting.cache

import android.os.Bundle
import android.view.View
import com.gartetro.framework.annotation.Page
import com.gartetro.keep.common.utils.ToastUtils
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.commonui.view.SettingItem
import com.gartetro.keep.commonui.widget.BaseDialog
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.intl.analytics.Analytics
import com.gartetro.keep.utils.ActivityLauncher

@Page
class CacheManageFragment : BaseFragment2(), CacheManageView {

    /**
     * Created in onCreate, so it exists before onResume and before any click can reach it; its
     * size properties are read only after it calls refreshCacheSizes.
     */
    private lateinit var presenter: CacheManagerPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = CacheManagerPresenterImpl(this)
    }

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        bindClickListeners()

        requireView().findViewById<CustomTitleBarItem>(R.id.headerView)
            .setTitle(getString(R.string.intl_setting_download))
        requireView().findViewById<CustomTitleBarItem>(R.id.headerView).leftIcon.setOnClickListener {
            ActivityLauncher.finishActivity(activity)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_cache_manage

    override fun onResume() {
        super.onResume()
        // Reloading on each resume keeps the shown sizes current when the user returns from
        // another screen.
        presenter.loadCacheSizes()
    }

    /**
     * Presenter callback: copies the three preformatted size strings into the matching rows;
     * view?. skips rows quietly if the view is already gone.
     */
    override fun refreshCacheSizes() {
        view?.findViewById<SettingItem>(R.id.item_clear_train_cache)?.apply {
            this.subText = presenter.trainCacheSize
        }

        view?.findViewById<SettingItem>(R.id.item_clear_other_cache)?.apply {
            this.subText = presenter.otherCacheSize
        }
        view?.findViewById<SettingItem>(R.id.itemClearMusics)?.apply {
            this.subText = presenter.musicCacheSize
        }
        // Closes the indicator that runDeleteAction showed, since a reload follows each successful
        // delete.
        dismissLoading()
    }

    override fun showLoadFailed() {
        ToastUtils.show(R.string.intl_load_fail)
        dismissLoading()
    }

    /**
     * The reload makes the cleared row show its new size; cacheType is passed to the analytics
     * event unchanged.
     */
    override fun onDeleteSuccess(cacheType: String) {
        dismissLoading()
        ToastUtils.show(R.string.intl_delete_success)
        presenter.loadCacheSizes()
        Analytics.logEvent("downloads_delete", "type", cacheType)
    }

    override fun onDeleteFailed() {
        dismissLoading()
        ToastUtils.show(R.string.intl_delete_fail)
    }

    private fun bindClickListeners() {
        requireView().findViewById<SettingItem>(R.id.item_clear_other_cache).setOnClickListener {
            runDeleteAction {
                presenter.clearOtherCache()
            }
        }
        requireView().findViewById<SettingItem>(R.id.item_clear_train_cache).setOnClickListener {
            runDeleteAction {
                presenter.clearTrainCache()
            }
        }
        requireView().findViewById<SettingItem>(R.id.itemClearMusics).setOnClickListener {
            runDeleteAction {
                presenter.clearMusicCache()
            }
        }
    }

    // Asks for confirmation, then shows the progress dialog and runs the delete action.
    private fun runDeleteAction(action: () -> Unit) {
        // With no attached activity nothing happens: no dialog, no loading indicator and no
        // delete.
        activity?.let {
            BaseDialog.ConfirmDialogBuilder(it)
                .setMessage(R.string.intl_determine_delete)
                .setPositiveText(R.string.intl_confirm)
                .setNegativeText(R.string.intl_cancel)
                .setOnPositiveClickListener(object : BaseDialog.ConfirmDialogListener {
                    override fun onClick(dialog: BaseDialog) {
                        // The indicator is shown before the action runs, so onDeleteSuccess or
                        // onDeleteFailed always has something to dismiss.
                        showLoading()
                        action()
                    }
                })
                .show()
        }
    }
}
