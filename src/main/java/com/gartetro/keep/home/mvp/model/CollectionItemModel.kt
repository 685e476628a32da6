/*
 * Wraps one collections entity as a workouts-list row whose type is always COLLECTION.
 */
package com.gartetro.keep.home.mvp.model

import com.gartetro.keep.data.model.training.WorkoutsTabEntity

class CollectionItemModel(val collection: WorkoutsTabEntity.CollectionsEntity)
    : WorkoutsBaseModel(WorkoutsBaseModel.ItemType.COLLECTION)
