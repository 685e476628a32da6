/*
 * No-op ActionbarOwner: every method returns without effect. Color strings are never parsed here,
 * so malformed colors that would throw in CustomActionbarOwner are silently ignored.
 */
package com.gartetro.keep.webview.actionbarconfig

class DummyActionbarOwner : ActionbarOwner {
    override fun setMaterialActionbar() {
    }

    override fun setTranslucentStyle() {
    }

    override fun setTitle(title: String) {
    }

    override fun setTitleColor(color: String) {
    }

    override fun setButtonColor(color: String) {
    }

    override fun hideActionbar() {
    }

    override fun setBackground(backgroundColor: String) {
    }

    override fun setNavigationButton(type: NavigationButtonType) {
    }

    override fun addMenuButton(index: Int, menuButtonType: MenuButtonType, action: (() -> Unit)?) {
    }

    override fun addCustomMenuButton(index: Int, iconUrl: String, clickAction: () -> Unit) {
    }
}
