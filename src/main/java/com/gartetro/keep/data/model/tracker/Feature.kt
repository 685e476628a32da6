/*
 * Pairs an optional Properties object with a type string, both private and null.
 */
package com.gartetro.keep.data.model.tracker

class Feature {

    private val properties: Properties? = null
    private val type: String? = null

}
