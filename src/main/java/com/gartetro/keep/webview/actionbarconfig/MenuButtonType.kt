package com.gartetro.keep.webview.actionbarconfig

/**
 * @description: actionBar Button的类型
 *
 */
enum class MenuButtonType {
    /**
     * Each type maps to a fixed drawable; URL icons go through addCustomMenuButton.
     */
    OVERFLOW,
    SHARE
}
