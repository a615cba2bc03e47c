/*
 * Callback for the step-record request. It puts today's date in the record activity's title and
 * fills three lines that compare today's step count with the returned average, maximum and
 * minimum.
 */
package com.cylalix.zhongshang.health;

import com.cylalix.zhongshang.utils.RouterRequest;

import org.json.JSONObject;

/**
 * 运动记录的结果：今天的日期，历史的平均、最多、最少步数，各带今天比它的升降。
 */
public class RecordResultListener implements RouterRequest.Callback {

	private final SportRecordActivity activity;

	public RecordResultListener(SportRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		activity.titleText.setText(reply.optJSONObject("record").optString("time"));
		activity.averageText.setText(line(reply.optInt("average")));
		activity.maxText.setText(line(reply.optInt("max")));
		activity.minText.setText(line(reply.optInt("min")));
	}

	/** “N步 今天+x%” */
	private String line(int steps) {
		// The rate is multiplied by 100 and printed with a forced sign and no decimals. A rate of
		// 0.25 with steps 4000 gives "4000步 今天+25%", and -0.1 gives "-10%".
		return steps + "步 今天" + String.format("%+.0f%%", activity.getChangeRate(activity.stepCount, steps) * 100);
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
