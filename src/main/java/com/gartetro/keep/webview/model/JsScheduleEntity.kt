/*
 * Holds one scheduleId, readable anywhere but assignable only inside the class.
 */
package com.gartetro.keep.webview.model

/**
@description: 训练计划数据模型
 */
class JsScheduleEntity {
    var scheduleId: String? = null
        private set
}
