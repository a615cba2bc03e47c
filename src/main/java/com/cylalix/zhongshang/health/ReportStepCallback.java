/*
 * Callback for a step report made from the main activity. It replaces the stored missions with the
 * returned tasks and takes the task whose status is "2" as the current task. That task's end value
 * becomes the progress view's maximum.
 */
package com.cylalix.zhongshang.health;

import com.cylalix.zhongshang.health.db.DatabaseHelper;
import com.cylalix.zhongshang.health.db.SportMissionDao;
import com.cylalix.zhongshang.health.model.SportTask;
import com.cylalix.zhongshang.health.request.ReportStepRequest;
import com.cylalix.zhongshang.utils.RouterRequest;

import java.util.List;

import org.json.JSONObject;

/**
 * 上报步数的结果：记下服务器给的任务，进行中的那个成为当前任务。
 */
public class ReportStepCallback implements RouterRequest.Callback {

	private final SportMainActivity activity;

	public ReportStepCallback(SportMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		List<SportTask> tasks = ReportStepRequest.tasks(reply);
		SportMissionDao.getInstance(activity, DatabaseHelper.getInstance()).saveMissions(tasks);
		// The loop does not stop at the first match, so if several tasks have status "2" the last
		// one wins. With none, the current task and the maximum keep their earlier values.
		for (SportTask task : tasks) {
			if ("2".equals(task.getStatus())) {
				activity.currentTask = task;
				activity.progressView.setMaxValue(task.getTaskEndValue());
			}
		}
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
