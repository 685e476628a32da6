/*
 * Holds two private Int fields, index and ele, both zero.
 */
package com.gartetro.keep.data.model.tracker

class Properties {

    private val index: Int = 0
    private val ele: Int = 0

}
