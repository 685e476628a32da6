/*
 * Applies an action bar setup, given as a JSON string, to an ActionbarOwner and adds up to three
 * menu buttons whose clicks pass a handler name to menuClickHandler. handleActionbarConfig chains
 * the steps in one Observable: bar style, then title, colors and navigation button, then menu
 * buttons. Each stage runs only if its key is present, and no owner method is called until the
 * result is subscribed.
 */
package com.gartetro.keep.webview.actionbarconfig

import com.gartetro.keep.common.utils.json.JsonUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import rx.Observable

/**
 * menuClickHandler gets the handlerName of the tapped button, which may be null for custom icon
 * buttons.
 */
class ActionbarConfigHandler(
    private val actionbarOwner: ActionbarOwner,
    val menuClickHandler: (String?) -> Unit
) {
    private val barStyleKey = "barStyle"
    private val buttonsConfigKey = "barButtonsConfig"
    private val titleKey = "title"
    private val backgroundColorKey = "backgroundHexColor"
    private val titleColorKey = "titleHexColor"
    private val buttonColorKey = "buttonTintHexColor"
    private val navigationButtonTypeKey = "leftButtonType"
    private val menuButtonArrayKey = "rightButtonArray"

    /**
     * Emits one Unit per menu button. It completes empty when barStyle is missing, 1 or unknown,
     * or when either button key is absent. The string is parsed at call time, not on subscription.
     */
    fun handleActionbarConfig(data: String): Observable<Unit> {

        // take(3) and zipWith range(0, 3) give the first three buttons slots 0, 1 and 2, so with
        // five entries the last two are dropped.
        return Observable.just(JsonParser().parse(data).asJsonObject)
            .filter { it.has(barStyleKey) }
            .flatMap { handleVisibility(it) }
            .filter { it.has(buttonsConfigKey) }
            .map { it.getAsJsonObject(buttonsConfigKey) }
            .map { handleConfigs(it) }
            .filter { it.has(menuButtonArrayKey) }
            .flatMap { deserializeMenuButtonConfig(it) }
            .take(3)
            .zipWith(Observable.range(0, 3), { button, i ->
                setupMenuButton(i, button)
            })
    }

    private fun handleVisibility(config: JsonObject): Observable<JsonObject> {
        val element = config.get(barStyleKey)

        // Only styles 0 and 2 carry the config on; style 1 and unknown values return
        // Observable.empty() instead.
        when (element.asInt) {
            0 -> {
                actionbarOwner.setMaterialActionbar()
                return Observable.just(config)
            }
            1 -> {
                actionbarOwner.hideActionbar()
                return Observable.empty()
            }

            2 -> {
                actionbarOwner.setTranslucentStyle()
                return Observable.just(config)
            }
        }
        return Observable.empty()
    }

    /**
     * Each key is optional and applied on its own. The same object is returned so the chain can
     * look for rightButtonArray in it.
     */
    private fun handleConfigs(config: JsonObject): JsonObject {
        if (config.has(titleKey)) {
            val element = config.get(titleKey)
            val title = element.asString
            actionbarOwner.setTitle(title)
        }
        if (config.has(titleColorKey)) {
            val element = config.get(titleColorKey)
            val titleColor = element.asString

            actionbarOwner.setTitleColor(titleColor)
        }
        if (config.has(backgroundColorKey)) {
            val element = config.get(backgroundColorKey)
            val backgroundColor = element.asString

            actionbarOwner.setBackground(backgroundColor)
        }

        if (config.has(navigationButtonTypeKey)) {
            val element = config.get(navigationButtonTypeKey)
            setupNavigationButton(element.asInt)
        }
        if (config.has(buttonColorKey)) {
            val element = config.get(buttonColorKey)
            val buttonColor = element.asString
            actionbarOwner.setButtonColor(buttonColor)
        }
        return config
    }

    /**
     * Any code other than 0, 1 or 2, say 5, falls back to DEFAULT.
     */
    private fun setupNavigationButton(i: Int) {
        val type = when (i) {
            0 -> NavigationButtonType.BACK_AND_FINISH
            1 -> NavigationButtonType.FINISH
            2 -> NavigationButtonType.BACK
            else -> NavigationButtonType.DEFAULT
        }
        actionbarOwner.setNavigationButton(type)
    }

    /**
     * A skipped entry still uses up its slot: a type 0 with no iconURL, or a type outside 0 to 2,
     * adds nothing at index i. For types 1 and 2, a null handlerName gives a null onClick.
     */
    private fun setupMenuButton(i: Int, button: MenuButton) {
        when (button.type) {

            0 -> {
                button.iconURL?.let { iconURL ->
                    actionbarOwner.addCustomMenuButton(i, iconURL, {
                        menuClickHandler(
                            button.handlerName
                        )
                    })
                }

            }
            1 -> {
                actionbarOwner.addMenuButton(i, MenuButtonType.OVERFLOW, button.handlerName?.let {
                    { menuClickHandler(it) }
                })
            }
            2 -> {
                actionbarOwner.addMenuButton(i, MenuButtonType.SHARE, button.handlerName?.let {
                    { menuClickHandler(it) }
                })
            }
        }
    }

    /**
     * Turns the JsonObject back into a string, parses it into MenuButtonConfigs and emits each
     * rightButtonArray entry in order.
     */
    private fun deserializeMenuButtonConfig(config: JsonObject): Observable<MenuButton> {
        return Observable.just(config)
            .map { JsonUtils.fromJson(config.toString(), MenuButtonConfigs::class.java) }
            .flatMap { Observable.from(it!!.rightButtonArray) }

    }
}
