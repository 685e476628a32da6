/*
 * Converts objects to and from JSON through one shared Gson instance.
 */
package com.gartetro.keep.common.utils.json

import com.google.gson.Gson
import java.lang.reflect.Type

object JsonUtils {
    @JvmStatic
    val gson = Gson()

    @JvmStatic
    fun toJson(obj: Any?): String = gson.toJson(obj)

    /**
     * Unlike a Class, a Type can carry generic arguments, such as a list's element type.
     */
    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T = gson.fromJson(json, type)

    @JvmStatic
    fun <T> fromJson(json: String?, cls: Class<T>): T = gson.fromJson(json, cls)
}
