/*
 * Shows each privilege whose starting level is at most the user's level, as name and description;
 * e.g. at level 2, privileges of levels 1 and 2 appear.
 */
package com.cylalix.zhongshang.user.fragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的特权：用户的会员等级已有的特权。
 */
public class MyPrivilegeFragment extends PrivilegeListFragment {

	@Override
	protected List<String> rows() {
		List<String> rows = new ArrayList<String>();
		for (JSONObject p : privileges) {
			if (p.optInt("level") <= level) {
				rows.add(p.optString("name") + "：" + p.optString("description"));
			}
		}
		return rows;
	}
}
