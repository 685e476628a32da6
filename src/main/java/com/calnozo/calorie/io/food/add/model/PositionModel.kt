/*
 * Carries a single immutable integer position and nothing more.
 */
package com.calnozo.calorie.io.food.add.model

class PositionModel(val position: Int)
