/*
 * Request body carrying only the new email address.
 */
package com.gartetro.keep.data.model.settings

class ChangeEmailParam(private val email: String)
