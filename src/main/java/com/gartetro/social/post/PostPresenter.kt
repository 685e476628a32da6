/*
 * Collects the text and the picked picture paths for a new post and sends them as one entry. The
 * add button opens the camera service's picker, limited to the slots left under nine. The host
 * must forward its activity results to handleActivityResult so picked paths are appended and
 * counted. The post button copies the text and pictures into the request body and disables itself
 * while the call runs. Success shows a toast and finishes the host activity, while an error code
 * enables the button again.
 */
package com.gartetro.social.post

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.gartetro.framework.KRouter
import com.gartetro.framework.services.CameraService
import com.gartetro.framework.services.SocialMeta
import com.gartetro.keep.common.extensions.unwrapContext
import com.gartetro.keep.common.utils.ToastUtils
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.common.CommonResponse
import com.gartetro.keep.data.model.social.EntryBody
import com.gartetro.social.R

/**
 * The publisher page: text plus pictures picked through the CameraService, posted as a new entry.
 */
class PostPresenter(private val view: View) {
    private val pictures = ArrayList<String>()
    private val contentInput: EditText = view.findViewById(R.id.editContent)
    private val imageCount: TextView = view.findViewById(R.id.textImageCount)

    init {
        view.findViewById<View>(R.id.imageAdd).setOnClickListener {
            val activity = view.context.unwrapContext() as Activity
            // The picker is asked only for the room left: with 3 pictures held it may return at
            // most 6. With no camera service registered nothing opens.
            KRouter.createService(CameraService::class.java)?.startPicker(activity, REQUEST_PICK_IMAGE, MAX_PICTURES - pictures.size)
        }
        view.findViewById<View>(R.id.btnPost).setOnClickListener { post() }
    }

    fun bind(meta: SocialMeta?) {
        view.findViewById<TextView>(R.id.textTitle).text = meta?.title
        view.findViewById<TextView>(R.id.textSubtitle).text = meta?.subtitle
    }

    /**
     * Returns true for this presenter's request code even when the picker was cancelled, so the
     * caller can stop routing it; any other code gives false.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != REQUEST_PICK_IMAGE) {
            return false
        }
        if (resultCode == Activity.RESULT_OK) {
            // take caps the addition: with 7 held and 4 returned only the first 2 are kept, so the
            // list never passes nine.
            KRouter.createService(CameraService::class.java)?.getImagePaths(data)?.let { pictures.addAll(it.take(MAX_PICTURES - pictures.size)) }
            imageCount.text = pictures.size.toString()
        }
        return true
    }

    private fun post() {
        val body = EntryBody().apply {
            content = contentInput.text.toString().trim()
            // A copy is sent, so later picks cannot change a body already queued.
            pictures = ArrayList(this@PostPresenter.pictures)
        }
        if (!body.isContentValid) {
            return
        }
        // Disabled before enqueueing so a second tap cannot send the same entry twice while the
        // call is in flight.
        view.findViewById<View>(R.id.btnPost).isEnabled = false
        ApiClient.ApiProvider.getSocialService().postEntry(body).enqueue(object : KeepCallback<CommonResponse>() {
            override fun onSuccess(result: CommonResponse?) {
                ToastUtils.show(R.string.post_success)
                (view.context.unwrapContext() as? Activity)?.finish()
            }

            override fun onErrorCode(code: Int) {
                view.findViewById<View>(R.id.btnPost).isEnabled = true
            }
        })
    }

    companion object {
        const val REQUEST_PICK_IMAGE = 201
        const val MAX_PICTURES = 9
    }
}
