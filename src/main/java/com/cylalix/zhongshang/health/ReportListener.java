/*
 * Callback used by the mission page. It parses the tasks from the report-step reply and overwrites
 * the stored missions with them. It then hands the same list to the activity's handler as the
 * object of message 0, so MissionHandler can show it.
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
 * 任务页向服务器要的任务到了：记下来，交给 MissionHandler 显示。
 */
public class ReportListener implements RouterRequest.Callback {

	private final SportMissionActivity activity;

	public ReportListener(SportMissionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		List<SportTask> tasks = ReportStepRequest.tasks(reply);
		// Saving before posting means the database already holds the new tasks when the list
		// redraws. On failure nothing is saved and the shown list is left as it was.
		SportMissionDao.getInstance(activity, DatabaseHelper.getInstance()).saveMissions(tasks);
		activity.handler.obtainMessage(0, tasks).sendToTarget();
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
