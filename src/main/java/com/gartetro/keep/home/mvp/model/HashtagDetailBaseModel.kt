/*
 * Base for hashtag detail rows, where each subclass passes its fixed row kind to the constructor.
 */
package com.gartetro.keep.home.mvp.model

open class HashtagDetailBaseModel(val itemType: ItemType) {
    enum class ItemType {
        HEADER, WORKOUT, TITLE, ARTICLE
    }
}
