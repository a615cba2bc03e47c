/*
 * Plain bean for one advert, holding its slot id, image, title and click target, plus a static
 * parser that builds a list of adverts from a JSON array. Every field is a string. The parser
 * copies each key with optString, so a missing key gives an empty string rather than null.
 */
package com.cylalix.zhongshang.home.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告：所在广告位（busTypeId）、图片、标题，以及点开后去哪里（targetType、targetValue，见 AdvertRouter）。
 */
public class AdvItem {

	private String busTypeId;
	private String imageUrl;
	private String title;
	private String targetType;
	private String targetValue;

	public String getBusTypeId() {
		return busTypeId;
	}

	public void setBusTypeId(String busTypeId) {
		this.busTypeId = busTypeId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getTargetValue() {
		return targetValue;
	}

	public void setTargetValue(String targetValue) {
		this.targetValue = targetValue;
	}

	/** 应答中的广告列表（imageUrl、title、busTypeId、targetType、targetValue），没有时为空 */
	public static List<AdvItem> list(JSONArray advs) {
		List<AdvItem> list = new ArrayList<AdvItem>();
		// A null array yields an empty list, never null. An array of 3 objects yields 3 items in
		// the same order.
		for (int i = 0; advs != null && i < advs.length(); i++) {
			JSONObject adv = advs.optJSONObject(i);
			AdvItem item = new AdvItem();
			// Values are read as strings even when the JSON holds numbers, so a busTypeId of 7
			// becomes "7".
			item.setBusTypeId(adv.optString("busTypeId"));
			item.setImageUrl(adv.optString("imageUrl"));
			item.setTitle(adv.optString("title"));
			item.setTargetType(adv.optString("targetType"));
			item.setTargetValue(adv.optString("targetValue"));
			list.add(item);
		}
		return list;
	}
}
