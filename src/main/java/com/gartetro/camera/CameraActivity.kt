/*
 * Hosts the photo picker. Camera, album and bucket-list fragments share one container and are
 * shown or hidden by transaction, and the bucket list can be overlaid on the album. On create it
 * resets Picker with the caller's limit, then requests storage permission; once granted, photos
 * load into PhotosViewModel. The first bucket emitted becomes the selection and opens the library
 * tab. The title bar's next action saves the album preview and opens the editor with Picker's
 * selected paths. An OK result from the editor is handed back to this activity's caller.
 */
package com.gartetro.camera

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.chenenyu.router.annotation.Route
import com.gartetro.camera.album.view.CameraTitleBar
import com.gartetro.camera.data.PhotosViewModel
import com.gartetro.camera.data.media.MediaBucket
import com.gartetro.camera.domain.OnMediaItemClickedListener
import com.gartetro.camera.domain.Picker
import com.gartetro.camera.editor.PhotoEditorActivity
import com.gartetro.keep.page.PageInfo
import com.gartetro.keep.page.PageTracker
import com.gartetro.keep.commonui.base.BaseCompatActivity
import com.gartetro.keep.commonui.utils.PermissionUtils
import com.gartetro.keep.utils.ActivityLauncher
import kotlinx.android.synthetic.main.activity_camera.*

@Route("keepintl://camera")
class CameraActivity : BaseCompatActivity() {

    private var titleBarPresenter: TitleBarPresenter? = null

    private lateinit var cameraFragment: CameraFragment
    private lateinit var libraryListFragment: LibraryListFragment
    private lateinit var albumFragment: AlbumFragment

    // Set by each non-empty load or by a tap in the bucket list. While it is null, the album
    // receives a null list and shows its empty layout.
    private var selectedBucket: MediaBucket? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)
        // Picker starts each launch from a reset state with the caller's limit, or 9 when the
        // extra is missing.
        Picker.reset(intent.getIntExtra("photo_limit", 9))
        setupFragments()

        tabPhotos.setOnClickListener { switchToLibrary() }
        tabCamera.setOnClickListener { switchToCamera() }

        titleBarPresenter = TitleBarPresenter(titleBar as CameraTitleBar).apply {
            onTitleActionListener = object : OnTitleActionListener {
                override fun onNextClicked() {
                    // The preview is saved before the selected paths are read and the editor is
                    // opened under request 102.
                    albumFragment.savePreview()
                    PhotoEditorActivity.startWithPhotos(this@CameraActivity, Picker.getSelectedPaths(), 102)
                }

                override fun onLabelClicked(mode: Int) {
                    // Mode 0 hides the bucket list and mode 1 shows it. Other modes do nothing.
                    if (mode == 0) hideBucketList() else if (1 == mode) showBucketList()
                }
            }
        }
        val photosViewModel = ViewModelProviders.of(this).get(PhotosViewModel::class.java)
        // Every non-empty emission selects the first bucket again, replacing an earlier choice.
        // Null or empty emissions change nothing.
        photosViewModel.buckets.observe(this, Observer { mediaBuckets ->
            if (mediaBuckets?.isNotEmpty() == true) {
                selectedBucket = mediaBuckets[0]
                switchToLibrary()
            }
        })
        // Photos load only after permission succeeds; no other callback is handled, so the tabs
        // stay empty otherwise.
        PermissionUtils.requestStoragePermission(this, object : PermissionUtils.PermissionCallback {
            override fun success() {
                photosViewModel.loadPhotos(this@CameraActivity)
            }
        })
    }

    private fun setupFragments() {
        // Fragments restored by the manager after recreation are reused rather than duplicated;
        // missing ones are created new.
        libraryListFragment = supportFragmentManager.fragments.filterIsInstance<LibraryListFragment>().firstOrNull() ?: LibraryListFragment()
        cameraFragment = supportFragmentManager.fragments.filterIsInstance<CameraFragment>().firstOrNull() ?: CameraFragment()
        albumFragment = supportFragmentManager.fragments.filterIsInstance<AlbumFragment>().firstOrNull() ?: AlbumFragment()
        // The listener is attached on every create, so restored bucket lists get it too.
        libraryListFragment.onMediaItemClickedListener = object : OnMediaItemClickedListener<MediaBucket> {
            override fun onMediaItemClicked(itemView: View, position: Int, mediaItem: MediaBucket) {
                selectedBucket = mediaItem
                switchToLibrary()
            }
        }
        // All three fragments are attached to the same container once, here, unless restored.
        if (!cameraFragment.isAdded) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, cameraFragment)
                .add(R.id.fragmentContainer, albumFragment)
                .add(R.id.fragmentContainer, libraryListFragment)
                .commit()
        }
    }

    private fun switchToLibrary() {
        // Returns early if setupFragments has not run yet.
        if (!::libraryListFragment.isInitialized) {
            return
        }
        // The bucket list is hidden here too, so switching tabs always closes it.
        supportFragmentManager.beginTransaction()
            .hide(libraryListFragment)
            .hide(cameraFragment)
            .show(albumFragment)
            .commit()
        albumFragment.setMediaList(selectedBucket?.mediaObjects)
        // Mode 1 labels the title with the bucket's name, which is null when nothing is selected.
        titleBarPresenter?.setMode(
            1,
            selectedBucket?.bucketName
        )
        setTabSelected(tabPhotos, true)
        setTabSelected(tabCamera, false)
        trackPageView("library")
    }

    private fun switchToCamera() {
        if (!::libraryListFragment.isInitialized) {
            return
        }
        supportFragmentManager.beginTransaction()
            .hide(libraryListFragment)
            .hide(albumFragment)
            .show(cameraFragment)
            .commit()
        // Mode 2 is set with no label.
        titleBarPresenter?.setMode(
            2
        )
        setTabSelected(tabCamera, true)
        setTabSelected(tabPhotos, false)
        trackPageView("camera")
    }

    // Both tab switches log page_library with type set to "library" or "camera".
    private fun trackPageView(type: String) {
        PageTracker.track(PageInfo("page_library", mutableMapOf<String, Any>().apply {
            put("type", type)
        }))
    }

    // Overlays the bucket list without hiding the album, and switches the title to mode 0.
    private fun showBucketList() {
        if (!::libraryListFragment.isInitialized) {
            return
        }
        supportFragmentManager.beginTransaction()
            .show(libraryListFragment)
            .commit()
        titleBarPresenter?.setMode(0, selectedBucket?.bucketName)
    }

    // Removes the overlay only; the album underneath stays shown, and the title returns to mode 1.
    private fun hideBucketList() {
        if (!::libraryListFragment.isInitialized) {
            return
        }
        supportFragmentManager.beginTransaction()
            .hide(libraryListFragment)
            .commit()
        titleBarPresenter?.setMode(1, selectedBucket?.bucketName)
    }

    private fun setTabSelected(tab: TextView, selected: Boolean) {
        // Full white for the selected tab, translucent white for the other.
        tab.setTextColor(Color.parseColor(if (selected) "#FFFFFF" else "#80FFFFFF"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // An OK from either editor request (101 camera, 102 library) is returned to this
        // activity's caller with its data.
        if (Activity.RESULT_OK == resultCode && (102 == requestCode || 101 == requestCode)) {
            setResult(Activity.RESULT_OK, data)
            finish()
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * photoMax becomes the photo_limit extra read in onCreate; the caller receives the result
         * under requestCode.
         */
        fun start(activity: Activity, photoMax: Int, requestCode: Int) {
            val args = Bundle().apply { putInt("photo_limit", photoMax) }
            ActivityLauncher.startActivityForResult(activity, CameraActivity::class.java, args, requestCode)
        }
    }
}
