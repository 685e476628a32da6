/*
 * Maps a LoginType to its enum ordinal and back.
 */
package com.gartetro.keep.data.converter

import com.gartetro.keep.data.model.settings.LoginType
import com.calnozo.convert.Converter2
import java.lang.reflect.Type

class LoginTypeConverter : Converter2<LoginType, Int> {
    override fun serialize(t: LoginType): Int {
        return t.ordinal
    }

    override fun deserialize(value: Int, type: Type): LoginType {
        // Indexes values() directly, so an out-of-range number throws, and reordering the
        // constants remaps stored values.
        return LoginType.values().get(value)
    }

}
