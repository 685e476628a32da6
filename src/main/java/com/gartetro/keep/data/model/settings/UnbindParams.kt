/*
 * Request body naming, as a string, which login type to unbind.
 */
package com.gartetro.keep.data.model.settings

class UnbindParams(private val type: String)
