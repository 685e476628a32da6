/*
 * Verifies a purchase signature on the device, in a fixed order. verifyPurchase first rejects
 * blank input, then turns the Base64 X.509 key into an RSA PublicKey, then runs the signature
 * check over the signed text. A key that cannot be parsed is raised to the caller as IOException,
 * while a bad or mismatching signature only yields false.
 */
package com.gartetro.keep.pay.billing

import android.text.TextUtils
import android.util.Base64
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

/**
 * Checks that a purchase's JSON was signed by Google Play with the app's RSA key (SHA1withRSA over
 * the JSON text, signature in Base64).
 */
object Security {

    /**
     * A key that cannot be read throws IOException; missing data or a wrong signature gives false.
     */
    @Throws(IOException::class)
    fun verifyPurchase(base64PublicKey: String, signedData: String, signature: String): Boolean {
        // Blank input returns false before the key is parsed, so an empty key never raises
        // IOException.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            return false
        }
        return verify(generatePublicKey(base64PublicKey), signedData, signature)
    }

    @Throws(IOException::class)
    private fun generatePublicKey(encodedPublicKey: String): PublicKey {
        try {
            val decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT)
            // X509EncodedKeySpec expects DER-encoded SubjectPublicKeyInfo bytes; any other key
            // layout fails with InvalidKeySpecException.
            return KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(decodedKey))
        } catch (e: IllegalArgumentException) {
            // Base64.decode throws IllegalArgumentException on bad characters or padding; both
            // this and spec failures reach the caller as IOException.
            throw IOException("Invalid key encoding: $e")
        } catch (e: InvalidKeySpecException) {
            throw IOException("Invalid key specification: $e")
        }
    }

    private fun verify(publicKey: PublicKey, signedData: String, signature: String): Boolean {
        return try {
            val signatureBytes = Base64.decode(signature, Base64.DEFAULT)
            val verifier = Signature.getInstance("SHA1withRSA")
            verifier.initVerify(publicKey)
            // toByteArray encodes as UTF-8, so the check passes only when the JSON text is passed
            // exactly as it was signed.
            verifier.update(signedData.toByteArray())
            verifier.verify(signatureBytes)
        } catch (e: IllegalArgumentException) {
            false
        } catch (e: InvalidKeyException) {
            false
        } catch (e: SignatureException) {
            false
        }
    }
}
