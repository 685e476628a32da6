package com.gartetro.keep.setting.mvp.model

/**
 * Plain mutable holder; strings start empty and numbers at zero.
 */
class UserSettingModel {
    var title: String = ""
    var subtitle: String = ""
    var description: String = ""
    var count: Int = 0
    var progress: Float = 0f
}
