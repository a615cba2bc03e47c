/*
 * Abstract list fragment that fetches outlets, shows them in a ListView, and ticks each row whose
 * outletId is a key in the subclass's selections map. load sends outlet.list with the session id
 * and one filter pair, with the fragment itself as callback. onSuccess then replaces the rows and
 * refreshes the adapter.
 */
package com.cylalix.zhongshang.myzs.fragment;

import android.os.Bundle;
import com.cylalix.zhongshang.utils.RequestHelper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.myzs.bean.Branch;
import com.cylalix.zhongshang.utils.RouterRequest;
import com.cylalix.zhongshang.utils.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 门店列表（outlet.list）：每行名称、地址和勾选框，勾上的是 selections() 里的门店。
 */
public abstract class BranchListFragment extends Fragment implements RouterRequest.Callback {

	private final List<Branch> branches = new ArrayList<Branch>();
	/**
	 * The adapter reads branches and selections() live on each bind, so calling
	 * notifyDataSetChanged after either one changes is enough to redraw the ticks.
	 */
	private final BaseAdapter adapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return branches.size();
		}

		@Override
		public Object getItem(int position) {
			return branches.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A row is inflated only when nothing can be recycled. All three children are
				// rebound on every call, so reused rows show no stale data.
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.branch_list_item, parent, false);
			}
			Branch branch = branches.get(position);
			((TextView) convertView.findViewById(R.id.branch_name)).setText(branch.getName());
			((TextView) convertView.findViewById(R.id.branch_address)).setText(branch.getAddress());
			((CheckBox) convertView.findViewById(R.id.branch_selected)).setChecked(selections().containsKey(branch.getOutletId()));
			return convertView;
		}
	};
	/**
	 * Only copied onto the ListView in onCreateView, so it has to be set before the view is
	 * created.
	 */
	private AdapterView.OnItemClickListener itemClickListener;

	/** 本页勾选的门店，以门店编号为键 */
	protected abstract Map selections();

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = (ListView) inflater.inflate(R.layout.fragment_branch_list, container, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		return listView;
	}

	/** 取门店：按标签（name 为 tag）或按城市（cityId） */
	protected void load(String name, String value) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Every request carries the current sessionId followed by one filter pair, for example
		// cityId with a city's id.
		params.add(RequestHelper.field("sessionId", UserSession.getInstance(getActivity()).getSessionId()));
		params.add(RequestHelper.field(name, value));
		RouterRequest request = new RouterRequest(getActivity(), "http://203.0.113.10/ecom_interface/router");
		request.setCallback(this);
		request.execute("outlet.list", params);
	}

	@Override
	public void onSuccess(JSONObject reply) {
		// Old rows are cleared first, so a reply without an outlets array leaves the list empty
		// rather than stale.
		branches.clear();
		JSONArray array = reply.optJSONArray("outlets");
		for (int i = 0; array != null && i < array.length(); i++) {
			branches.add(new Branch(array.optJSONObject(i)));
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(String msg) {
		// If the fragment has been detached by the time a failure arrives, getActivity is null and
		// the toast is skipped.
		if (getActivity() != null) {
			android.widget.Toast.makeText(getActivity(), msg, android.widget.Toast.LENGTH_SHORT).show();
		}
	}
}
