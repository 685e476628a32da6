/*
 * Training log attached to a feed entry. Most fields are private, so outside code reads only the
 * id, duration in seconds, calorie count and displayName. Nested FeedBackDetail and TrainingAction
 * hold per-question feedback and per-action results, kept inside as private lists.
 */
package com.gartetro.keep.data.model.social

class TrainingDetail {
    var id: String? = null
        private set
    private var subtype: String? = null
    private var count: Int = 0
    private var picture: String? = null
    private var workout: String? = null
    private var workoutName: String? = null
    /**
     * Uses workoutName unless it is null or blank, then exerciseName, then an empty string; for
     * example, workoutName " " with exerciseName "Plank" gives "Plank".
     */
    val displayName
        get() = if (workoutName.isNullOrBlank()) exerciseName ?: "" else workoutName
    private var exerciseName: String? = null
    var secondDuration: Int = 0
        private set
    var calorie: Int = 0
        private set
    private var difficulty: Int = 0
    private var doneDate: String? = null
    private var duration: Int = 0
    private var exerciseCount: Int = 0

    private var feedbacks: List<FeedBackDetail>? = null
    private var feel: Int = 0
    private var groups: List<TrainingAction>? = null
    private var heartRate: String? = null
    private var isDoubtful: Boolean = false
    private var mottoId: String? = null

    private var timezone: String? = null

    private var trainingCourseType: String? = null

    class FeedBackDetail {
        private var controlId: String? = null
        private var question: String? = null
        private var optionTitle: String? = null
        private var optionPicUrl: String? = null
        private var c: String? = null
        private var sliderLocation: Float = 0.toFloat()
    }

    class TrainingAction {
        private var name: String? = null
        private var type: String? = null
        private var totalSec: Int = 0
        private var totalRep: Int = 0
        private var actualSec: Int = 0
        private var actualRep: Int = 0
        private var exercise: String? = null
        private var equipments: String? = null
    }
}
