/*
 * Holds the fields of a share log event. The nested Builder collects subject, subject id and
 * target through chained setters, and build copies them into a new instance.
 */
package com.gartetro.keepshare

/**
 * Only to is mutable after construction; the other three are fixed once built.
 */
class ShareLogParams(val subject: String?, val subjectId: String?, val action: String, var to: String?) {

    companion object

    /**
     * Builder模式
     */
    class Builder {
        private var subject: String? = null
        private var subjectId: String? = null
        /**
         * The builder has no setter for action, so every built instance carries "click".
         */
        private var action: String = "click"
        private var to: String? = null

        fun setSubject(subject: String): Builder {
            this.subject = subject
            return this
        }

        fun setSubjectId(subjectId: String?): Builder {
            this.subjectId = subjectId
            return this
        }

        fun setTo(to: String): Builder {
            this.to = to
            return this
        }

        fun build(): ShareLogParams {
            return ShareLogParams(subject, subjectId, action, to)
        }
    }

}
