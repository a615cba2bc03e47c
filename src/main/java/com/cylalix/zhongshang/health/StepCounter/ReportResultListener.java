/*
 * Callback for the step reports sent by the counter service. Success replaces the stored missions
 * with the tasks in the reply. Failure only logs the message with a reportstep prefix.
 */
package com.cylalix.zhongshang.health.StepCounter;

import com.cylalix.zhongshang.utils.RequestHelper;
import com.cylalix.zhongshang.health.db.DatabaseHelper;
import com.cylalix.zhongshang.health.db.SportMissionDao;
import com.cylalix.zhongshang.health.request.ReportStepRequest;
import com.cylalix.zhongshang.utils.RouterRequest;

import org.json.JSONObject;

/**
 * 计步服务上报的结果：记下服务器给的当前任务。
 */
public class ReportResultListener implements RouterRequest.Callback {

	private final StepCounterService service;

	public ReportResultListener(StepCounterService service) {
		this.service = service;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		// An empty or missing tasks array still clears the table, because saveMissions deletes
		// every row before it inserts.
		SportMissionDao.getInstance(service, DatabaseHelper.getInstance()).saveMissions(ReportStepRequest.tasks(reply));
	}

	@Override
	public void onFailure(String msg) {
		RequestHelper.log("reportstep: " + msg);
	}
}
