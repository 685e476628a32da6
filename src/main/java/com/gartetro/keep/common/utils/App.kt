/*
 * Lists the app variants, each tied to the package name that AppVariant matches against the
 * running app's package name.
 */
package com.gartetro.keep.common.utils

enum class App {
    training {
        override val packageName: String
            get() = "com.gartetro.keep.intl"
    },
    yoga {
        override val packageName: String
            get() = "com.gartetro.yoga.intl"
    },
    women {
        override val packageName: String
            get() = "women.fitness.female.workout"
    };

    abstract val packageName: String

}
