/*
 * String-keyed ArrayMap whose and() stores an entry and returns the map itself for chaining.
 */
package com.lanvitor.fengche.basiclibrary;

import androidx.collection.ArrayMap;

/**
 * 继承ArrayMap实现构造时初始化.
 */

public class MapBuilder<V> extends ArrayMap<String, V> {

	public MapBuilder<V> and(String key, V value) {
		put(key, value);
		return this;
	}

}
