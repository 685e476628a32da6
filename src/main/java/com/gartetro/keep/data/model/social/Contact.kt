/*
 * Contact record with a name and optional email and phone lists.
 */
package com.gartetro.keep.data.model.social

data class Contact(
    private val contactName: String,
    private val emailList: List<String>?,
    private val phoneList: List<String>?
)
