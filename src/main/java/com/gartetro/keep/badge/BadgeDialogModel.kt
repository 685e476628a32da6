/*
 * Wraps one badge record as a queue entry typed BADGE.
 */
package com.gartetro.keep.badge

import com.gartetro.keep.data.model.person.BadgesWallEntity

open class BadgeDialogModel(val badge: BadgesWallEntity.BadgeData) : TrainingDialogBaseModel(TrainingDialogBaseModel.DialogType.BADGE)
