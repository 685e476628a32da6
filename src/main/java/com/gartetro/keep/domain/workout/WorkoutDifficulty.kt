/*
 * Defines difficulty levels K0 to K5. Each level supplies its own description: K0 gives an empty
 * string and the others give a localized string resource. `getFullLabel` combines the constant's
 * name with that description.
 */
package com.gartetro.keep.domain.workout

import com.gartetro.keep.common.utils.ResourceHelper
import com.gartetro.keep.domain.R

enum class WorkoutDifficulty {
    /**
     * The only level whose description is empty.
     */
    K0 {
        override fun getDescription(): String {
            return ""
        }
    },
    K1 {
        override fun getDescription(): String {
            return ResourceHelper.getString(R.string.k1_name)
        }
    },
    K2 {
        override fun getDescription(): String {
            return ResourceHelper.getString(R.string.k2_name)
        }
    },
    K3 {
        override fun getDescription(): String {
            return ResourceHelper.getString(R.string.k3_name)
        }
    },
    K4 {
        override fun getDescription(): String {
            return ResourceHelper.getString(R.string.k4_name)
        }
    },
    K5 {
        override fun getDescription(): String {
            return ResourceHelper.getString(R.string.k5_name)
        }
    };

    abstract fun getDescription(): String
    /**
     * Joins the name and the description with a space. For example, K0 gives "K0 " with a trailing
     * space, and K3 gives "K3 " followed by the k3_name string.
     */
    fun getFullLabel(): String{
        return name + " " + getDescription()
    }
}
