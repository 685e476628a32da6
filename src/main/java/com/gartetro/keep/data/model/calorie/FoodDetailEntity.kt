/*
 * Response model for food detail: name, calorie, material id, carbohydrate, protein and fat
 * nutrition with their calorie shares, other nutrition, serving units and a nutrition score. Each
 * nutrition group holds a per-100 g amount and an element list.
 */
package com.gartetro.keep.data.model.calorie

import com.gartetro.keep.data.model.common.CommonResponse

class FoodDetailEntity : CommonResponse() {

    class FoodDetailData {

        var name: String? = null
            private set
        private var calorie: Double? = null
        var materialId: String? = null
            private set
        var carbon: NutritionEntity? = null
            private set
        val carbonCalorie:Int? = 0
        var protein: NutritionEntity? = null
            private set
        val proteinCalorie: Int? = 0
        var fat: NutritionEntity? = null
            private set
        val fatCalorie: Int? = 0
        var otherNutrition: NutritionEntity? = null
            private set
        //规格
        var customUnits: List<CustomUnitsEntity>? = null
            private set
        var nutriScore: String? = null
            private set

        /**
         * Exposes the private calorie as a non-null value, falling back to 0.0 when it is absent.
         */
        val calorieValue: Double
            get() = calorie ?: 0.0

    }

    class CustomUnitsEntity {
        val weight: Double? = 0.0
        var unit: String? = null
            private set
        var unitType: String? = null
            private set
        private var basicUnit: String? = null

        /**
         * True only when unitType equals universal; a null unitType compares unequal and gives
         * false.
         */
        val isUniversal: Boolean
            get() = if ("universal" == unitType) {
                true
            } else false

    }

    class NutritionEntity {

        val amountPer100g: Double? = 0.0
        var elementList: List<ElementsEntity>? = null
            private set
    }

    class ElementsEntity {
        var elementName: String? = null
            private set
        private var nutritionId: String? = null
        val amountPer100g: Double? = 0.0
    }

    var data: FoodDetailData? = null
        private set
}
