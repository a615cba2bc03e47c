/*
 * Lists privilege names; tapping one shows its name and description in a detail text, and tapping
 * that text hides it again. The editing flag tracks whether the detail is open, and because it is
 * static, isEditing answers for the class, not for one instance.
 */
package com.cylalix.zhongshang.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cylalix.zhongshang.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 全部特权：点一项看它的说明，说明打开时（isEditing）返回键不离开页面，点说明收起。
 */
public class AllPrivilegeFragment extends PrivilegeListFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

	private static boolean editing;
	private TextView detailText;

	public static boolean isEditing() {
		return editing;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		detailText = (TextView) view.findViewById(R.id.privilege_detail);
		detailText.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		// Reset when the view is built, so a new view never starts out open.
		editing = false;
		return view;
	}

	@Override
	protected List<String> rows() {
		List<String> rows = new ArrayList<String>();
		for (JSONObject p : privileges) {
			rows.add(p.optString("name"));
		}
		return rows;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows come from privileges in the same order, so a position indexes the same list.
		JSONObject p = privileges.get(position);
		detailText.setText(p.optString("name") + "：" + p.optString("description"));
		detailText.setVisibility(View.VISIBLE);
		editing = true;
	}

	@Override
	public void onClick(View v) {
		detailText.setVisibility(View.GONE);
		editing = false;
	}
}
