/*
 * Maps an ordinal back to ActivityAnimType: 2 gives NO_ANIM and 1 gives FROM_BOTTOM, while 0 and
 * any other index, such as -1 or 7, give DEFAULT.
 */
package com.gartetro.keep.commonui.utils

import com.gartetro.keep.commonui.utils.ActivityAnimType.DEFAULT
import com.gartetro.keep.commonui.utils.ActivityAnimType.FROM_BOTTOM
import com.gartetro.keep.commonui.utils.ActivityAnimType.NO_ANIM

fun fromIndex(index: Int): ActivityAnimType {
    return when (index) {
        NO_ANIM.ordinal -> NO_ANIM
        FROM_BOTTOM.ordinal -> FROM_BOTTOM
        else -> DEFAULT
    }
}
