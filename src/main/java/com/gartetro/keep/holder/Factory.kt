/*
 * Supplies a T through create(), which HolderRegistry calls when no registered holder matches.
 */
package com.gartetro.keep.holder

interface Factory<T> {
    fun create(): T
}
