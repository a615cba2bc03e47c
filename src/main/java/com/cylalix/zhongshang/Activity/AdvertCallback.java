package com.cylalix.zhongshang.Activity;

import com.cylalix.zhongshang.home.bean.AdvItem;
import com.cylalix.zhongshang.utils.RouterRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告位的结果：各广告放进对应的位置，然后查询当前城市的公告；失败时只显示占位图。
 */
public class AdvertCallback implements RouterRequest.Callback {

	private final ActivityActivity activity;

	public AdvertCallback(ActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		List<AdvItem> adverts = new ArrayList<AdvItem>();
		JSONArray advs = reply.optJSONArray("advs");
		for (int i = 0; advs != null && i < advs.length(); i++) {
			JSONObject adv = advs.optJSONObject(i);
			AdvItem item = new AdvItem();
			item.setBusTypeId(adv.optString("busTypeId"));
			item.setImageUrl(adv.optString("imageUrl"));
			item.setTitle(adv.optString("title"));
			item.setTargetType(adv.optString("targetType"));
			item.setTargetValue(adv.optString("targetValue"));
			adverts.add(item);
		}
		activity.showAdverts(adverts);
		activity.requestNotice();
	}

	@Override
	public void onFailure(String msg) {
		activity.showAdverts(null);
		activity.showToast(activity, msg);
	}
}
