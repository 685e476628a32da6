/*
 * Lists the kinds of workout download failure, each tied to the string resource for its message.
 */
package com.gartetro.keep.domain.download.task

import androidx.annotation.StringRes
import com.gartetro.keep.domain.R

enum class WorkoutDownloadErrorType {
    NO_CONNECTION {
        override val toastStringResId: Int
            get() = R.string.download_error_no_connection
    },
    NO_SPACE {
        override val toastStringResId: Int
            get() = R.string.download_error_no_space
    },
    NO_PERMISSION {
        override val toastStringResId: Int
            get() = R.string.download_error_no_permission
    },
    MD5_CHECK_FAIL {
        override val toastStringResId: Int
            get() = R.string.download_error_md5_check_fail
    },
    OTHER_NETWORK {
        override val toastStringResId: Int
            get() = R.string.download_error_other_network
    };

    /**
     * Each constant overrides this getter, so a new constant without a message string fails to
     * compile.
     */
    @get:StringRes
    abstract val toastStringResId: Int
}
