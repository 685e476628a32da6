/*
 * Shows a user's avatar full screen. The URL from the launching intent is downloaded to a file,
 * decoded into avatarBitmap and shown in the zoom view, with a progress indicator visible while it
 * loads. Intent flags decide whether the edit button is shown and whether the image responds to
 * touch. When touch is on, a tap closes the screen and a long press opens a save dialog that hands
 * the current bitmap to SaveAvatarTask. The task adds a watermark with the user name and writes a
 * JPEG off the main thread, then on the main thread shows a toast and asks the media scanner to
 * index the file.
 */
package com.gartetro.keep.setting.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import com.gartetro.keep.common.utils.ResourceHelper
import com.gartetro.keep.common.utils.ToastUtils
import com.gartetro.keep.commonui.base.BaseCompatActivity
import com.gartetro.keep.commonui.image.exception.KeepImageException
import com.gartetro.keep.commonui.image.listener.ImageListener
import com.gartetro.keep.commonui.image.loader.ImageLoader
import com.gartetro.keep.commonui.image.options.ImageOptions
import com.gartetro.keep.commonui.image.type.DataSource
import com.gartetro.keep.commonui.utils.BitmapUtils
import com.gartetro.keep.commonui.utils.WatermarkUtils
import com.gartetro.keep.commonui.widget.ZoomImageView
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.user.AvatarUploadManager
import kotlinx.android.synthetic.main.activity_avatar_detail.*
import java.io.File

class AvatarDetailActivity : BaseCompatActivity() {

    /**
     * Lives in the companion so the dialog can be opened with any Context, not only this activity;
     * the long press passes in whatever avatarBitmap holds at that moment.
     */
    companion object SaveDialogHelper {
        fun showSaveDialog(context: Context, bitmap: Bitmap?, userName: String) {
            val dialog = AlertDialog.Builder(context)
                    .setItems(arrayOf(ResourceHelper.getString(R.string.save), ResourceHelper.getString(R.string.intl_cancel))) { _, which ->
                        when (which) {
                            // Index 0 is the save entry; index 1, the cancel entry, has no branch,
                            // and the dialog simply closes on it.
                            0 -> {
                                // Nothing to save until the avatar has been loaded
                                if (bitmap != null) {
                                    // Each tap on save starts its own task, so tapping save again
                                    // starts another one.
                                    SaveAvatarTask(context, bitmap, userName).execute()
                                }
                            }
                        }
                    }
                    .create()
            // Tapping outside the list dismisses the dialog without saving.
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
        }
    }

    /**
     * Stays null until the download finishes and decodes, and stays null if the download fails or
     * decodeFile returns null, in which case saving is skipped.
     */
    private var avatarBitmap: Bitmap? = null
    private var avatarUrl: String? = null
    /**
     * Defaults to empty when the intent has no user_name, so the watermark then holds only its
     * fixed prefix.
     */
    private var userName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_avatar_detail)
        // Edit is hidden unless the caller explicitly passes editable=true.
        if (!intent.getBooleanExtra("editable", false)) {
            avatar_detail_edit.visibility = View.GONE
        }

        avatarUrl = intent.getStringExtra("avatarUrl")
        userName = intent.getStringExtra("user_name") ?: ""
        // The ready and failed callbacks both hide the progress indicator, so it is hidden whether
        // the load succeeds or fails.
        ImageLoader.getInstance().downloadToFile(avatarUrl, ImageOptions(), object : ImageListener<File> {
            override fun onLoadStarted(model: Any, view: View?) {
                loading_progress.visibility = View.VISIBLE
            }

            override fun onResourceReady(model: Any, resource: File, view: View?, dataSource: DataSource) {
                loading_progress.visibility = View.GONE
                // Decodes the whole file at full size; a null result leaves the image view empty
                // and avatarBitmap null.
                avatarBitmap = BitmapFactory.decodeFile(resource.absolutePath)
                avatar_detail_image.setImageBitmap(avatarBitmap)
            }

            override fun onLoadFailed(model: Any, view: View?, e: KeepImageException?) {
                loading_progress.visibility = View.GONE
            }

        })


        // Touch is enabled and the tap/long-press listener installed only when scalable=true;
        // otherwise touch is disabled on the zoom view.
        if (intent.getBooleanExtra("scalable", false)) {
            avatar_detail_image.setTouchDisabled(false)
            avatar_detail_image.setOnClickListener(object : ZoomImageView.OnImageClickListener {
                override fun onImageTap() {
                    finish()
                }
                override fun onImageLongPress() {
                    showSaveDialog(this@AvatarDetailActivity, avatarBitmap, userName)
                }
            })
        } else {
            avatar_detail_image.setTouchDisabled(true)
        }

        avatar_detail_image.setOnClickListener { finish() }

        // Reports RESULT_OK to the caller before handing off to the upload flow, then closes this
        // screen.
        avatar_detail_edit.setOnClickListener {
            setResult(Activity.RESULT_OK)
            AvatarUploadManager.getInstance().launchWithUpload(this@AvatarDetailActivity, false)
            finish()
        }
    }

    /**
     * Closing through a tap or the edit button goes through here, and passing 0 for both
     * animations makes the screen close without a transition.
     */
    override fun finish() {
        super.finish()
        this.overridePendingTransition(0, 0)
    }

    /**
     * The task holds the Context for its whole run, which is why the static-field-leak lint
     * warning is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    class SaveAvatarTask(private val context: Context, private val bitmap: Bitmap, private val userLabel: String) : AsyncTask<Void, Void, File?>() {
        override fun doInBackground(vararg params: Void?): File? {
            return saveWatermarkedBitmap(*params)
        }

        override fun onPostExecute(result: File?) {
            notifySaved(result)
        }

        /**
         * Any exception while adding the watermark or saving is printed and becomes a null result,
         * which notifySaved treats as nothing saved. The bitmap returned by addWatermark is
         * recycled once written, unless it is already recycled.
         */
        private fun saveWatermarkedBitmap(vararg params: Void?): File? {
            var file: File? = null
            try {
                val watermarkedBitmap: Bitmap = WatermarkUtils.addWatermark(bitmap, R.drawable.k_keep, "Keeper: $userLabel")
                file = BitmapUtils.saveBitmapToJpg(watermarkedBitmap)
                if (!watermarkedBitmap.isRecycled) {
                    watermarkedBitmap.recycle()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return file
        }

        /**
         * Runs on the main thread from onPostExecute. Only a non-null file leads to the toast and
         * the media-scanner broadcast that gets the new file indexed; a failed save shows nothing.
         */
        protected fun notifySaved(result: File?) {
            super.onPostExecute(result)
            if (result != null) {
                ToastUtils.show(ResourceHelper.getString(R.string.screenshot_saved_to_camera_roll))
                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(result)))
            }
        }
    }
}
