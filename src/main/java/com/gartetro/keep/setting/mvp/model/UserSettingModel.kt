/*
 * Mutable holder for current and next level display data, defaulting to empty or zero.
 */
package com.gartetro.keep.setting.mvp.model

class UserSettingModel {
    var levelPictureUrl: String = ""
    var levelName: String = ""
    var nextLevelName: String = ""
    var timeToNextLevel: Int = 0
    var progress: Float = 0f
}
