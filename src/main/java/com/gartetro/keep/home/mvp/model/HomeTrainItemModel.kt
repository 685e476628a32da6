/*
 * Home page row of type TRAIN_ITEM that wraps one HomeJoinedPlanEntity.
 */
package com.gartetro.keep.home.mvp.model

import com.gartetro.keep.data.model.home.HomeJoinedPlanEntity

class HomeTrainItemModel(val workoutItem : HomeJoinedPlanEntity)
    : HomeBaseModel(HomeBaseModel.ItemType.TRAIN_ITEM)
