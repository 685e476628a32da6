/*
 * Holds the payload for uploading feedback answers against a training log. Each FeedBackEntity
 * records a control, its question and the chosen option, plus a slider position, an option picture
 * URL or neither, depending on which constructor builds it.
 */
package com.gartetro.keep.data.model.training.feed

class FeedBackUploadEntity(
        private val traininglogId: String?,
        private val feedbacks: List<FeedBackEntity>?
) {

    class FeedBackEntity {
        private var controlId: String? = null
        private var question: String? = null
        private var optionId: String? = null
        /**
         * Only optionTitle can be read from outside; the other fields are private and are set only
         * by a constructor.
         */
        var optionTitle: String? = null
            private set
        private var sliderLocation: Double? = null
        private var optionPicUrl: String? = null

        /**
         * Slider form: stores sliderLocation and leaves optionPicUrl null.
         */
        constructor(controlId: String, question: String?, optionId: String, optionTitle: String?,
                    sliderLocation: Double?) {
            this.controlId = controlId
            this.question = question
            this.optionId = optionId
            this.optionTitle = optionTitle
            this.sliderLocation = sliderLocation
        }

        /**
         * Picture form: stores optionPicUrl and leaves sliderLocation null.
         */
        constructor(controlId: String, question: String?, optionId: String, optionTitle: String?,
                    optionPicUrl: String?) {
            this.controlId = controlId
            this.question = question
            this.optionId = optionId
            this.optionTitle = optionTitle
            this.optionPicUrl = optionPicUrl
        }

        /**
         * Plain form: sliderLocation and optionPicUrl both stay null.
         */
        constructor(controlId: String, question: String?, optionId: String, optionTitle: String?) {
            this.controlId = controlId
            this.question = question
            this.optionId = optionId
            this.optionTitle = optionTitle
        }
    }
}
