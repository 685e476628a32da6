package com.gartetro.keep.common.utils.crypto

/**
 * The app's helper that turns its hidden strings back into text. Those strings stay hidden in this
 * build: shiftChars does not decode them and hands its input back unchanged.
 */
object AesEncryptor {
    @JvmStatic
    fun shiftChars(text: String, shift: Int): String = text
}
