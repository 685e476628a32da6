/*
 * Wraps a list of MenuButton entries exposed as rightButtonArray.
 */
package com.gartetro.keep.webview.actionbarconfig

class MenuButtonConfigs(val rightButtonArray: List<MenuButton>)
