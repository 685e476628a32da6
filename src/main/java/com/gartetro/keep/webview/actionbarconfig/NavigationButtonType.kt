/*
 * Navigation button kinds; CustomActionbarOwner only gives BACK and FINISH a drawable and
 * listener.
 */
package com.gartetro.keep.webview.actionbarconfig

/**
 * @description: actionBar NavigationButton的类型
 *
 */
enum class NavigationButtonType {
    DEFAULT, BACK, FINISH, BACK_AND_FINISH
}
