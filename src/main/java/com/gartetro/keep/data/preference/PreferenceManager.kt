package com.gartetro.keep.data.preference

import com.calnozo.convert.Converter2
import java.lang.reflect.Type

/**
 * Turns the values the typed preference classes store into JSON text and back.
 */
class PreferenceManager : Converter2<Any?, String?> {
    private val serializer = GsonSerializer()

    override fun serialize(data: Any?): String = serializer.toJson(data)

    override fun deserialize(json: String?, type: Type): Any? = serializer.fromJson(json, type)
}
