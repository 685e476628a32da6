/*
 * Registers a single page, EntryPostFragment, in the caller's map with a publisher tag, an empty
 * schema and animation code 0; any existing entry under that class name is replaced.
 */
package com.gartetro.framework.compile;

import com.gartetro.framework.PageRegistry;

import java.util.HashMap;
import java.util.Map;

public class SocialPageRegistry implements PageRegistry {

	@Override
public void registerPages(Map<String, Map<String, Object>> pages) {
	Map<String, Object> EntryPostFragmentMap = new HashMap<>();
	EntryPostFragmentMap.put("tag", "page_publisher");
	EntryPostFragmentMap.put("schema", "");
	EntryPostFragmentMap.put("animation", 0);
	pages.put("com.gartetro.social.post.EntryPostFragment", EntryPostFragmentMap);

}
}
