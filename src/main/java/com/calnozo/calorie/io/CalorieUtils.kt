/*
 * Holds stateless helpers for calorie entry. Food calories are scaled from a per-100 heat value,
 * and custom unit weights and labels are looked up by unit key. Distances convert between stored
 * meters and a km or miles display value, chosen by UnitUtils.isImperialUnit and rounded to one
 * decimal. Activity data comes from the ActivityList.json asset through loadActivityList, which
 * hasDistance depends on.
 */
package com.calnozo.calorie.io

import android.content.Context
import android.content.res.Resources
import com.google.gson.reflect.TypeToken
import com.gartetro.component.DomainBaseComponent
import com.gartetro.keep.common.utils.AssetUtils
import com.gartetro.keep.common.utils.ResourceLookup
import com.gartetro.keep.common.utils.json.JsonUtils
import com.gartetro.keep.data.model.calorie.ActivityListEntity
import com.gartetro.keep.data.model.calorie.FoodDetailEntity
import com.gartetro.keep.domain.utils.UnitUtils
import java.util.Locale

object CalorieUtils {
    /**
     * 输入量乘以倍率（倍率为空时按 1 计算）。
     */
    fun scaledAmount(weight: Double, multiplier: Double?): Double = weight * (multiplier ?: 1.0)

    /**
     * Treats heat as calories per 100 of the scaled amount: weight 2, multiplier 50 and heat 120
     * give 120/100*100 = 120; toInt truncates, so 0.9 becomes 0.
     */
    fun calculateCalories(weight: Double, multiplier: Double?, heat: Double): Int {
        val unitOfFood = scaledAmount(weight, multiplier)
        return (heat / 100 * unitOfFood).toInt()
    }

    fun unitScale(unit: String?): String {
        return if (isUniversalUnit(unit)) "100" else "1"
    }

    fun isUniversalUnit(unit: String?): Boolean {
        return unit == "universal"
    }

    fun getCustomUnitValue(
        customUnits: List<FoodDetailEntity.CustomUnitsEntity>?,
        unit: String?
    ): Double {
        // Uses the first entry with a matching unit; a null list, no match or a null weight all
        // give 0.0.
        return customUnits?.filter { it.unit == unit }?.firstOrNull()?.weight ?: 0.0
    }

    fun getCustomUnitLabel(
        customUnits: List<FoodDetailEntity.CustomUnitsEntity>?,
        unit: String
    ): String? =
        customUnits?.filter { it.unit == unit }?.firstOrNull()?.unitType

    /**
     * Amounts of 1 or more lose their fraction (2.7 shows "2"), while smaller ones keep the Double
     * text (0.5 shows "0.5").
     */
    fun formatAmount(amount: Double): String = when (amount >= 1) {
        true -> amount.toInt().toString()
        false -> amount.toString()
    }

    /**
     * 将输入框显示的数值（公里/英里）转换为米，保留一位小数。
     */
    fun toMetersFromDisplay(displayValue: Double): Double {
        return if (UnitUtils.isImperialUnit()) milesToMeters(displayValue) else kmToMeters(displayValue)
    }

    /**
     * 将以米存储的距离转换为展示值（公里/英里），保留一位小数。
     */
    fun toDisplayDistance(meters: Double): Double {
        return if (UnitUtils.isImperialUnit()) metersToMiles(meters) else metersToKm(meters)
    }

    /**
     * 里程单位标签：公制 "Km"，英制 "Mi"
     */
    fun getDistanceUnit(): String {
        return if (UnitUtils.isImperialUnit()) "Mi" else "Km"
    }

    fun milesToMeters(miles: Double) = roundToOneDecimal(miles * 1.609344 * 1000.0)

    fun kmToMeters(km: Double) = roundToOneDecimal(km * 1000.0)

    /**
     * Rounds twice: 1609 m first becomes 1.6 km, then 1.6 × 0.62137119 ≈ 0.994 rounds to 1.0.
     */
    fun metersToMiles(meters: Double) = roundToOneDecimal(metersToKm(meters) * 0.62137119)

    fun metersToKm(meters: Double) = roundToOneDecimal(meters / 1000.0)

    private fun roundToOneDecimal(value: Double): Double = String.format(Locale.US, "%.1f", value).toDouble()

    /**
     * 用于判断运动是否需要填写里程（ActivityList.json 中的运动列表）.
     *
     * @param activityId 运动id
     * @return 是否包含距离
     */
    fun hasDistance(activityId: String?): Boolean {
        // Reads and parses the asset on every call; no match or a null flag gives false.
        return loadActivityList()?.filter { it.sportId == activityId }?.firstOrNull()?.haveDistance == true
    }

    /**
     * 返回运动列表
     */
    fun loadActivityList(): List<ActivityListEntity>? =
        AssetUtils.readAssetText(DomainBaseComponent.applicationContext, "ActivityList.json")?.run {
            JsonUtils.fromJson(this, ActivityListType().type)
        }

    fun getActivityName(context: Context, activityId: String?): String = try {
        // Builds the resource name from the id, e.g. "Activity12"; on Resources.NotFoundException
        // the generic other label is returned.
        context.getString(ResourceLookup.getStringId("Activity$activityId"))
    } catch (e: Resources.NotFoundException) {
        context.getString(R.string.other)
    }

    /**
     * Keeps the generic list type so Gson can build a List<ActivityListEntity>.
     */
    class ActivityListType : TypeToken<List<ActivityListEntity>>()

}
