/*
 * Share actions per platform, each emitting a Boolean the caller stringifies.
 */
package com.gartetro.keep.webview.share

import android.net.Uri
import rx.Observable

interface ShareHandler {

    fun shareToFacebook(imageUrl: String): Observable<Boolean>

    fun shareToInstagram(imageUri: Uri): Observable<Boolean>
}
