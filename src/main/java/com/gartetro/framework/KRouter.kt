/*
 * Loads each module's generated registry classes by reflection, then serves page metadata and
 * service instances from the maps they fill. loadModules turns every module name into camel case,
 * builds one PageRegistry and two Component instances from fixed package names, and lets them
 * write into pageRegistry and components. Any class that cannot be found, built or cast is logged
 * and skipped. buildRouteTables then turns each page entry into Meta lookups by class name and by
 * schema. The read methods only consult these maps, so they return null or 0 until loadModules has
 * run; the maps are plain HashMaps without locking.
 */
package com.gartetro.framework

import android.content.Context
import android.text.TextUtils
import com.gartetro.keep.logger.KeepLogger

object KRouter {
    /**
     * Exposes the object to Java callers as a static field, KRouter.instance.
     */
    @JvmField
    val instance = this

    /**
     * Keys serve as page class names in buildRouteTables; values may hold "schema", "tag" and
     * "animation" entries.
     */
    private val pageRegistry = HashMap<String, Map<String, Any>>()
    private val metaBySchema = HashMap<String, Meta>()
    private val metaByClassName = HashMap<String, Meta>()
    /**
     * createService looks entries up by a service interface's simple name, so providers must be
     * registered under that key.
     */
    private val components = HashMap<String, Class<*>>()

    /**
     * 加载模块所提供的页面与组件
     */
    fun loadModules(context: Context, vararg modules: String) {
        // Even with no modules, buildRouteTables still runs and rebuilds from entries left by
        // earlier calls.
        if (modules.isEmpty()) {
            KeepLogger.warn("Router", "empty modules.")
        } else {
            // The three lookups per module are independent: a failure in one does not stop the
            // others.
            for (moduleName in modules) {
                // For module "account-center" this builds
                // "com.gartetro.framework.compile.AccountCenterPageRegistry".
                var className = "com.gartetro.framework.compile.${moduleName.toCamelCase()}${
                    PageRegistry::class.java.simpleName
                }"
                KeepLogger.debug("Router", "$className --- Wanted.")
                var constructor: PageRegistry? = null
                try {
                    // A missing class, a missing public no-arg constructor and a wrong type all
                    // end up here and leave the value null.
                    constructor = Class.forName(className).getConstructor().newInstance() as PageRegistry
                    KeepLogger.debug("Router", "$className --- Get!")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Nothing clears pageRegistry, so entries from earlier modules and earlier calls
                // stay.
                constructor?.registerPages(pageRegistry)

                className = "com.gartetro.framework.compile.${moduleName.toCamelCase()}${
                    Component::class.java.simpleName
                }"
                KeepLogger.debug("Router", "$className --- Wanted.")
                var component: Component? = null
                try {
                    component = Class.forName(className).getConstructor().newInstance() as Component
                    KeepLogger.debug("Router", "$className --- Get!")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                component?.register(context, components)

                // This second lookup uses another package but writes to the same components map,
                // after the lookup above.
                className = "com.gartetro.component.${moduleName.toCamelCase()}${
                    Component::class.java.simpleName
                }"
                KeepLogger.debug("Router", "$className --- Wanted.")
                var moduleComponent: Component? = null
                try {
                    moduleComponent = Class.forName(className).getConstructor().newInstance() as Component
                    KeepLogger.debug("Router", "$className --- Get!")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                moduleComponent?.register(context, components)
            }

            KeepLogger.info("PageRegistry", pageRegistry.toString())
            KeepLogger.info("ComponentRegistry", components.toString())
        }
        buildRouteTables()
    }

    private fun buildRouteTables() {
        val currentPageRegistry = pageRegistry
        if (currentPageRegistry.isNotEmpty()) {
            val iterator = currentPageRegistry.iterator()
            while (iterator.hasNext()) {
                val (key, value) = iterator.next()
                // Values must be a String or Int or be absent; any other type makes these casts
                // throw, and nothing here catches it.
                val schema = value["schema"] as String?
                val pageName = value["tag"] as String?
                val animation = value["animation"] as Int?
                metaByClassName[key] = Meta(key, schema, pageName, animation ?: 0)
                // TextUtils.isEmpty is true for null and "", so such pages can only be found by
                // class name.
                if (!TextUtils.isEmpty(schema)) {
                    // If two pages share a schema, the one iterated later replaces the earlier
                    // one.
                    metaBySchema[schema!!] = Meta(key, schema, pageName, animation ?: 0)
                }
            }
        }
    }

    /**
     * Get a service implementation which is announced by a provider with the class of [clazz].
     */
    fun <T : IService> createService(clazz: Class<T>): T? {
        // A new instance is built on every call, which needs a public no-arg constructor; errors
        // from newInstance are not caught.
        val clz = components[clazz.simpleName]
        val instance = clz?.newInstance()
        if (instance != null) {
            // A registered class that is not a ServiceProvider yields null.
            if (instance is ServiceProvider<*>) {
                return try {
                    // T is erased, so this cast does not check the type; a mismatch only fails
                    // where the caller uses the result.
                    @Suppress("UNCHECKED_CAST")
                    instance.provide() as T
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }
        return null
    }

    /**
     * Get the page name registered for the class of [clazz].
     */
    fun <T> getPageName(clazz: Class<T>): String? {
        // Uses the fully qualified name, unlike createService, which uses the simple name.
        return metaByClassName[clazz.name]?.pageName
    }

    /**
     * Get the animation id of the page with the class of [clazz]. Returns 0
     * when no such page registered, or no animation specified.
     */
    fun <T> getAnimation(clazz: Class<T>): Int {
        return metaByClassName[clazz.name]?.animation ?: 0
    }

    fun getAnimationForSchema(schema: String): Int {
        return metaBySchema[schema]?.animation ?: 0
    }

    /**
     * The meta data for a page
     */
    data class Meta(
        val className: String?,
        val schema: String?,
        val pageName: String?,
        val animation: Int
    )

    /**
     * For example "center" becomes "Center", and an empty sequence gives "".
     */
    private fun CharSequence.capitalize(): String {
        return if (this.isNotEmpty()) "${Character.toUpperCase(this[0])}${this.subSequence(1, length)}" else ""
    }

    /**
     * Empty pieces from repeated or leading dashes add nothing, so "-a--b" gives "AB".
     */
    private fun String.toCamelCase(): String {
        val words: List<String> = this.split("-")
        val b = StringBuilder()
        for (word in words) {
            b.append(word.capitalize())
        }
        val result = b.toString()
        KeepLogger.debug("Router", "$this --> $result")
        return result
    }
}
