/*
 * Request body holding an email and password, both private to the class.
 */
package com.gartetro.keep.data.model.settings

class BindEmailParam(private val email: String, private val pwd: String)
