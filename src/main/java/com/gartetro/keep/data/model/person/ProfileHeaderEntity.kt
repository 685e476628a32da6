/*
 * Models a profile header. ProfileHeaderEntity carries one ProfileData, which groups the user's
 * profile, a TrainingStats block and social counts. Both nested classes implement Serializable.
 * The isPgc and isUgc flags are not stored: each read recomputes them from userInfo's userLevel.
 */
package com.gartetro.keep.data.model.person

import com.gartetro.keep.data.model.common.CommonResponse
import com.gartetro.keep.data.model.login.UserProfileEntity

import java.io.Serializable

class ProfileHeaderEntity : CommonResponse() {
    var data: ProfileData? = null
        private set

    class ProfileData : Serializable {
        var userInfo: UserProfileEntity? = null
            private set
        /**
         * Starts as a TrainingStats with every count zero, so readers get zeros rather than null
         * by default.
         */
        val trainingStats: TrainingStats? = TrainingStats()
        var fans: Int = 0
            private set
        var relation: Int = 0
            private set
        var followers: Int = 0
            private set
        var post: Int = 0
            private set
        var privacy: Boolean? = false // 隐私设置

        /**
         * True only when userLevel is 1; a null userInfo gives false.
         */
        val isPgc: Boolean
            get() = userInfo?.userLevel == 1

        /**
         * True only for userLevel 0, so a null userInfo or any level other than 0 or 1 makes both
         * flags false.
         */
        val isUgc: Boolean
            get() = userInfo?.userLevel == 0
    }

    class TrainingStats : Serializable {
        var count: Int = 0
            private set
        var calorie: Int = 0
            private set
        var duration: Int = 0
            private set
    }
}
