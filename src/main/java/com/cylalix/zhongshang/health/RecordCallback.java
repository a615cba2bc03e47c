/*
 * Callback for the my-steps request. On success it reads the record object, stores it as the
 * activity's sportRecord and shows its date and distance. On failure it toasts the message.
 */
package com.cylalix.zhongshang.health;

import com.cylalix.zhongshang.health.model.SportRecord;
import com.cylalix.zhongshang.utils.RouterRequest;

import org.json.JSONObject;

/**
 * 我的步数的结果：今天的日期和公里数。
 */
public class RecordCallback implements RouterRequest.Callback {

	private final SportMainActivity activity;

	public RecordCallback(SportMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		JSONObject record = reply.optJSONObject("record");
		SportRecord sportRecord = new SportRecord();
		sportRecord.setTime(record.optString("time"));
		sportRecord.setDistance(record.optString("distance"));
		activity.sportRecord = sportRecord;
		activity.dateText.setText(sportRecord.getTime());
		// The distance is shown as received with the kilometre suffix appended, so "3.2" becomes
		// "3.2公里".
		activity.distanceText.setText(sportRecord.getDistance() + "公里");
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
