/*
 * Maps each key of the reply's levels object to a LinkedList of Outlet kept in array order, and
 * records levelCount separately. getLevels returns the internal map itself, so callers share and
 * can change it.
 */
package com.cylalix.zhongshang.myzs.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 门店的标签，按层（"1" 到 levelCount）分组（business.tag）。
 */
public class OutletGroup implements Serializable {

	private final HashMap<String, LinkedList<Outlet>> levels = new HashMap<String, LinkedList<Outlet>>();
	private final int levelCount;

	public OutletGroup(JSONObject json) {
		JSONObject levelsJson = json.optJSONObject("levels");
		// The reply must contain a levels object whose values are arrays; otherwise these calls
		// throw NullPointerException.
		Iterator<String> keys = levelsJson.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			JSONArray array = levelsJson.optJSONArray(key);
			LinkedList<Outlet> outlets = new LinkedList<Outlet>();
			for (int i = 0; i < array.length(); i++) {
				outlets.add(new Outlet(array.optJSONObject(i)));
			}
			levels.put(key, outlets);
		}
		// levelCount is read apart from the keys, so it can differ from the number of levels;
		// optInt gives 0 when the key is absent.
		levelCount = json.optInt("levelCount");
	}

	public Map<String, LinkedList<Outlet>> getLevels() {
		return levels;
	}

	public int getLevelCount() {
		return levelCount;
	}
}
