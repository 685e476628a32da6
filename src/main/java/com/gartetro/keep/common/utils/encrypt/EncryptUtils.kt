package com.gartetro.keep.common.utils.encrypt

import android.util.Base64
import com.gartetro.keep.common.utils.CrypLib
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * AES encryption of analytics payloads with the app's key from CrypLib, Base64 encoded.
 */
object EncryptUtils {
    @JvmStatic
    fun encrypt(text: String): String {
        val key = MessageDigest.getInstance("MD5").digest(CrypLib.getKey().toByteArray())
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"))
        return Base64.encodeToString(cipher.doFinal(text.toByteArray()), Base64.NO_WRAP)
    }
}
