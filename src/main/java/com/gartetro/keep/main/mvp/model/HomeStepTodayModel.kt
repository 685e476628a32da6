/*
 * Row model carrying today's step entity under the STEP_TODAY item type.
 */
package com.gartetro.keep.main.mvp.model

import com.gartetro.keep.data.model.home.HomeActivityEntity
import com.gartetro.keep.home.mvp.model.HomeBaseModel

class HomeStepTodayModel(val stepToday: HomeActivityEntity.StepEntity) : HomeBaseModel(HomeBaseModel.ItemType.STEP_TODAY)
