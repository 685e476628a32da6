package com.gartetro.framework;

import java.util.Map;

/**
 * Implementations add to the caller's map and never clear it. A repeated page key overwrites the
 * earlier entry.
 */
public interface PageRegistry {

    /**
     * key 页面类名
     * value1 - tag：页面tag
     * value2 - schema：页面schema
     * value3 - animation：页面动画类型
     */
    void registerPages(Map<String, Map<String, Object>> pages);
}
