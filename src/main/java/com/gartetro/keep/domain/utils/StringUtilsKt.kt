package com.gartetro.keep.domain.utils

import kotlin.text.split as splitText

/**
 * The standard split is imported as splitText so calls in this file reach it, not this function;
 * returns null instead of an empty list.
 */
fun CharSequence?.split(vararg delimiters: String): List<String>? {
    return splitNonEmpty(*delimiters)
}

/**
 * Splits the sequence by the given delimiters; returns null for a null or blank sequence
 * or when the split yields nothing.
 */
private fun CharSequence?.splitNonEmpty(vararg delimiters: String): List<String>? {
    if (isNullOrBlank()) return null
    val list = this!!.splitText(*delimiters)
    if (list.isEmpty()) return null
    return list
}


/**
 * Runs block only for a non-null string with at least one character; blank text such as "  " still
 * runs it.
 */
fun String?.ifNotEmpty(block: String.() -> Unit) {
    runIfNotEmpty(block)
}

private fun String?.runIfNotEmpty(block: String.() -> Unit) {
    if (this == null) return
    if (isNotEmpty()) {
        block()
    }
}
