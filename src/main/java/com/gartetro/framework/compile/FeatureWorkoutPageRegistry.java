/*
 * Registers three workout pages in the caller's map. Each is keyed by its fully qualified class
 * name, with a new map of tag, schema and animation, and put overwrites any existing entry for the
 * same class.
 */
package com.gartetro.framework.compile;

import com.gartetro.framework.PageRegistry;

import java.util.HashMap;
import java.util.Map;

public class FeatureWorkoutPageRegistry implements PageRegistry {

	@Override
public void registerPages(Map<String, Map<String, Object>> pages) {
	Map<String, Object> InsightActivityMap = new HashMap<>();
	InsightActivityMap.put("tag", "page_dashboard_insights");
	InsightActivityMap.put("schema", "");
	InsightActivityMap.put("animation", 0);
	pages.put("com.gartetro.feature.workout.insight.InsightActivity", InsightActivityMap);

	Map<String, Object> TrainingActivityMap = new HashMap<>();
	TrainingActivityMap.put("tag", "page_training");
	TrainingActivityMap.put("schema", "");
	TrainingActivityMap.put("animation", 0);
	pages.put("com.gartetro.feature.workout.training.activity.TrainingActivity", TrainingActivityMap);

	Map<String, Object> PreviewActivityMap = new HashMap<>();
	PreviewActivityMap.put("tag", "page_preview");
	// PreviewActivity is the only page here with a non-empty schema and the only one with
	// animation code 1.
	PreviewActivityMap.put("schema", "keepintl://exercise/detail/");
	PreviewActivityMap.put("animation", 1);
	pages.put("com.gartetro.feature.workout.training.preview.PreviewActivity", PreviewActivityMap);

}
}
