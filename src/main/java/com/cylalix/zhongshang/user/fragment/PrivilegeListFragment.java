/*
 * Base page for privilege lists. Subclasses turn the shared privileges and level into rows, and
 * show rebuilds the adapter both when the view is created and when setPrivileges delivers new
 * data, so either may happen first.
 */
package com.cylalix.zhongshang.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cylalix.zhongshang.BaseFragment;
import com.cylalix.zhongshang.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会员特权的一页：由特权（account.privilege：名称、说明、起始的会员等级）与用户的会员等级得出的各行。
 */
public abstract class PrivilegeListFragment extends BaseFragment {

	protected ListView listView;
	protected final List<JSONObject> privileges = new ArrayList<JSONObject>();
	protected int level;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_privilege, container, false);
		listView = (ListView) view.findViewById(R.id.privilege_list);
		show();
		return view;
	}

	/** 特权与用户的会员等级到了 */
	public void setPrivileges(JSONArray array, int level) {
		privileges.clear();
		// The list is replaced, not appended to, so a second call drops the first data.
		for (int i = 0; i < array.length(); i++) {
			privileges.add(array.optJSONObject(i));
		}
		this.level = level;
		show();
	}

	private void show() {
		// Before onCreateView the list view is null, so the data waits until onCreateView shows
		// it.
		if (listView != null) {
			listView.setAdapter(new ArrayAdapter<String>(listView.getContext(), android.R.layout.simple_list_item_1, rows()));
		}
	}

	protected abstract List<String> rows();
}
