package com.cylalix.zhongshang.clothes.bean;

import java.util.HashMap;

/**
 * 品牌历史记录条目
 * AddClothesActivity 用 new JSONArray(List<BrandBean>) 保存历史，再按 optString("name") 读回，
 * 所以品牌名存放在 Map 的 "name" 键下，JSONArray 会把它写成 {"name":"..."}。
 */
public class BrandBean extends HashMap<String, String> {
	private static final long serialVersionUID = 1L;

	public String getName() {
		return get("name");
	}

	public void setName(String name) {
		put("name", name);
	}
}
