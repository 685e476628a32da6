/*
 * Pairs of enter and exit animation resources for activity transitions; FROM_BOTTOM leaves the
 * exit as zero and NO_ANIM leaves both as zero.
 */
package com.gartetro.keep.commonui.utils

import androidx.annotation.AnimRes
import com.gartetro.keep.commonui.R

enum class ActivityAnimType(@param:AnimRes val openAnim: Int, @param:AnimRes val exitAnim: Int) {
    DEFAULT(R.anim.open_next, R.anim.close_main),
    FROM_BOTTOM(R.anim.slide_in_from_bottom, 0),
    NO_ANIM(0, 0)
}
