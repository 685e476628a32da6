/*
 * Receives the calls ActionbarConfigHandler makes to restyle the action bar. Colors arrive as
 * strings, and menu buttons are placed at index 0 to 2.
 */
package com.gartetro.keep.webview.actionbarconfig

interface ActionbarOwner {
    fun setMaterialActionbar()
    fun setTitle(title: String)
    fun setTitleColor(color: String)
    fun setButtonColor(color: String)
    fun hideActionbar()
    fun setTranslucentStyle()
    fun setBackground(color: String)
    fun setNavigationButton(type: NavigationButtonType)
    fun addCustomMenuButton(index: Int, iconUrl: String, onClick: () -> Unit)
    fun addMenuButton(
        index: Int,
        type: MenuButtonType,
        onClick: (() -> Unit)?
    )
}
