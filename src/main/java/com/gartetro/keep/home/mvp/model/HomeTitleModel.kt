/*
 * Home page TITLE row whose text starts empty and is set after construction.
 */
package com.gartetro.keep.home.mvp.model

class HomeTitleModel : HomeBaseModel(HomeBaseModel.ItemType.TITLE) {
    var text = ""
}
