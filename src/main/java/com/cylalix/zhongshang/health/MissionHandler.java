/*
 * Receives the task list posted by ReportListener, replaces the mission activity's list contents
 * in place, then tells the adapter to redraw.
 */
package com.cylalix.zhongshang.health;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * 换上服务器给的任务。
 */
public class MissionHandler extends Handler {

	private final SportMissionActivity activity;

	public MissionHandler(SportMissionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// This clears and refills the same list object the adapter holds, so the adapter sees the
		// new tasks without being rebuilt.
		activity.missions.clear();
		activity.missions.addAll((List) msg.obj);
		activity.missionAdapter.notifyDataSetChanged();
	}
}
