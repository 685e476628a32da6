/*
 * Wraps one coach-tips record as a dialog queue entry typed COACH_TIPS.
 */
package com.gartetro.keep.badge

import com.gartetro.keep.data.model.badge.CoachTipsEntity

open class CoachTipsDialogModel(val coachTip: CoachTipsEntity.CoachTipsData) : TrainingDialogBaseModel(TrainingDialogBaseModel.DialogType.COACH_TIPS)
