/*
 * Turns a JSON request into a shared screenshot. The JSON is parsed, its sizes are converted to
 * pixels, a rounded-rect bitmap of the view is captured and saved as a JPG. The file is then
 * routed by channel. For Instagram a local file URI is shared; for Facebook the file is uploaded
 * first and the returned URL is shared. The chain runs on Schedulers.io() and is observed on the
 * main thread.
 */
package com.gartetro.keep.webview.share

import android.content.Context
import android.graphics.RectF
import android.view.View
import com.gartetro.keep.common.utils.FileUriHelper
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.common.utils.json.JsonUtils
import com.gartetro.keep.commonui.utils.BitmapUtils
import com.gartetro.keep.utils.FileUploadUtils
import java.io.File
import rx.Emitter
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ScreenshotShareHandler(private val shareHandler: ShareHandler) {

    /**
     * Parses the JSON, captures that area of the view, saves a JPG and shares it. The work runs on
     * Schedulers.io(), results arrive on the main thread.
     */
    fun handleScreenshotShare(view: View, data: String): Observable<ScreenshotResponse> {
        // Nothing runs until subscription; a null parse result throws at the !! below and reaches
        // the subscriber as onError.
        return Observable.just(data).map {
            JsonUtils.fromJson(data, ScreenshotShareEntity::class.java)
        }.map {
            // The radius is scaled with the same dpToPx as the rectangle, so the rounding matches
            // it.
            var screenRadius = ViewUtils.dpToPx(view.context, it!!.radius)
            val screenRect = processDimensions(view, it)
            Pair(BitmapUtils.captureRoundRect(screenRect, view, screenRadius), it.channel)
        }.map {
            // The channel rides along in the Pair so the share step still knows where to send the
            // file.
            Pair(BitmapUtils.saveBitmapToJpg(it.first), it.second)
        }.flatMap {
            shareByPlatform(it.first, it.second, view.context)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Width and height are added to the converted origin; if dpToPx doubled values, x=10 and
     * width=100 would give left 20 and right 220.
     */
    internal fun processDimensions(view: View, entity: ScreenshotShareEntity): RectF {
        var left = ViewUtils.dpToPx(view.context, entity.x)
        val top = ViewUtils.dpToPx(view.context, entity.y)
        val right = left + ViewUtils.dpToPx(view.context, entity.width)
        val bottom = top + ViewUtils.dpToPx(view.context, entity.height)
        return RectF(left, top, right, bottom)
    }

    private fun shareByPlatform(image: File, channel: String, context: Context): Observable<ScreenshotResponse> {
        // Only the exact strings "instagram" and "facebook" share; any other value completes with
        // no response.
        return when (channel) {
            "instagram" -> shareToInstagram(context, image)
            "facebook" -> shareToFacebook(image)
            else -> Observable.empty()
        }
    }

    private fun shareToInstagram(context: Context, image: File): Observable<ScreenshotResponse> {
        val uri = FileUriHelper.getFileUri(context, image)
        return shareHandler.shareToInstagram(uri).map {
            ScreenshotResponse(it.toString(), ScreenshotResultData(uri.toString()))
        }
    }

    private fun shareToFacebook(image: File): Observable<ScreenshotResponse> {
        var url = ""
        // The url var is set here before the share emits, so the map below can report the uploaded
        // URL.
        return uploadAndShare(image).flatMap {
            url = it
            shareHandler.shareToFacebook(url)
        }.map {
            ScreenshotResponse(it.toString(), ScreenshotResultData(url))
        }
    }

    private fun uploadAndShare(image: File): Observable<String> {
        // Wraps the callback upload in an Observable that emits one URL then completes, or errors;
        // NONE fits because it emits a single item.
        return Observable.create<String>({
            FileUploadUtils.uploadFile(image, object : FileUploadUtils.UploadCallback {
                override fun onSuccess(url: String?) {
                    // A null URL becomes an empty string, and that empty string is what gets
                    // shared.
                    it.onNext(url ?: "")
                    it.onCompleted()
                }

                override fun onProgress(percent: Int) {
                    // do nothing
                }

                override fun onFailure(code: Int, msg: String?) {
                    // Only the message is kept; the failure code is dropped.
                    it.onError(Exception(msg))
                }
            })
        }, Emitter.BackpressureMode.NONE)
    }
}
