/*
 * Registers routing metadata for six calorie-tracking pages whose class names lie under a package
 * root separate from the other registries. As elsewhere, each key is a fully qualified class name
 * and each value is a new map of tag, schema and animation. Every schema is empty here, and put
 * replaces any earlier entry for the same class.
 */
package com.gartetro.framework.compile;

import com.gartetro.framework.PageRegistry;

import java.util.HashMap;
import java.util.Map;

public class CalorieIoPageRegistry implements PageRegistry {

	@Override
public void registerPages(Map<String, Map<String, Object>> pages) {
	// The key registered is ActivityAddFragment. Only the string passed to put shapes the result;
	// the local map's variable name plays no part in it.
	Map<String, Object> ActivityInputFragmentMap = new HashMap<>();
	ActivityInputFragmentMap.put("tag", "page_calorie_output_detail");
	ActivityInputFragmentMap.put("schema", "");
	ActivityInputFragmentMap.put("animation", 0);
	pages.put("com.calnozo.calorie.io.activity.add.ActivityAddFragment", ActivityInputFragmentMap);

	Map<String, Object> FoodDetailActivityMap = new HashMap<>();
	FoodDetailActivityMap.put("tag", "page_calorie_food_detail");
	FoodDetailActivityMap.put("schema", "");
	FoodDetailActivityMap.put("animation", 0);
	pages.put("com.calnozo.calorie.io.food.detail.FoodDetailActivity", FoodDetailActivityMap);

	Map<String, Object> FoodAddManuallyActivityMap = new HashMap<>();
	FoodAddManuallyActivityMap.put("tag", "page_calorie_food_manual");
	FoodAddManuallyActivityMap.put("schema", "");
	FoodAddManuallyActivityMap.put("animation", 0);
	pages.put("com.calnozo.calorie.io.food.add.FoodAddManuallyActivity", FoodAddManuallyActivityMap);

	Map<String, Object> CalorieTabActivityMap = new HashMap<>();
	CalorieTabActivityMap.put("tag", "page_calorie_daily");
	CalorieTabActivityMap.put("schema", "");
	CalorieTabActivityMap.put("animation", 0);
	pages.put("com.calnozo.calorie.io.home.CalorieTabActivity", CalorieTabActivityMap);

	Map<String, Object> CalorieDietActivityMap = new HashMap<>();
	CalorieDietActivityMap.put("tag", "page_calorie_daily_detail");
	CalorieDietActivityMap.put("schema", "");
	CalorieDietActivityMap.put("animation", 0);
	pages.put("com.calnozo.calorie.io.diet.CalorieDietActivity", CalorieDietActivityMap);

	Map<String, Object> FoodAddActivityMap = new HashMap<>();
	// FoodAddActivity is the only page here with no tag text and with animation code 1; all other
	// pages in this registry use 0.
	FoodAddActivityMap.put("tag", "");
	FoodAddActivityMap.put("schema", "");
	FoodAddActivityMap.put("animation", 1);
	pages.put("com.calnozo.calorie.io.food.add.FoodAddActivity", FoodAddActivityMap);

}
}
