/*
 * Request for the step report endpoint. Its static tasks method turns the reply's tasks array into
 * SportTask objects, which the report callbacks then save and use.
 */
package com.cylalix.zhongshang.health.request;

import android.content.Context;

import com.cylalix.zhongshang.health.model.SportTask;
import com.cylalix.zhongshang.utils.RouterRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上传步数（health.reportstep），应答带回运动任务 tasks。
 */
public class ReportStepRequest extends RouterRequest {

	public ReportStepRequest(Context context, String url) {
		super(context, url);
	}

	/** 应答里的运动任务 */
	public static List<SportTask> tasks(JSONObject reply) {
		List<SportTask> list = new ArrayList<SportTask>();
		JSONArray array = reply.optJSONArray("tasks");
		// A missing or non-array tasks field gives an empty list, because the null check is part
		// of the loop condition.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			SportTask task = new SportTask();
			// The opt getters fill defaults for missing keys, an empty string for text and 0 for
			// numbers, so a partial entry still becomes a task.
			task.setTaskId(o.optString("taskId"));
			task.setName(o.optString("name"));
			task.setTaskValue(o.optInt("taskValue"));
			task.setTaskEndValue(o.optInt("taskEndValue"));
			task.setStepUnit(o.optInt("stepUnit"));
			task.setIntegralValue(o.optInt("integralValue"));
			task.setGrowthValue(o.optInt("growthValue"));
			task.setStatus(o.optString("status"));
			task.setImageUrl(o.optString("imageUrl"));
			list.add(task);
		}
		return list;
	}
}
