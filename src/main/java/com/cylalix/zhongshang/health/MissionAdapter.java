/*
 * Adapter that turns a list of SportTask objects into mission rows, reusing recycled row views.
 * Each row gets the name, a rule line built from the task's numbers and a status label. The step
 * count is fixed when the adapter is built, so the in-progress label only changes when a new
 * adapter is made.
 */
package com.cylalix.zhongshang.health;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.health.model.SportTask;

import java.util.List;

/**
 * 运动任务的列表：名称、规则和状态（进行中的带上今天走的步数）。
 */
public class MissionAdapter extends BaseAdapter {

	private final Context context;
	private final List missions;
	/**
	 * Steps shown beside the in-progress task; copied once in the constructor.
	 */
	private final int stepCount;

	public MissionAdapter(Context context, SportMissionActivity activity, List missions, int stepCount) {
		this.context = context;
		this.missions = missions;
		this.stepCount = stepCount;
	}

	@Override
	public int getCount() {
		return missions.size();
	}

	@Override
	public Object getItem(int position) {
		return missions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a row only when the list has no recycled view to reuse; otherwise the old row's
		// views are overwritten below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mission_list_item, parent, false);
		}
		SportTask task = (SportTask) getItem(position);
		((TextView) convertView.findViewById(R.id.mission_name)).setText(task.getName());
		((TextView) convertView.findViewById(R.id.mission_rule)).setText(task.getTaskValue() + "-" + task.getTaskEndValue()
				+ "步，每" + task.getStepUnit() + "步得" + task.getIntegralValue() + "积分、" + task.getGrowthValue() + "成长值");
		String state = "未开始";
		// Status "1" is done and "2" is in progress; any other value, including null, keeps the
		// not-started label.
		if ("1".equals(task.getStatus())) {
			state = "已完成";
		} else if ("2".equals(task.getStatus())) {
			state = "进行中 " + stepCount + "步";
		}
		((TextView) convertView.findViewById(R.id.mission_state)).setText(state);
		return convertView;
	}
}
