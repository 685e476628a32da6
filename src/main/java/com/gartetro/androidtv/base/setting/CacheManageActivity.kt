/*
 * Shows how much disk cache the app holds and lets the user wipe it. On create, the activity shows
 * a loading dialog, adds up the sizes of the listed cache folders and opens a guided-step screen
 * whose description shows that total. The dialog is dismissed once the screen is added. Cancel
 * closes the activity. Yes clears the preference-backed caches and downloads and deletes every
 * listed folder on a background thread. It then posts back to the main thread to dismiss the
 * cleanup dialog, show a toast and finish.
 */
package com.gartetro.androidtv.base.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.gartetro.androidtv.base.R
import com.gartetro.androidtv.base.activity.BaseTVActivity
import com.gartetro.keep.common.utils.FormatUtils
import com.gartetro.keep.common.utils.ToastUtils
import com.gartetro.keep.commonui.widget.LoadingDialog
import com.gartetro.keep.commonui.utils.DialogUtils
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.domain.download.manager.DownloadManager
import com.gartetro.keep.domain.utils.file.FilePaths
import com.gartetro.keep.domain.utils.file.FileUtils
import java.io.File

/**
 * Argument key that carries the computed size from the activity into StepFragment.
 */
private const val intentKeyCacheSize = "intent.key.cache.size"

class CacheManageActivity : BaseTVActivity() {
    private var loadingDialog: LoadingDialog? = null

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showLoading()
        showStepFragment()
    }
    //endregion

    //region UI
    private fun showLoading() {
        loadingDialog = LoadingDialog.Builder(this).withIcon(R.drawable.ic_loading).build()
        loadingDialog?.setMessage(getString(R.string.loading))
        loadingDialog?.show()
    }

    private fun showStepFragment() {
        // Called from onCreate on the main thread, so this block runs at once and the size is
        // computed synchronously before the fragment is added.
        runOnUiThread {
            try {
                val fragment = StepFragment().newInstance(cacheSize)
                GuidedStepSupportFragment.addAsRoot(this, fragment, android.R.id.content)
                DialogUtils.dismiss(loadingDialog)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    //endregion

    //region Logic
    private val cacheSize: Long
        get() {
            var size: Long = 0
            try {
                // A path is skipped when another non-empty listed path is a string prefix of it.
                // For example, if CACHE_PATH prefixes IMAGE_CACHE_PATH, only CACHE_PATH is
                // counted. Two identical entries are both counted, because the check excludes
                // equal strings.
                for (path in cachePaths) {
                    // A folder inside another listed folder (image/, video/, audio/ under
                    // CACHE_PATH) is already in that folder's size.
                    if (cachePaths.any { it.isNotEmpty() && it != path && path.startsWith(it) }) continue
                    size += FileUtils.getSize(File(path))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return size
        }
    //endregion

    class StepFragment : GuidedStepSupportFragment() {
        private var loadingDialog: LoadingDialog? = null

        /**
         * Builds a separate fragment carrying the size as an argument; the instance it is called
         * on is only a factory.
         */
        fun newInstance(cacheSize: Long): StepFragment {
            val fragment = StepFragment()
            val args = Bundle().also {
                it.putLong(intentKeyCacheSize, cacheSize)
            }
            fragment.arguments = args
            return fragment
        }

        //region Lifecycle
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            createCleanupDialog()
        }

        override fun onProvideTheme(): Int {
            return R.style.AppTheme_TV_Leanback_GuidedStep
        }
        //endregion

        //region Guide
        override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
            // Falls back to 0 when the fragment has no arguments or no stored size.
            val size = arguments?.getLong(intentKeyCacheSize) ?: 0L
            val cacheSizeText = FormatUtils.formatFileSize(size)
            val title = resources.getString(R.string.setting_cache)
            val description = resources.getString(R.string.setting_cleaning_cache, cacheSizeText)
            return GuidanceStylist.Guidance(title, description, null, null)
        }

        override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
            // These ids drive onGuidedActionClicked: 0 finishes the activity, and any other id
            // starts cleanup.
            addAction(actions, 0L, resources.getString(R.string.cancel), "")
            addAction(actions, 1L, resources.getString(R.string.yes), "")
        }

        override fun onGuidedActionClicked(action: GuidedAction?) {
            action?.also {
                if (it.id == 0L) {
                    activity?.finish()
                } else {
                    startCleaning()
                }
            }
        }

        private fun addAction(actions: MutableList<GuidedAction>, id: Long, text: String, description: String) {
            GuidedAction.Builder(context)
                    .id(id)
                    .title(text)
                    .description(description)
                    .build()
                    .also { actions.add(it) }
        }
        //endregion

        //region UI
        private fun createCleanupDialog() {
            loadingDialog = LoadingDialog.Builder(requireContext()).withIcon(R.drawable.ic_loading).build()
            loadingDialog?.setMessage(getString(R.string.setting_cleaning_up))
        }
        //endregion

        //region Clean Logic
        private fun startCleaning() {
            // The dialog is shown on the main thread, and the cache and file work then runs on a
            // new worker thread.
            loadingDialog?.show()
            object : Thread() {
                override fun run() {
                    try {
                        runCleanup()
                        // Dialog, toast and finish must run on the main thread. If runCleanup
                        // throws, this post is skipped, so the dialog stays up and the activity
                        // stays open.
                        Handler(Looper.getMainLooper()).post(object : Runnable {
                            override fun run() {
                                DialogUtils.dismiss(loadingDialog)
                                ToastUtils.show(R.string.setting_cleaning_up_complete)
                                activity?.finish()
                            }
                        })
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }.start()
        }

        private fun runCleanup() {
            clearAllCaches()
            for (path in cachePaths) {
                deleteFile(path)
            }
        }

        /**
         * Runs before the folder deletions in runCleanup.
         */
        private fun clearAllCaches() {
            PreferenceHub.cacheProvider.commonCache().clear()
            DownloadManager.clearAll()
            PreferenceHub.cacheProvider.homeCache().clear()
            PreferenceHub.cacheProvider.courseCache().clear()
            PreferenceHub.cacheProvider.workoutCache().clear()
            PreferenceHub.cacheProvider.planCache().clear()
        }

        private fun deleteFile(path: String) {
            FileUtils.deleteFile(File(path))
        }
        //endregion

        //region Lifecycle
        override fun onDestroyView() {
            super.onDestroyView()
        }
        //endregion

    }

    companion object {
        /**
         * Shared by the size total and the cleanup, so any path added here is both counted and
         * deleted.
         */
        private val cachePaths = arrayOf(
                FilePaths.IMAGE_CACHE_PATH,
                FilePaths.VIDEO_CACHE_PATH,
                FilePaths.AUDIO_CACHE_PATH,
                FilePaths.CACHE_PATH,
                FilePaths.LOG_PATH
        )

        fun start(context: Context) {
            val intent = Intent(context, CacheManageActivity::class.java)
            context.startActivity(intent)
        }
    }
}
