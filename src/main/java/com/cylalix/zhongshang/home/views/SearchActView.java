/*
 * Search result list that sends query.searchKey with the keyword and the type fixed at
 * construction. It keeps each raw result object and shows one text row per result. row and open
 * are the hooks a subclass overrides to change the row text and the page a tap opens;
 * SearchPostView does this for posts.
 */
package com.cylalix.zhongshang.home.views;

import android.content.Context;
import android.content.Intent;
import com.cylalix.zhongshang.utils.RequestHelper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.zhongshang.SearchableFragment;
import com.cylalix.zhongshang.buy.ActivityInfoDetailActivity;
import com.cylalix.zhongshang.home.biz.SearchKeyManager;
import com.cylalix.zhongshang.utils.RouterRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索结果中的活动（query.searchKey，type 1）：名称含关键字的活动，点一个看它的详情。
 */
public class SearchActView extends SearchableFragment implements RouterRequest.Callback, AdapterView.OnItemClickListener {

	private final ListView listView;
	private final int type;
	/**
	 * Raw result objects in row order, so row i of the list view is results.get(i).
	 */
	protected final List<JSONObject> results = new ArrayList<JSONObject>();

	public SearchActView(Context context, String keyword, int type) {
		super(context);
		// type is fixed here and sent with every query.
		this.type = type;
		setOrientation(VERTICAL);
		listView = new ListView(context);
		TextView emptyView = new TextView(context);
		emptyView.setText("没有找到相关内容");
		addView(emptyView);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void loadData(String keyword) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(RequestHelper.field("power", "1A"));
		params.add(RequestHelper.field("keyword", keyword));
		// type is sent as its decimal string, so 2 becomes "2".
		params.add(RequestHelper.field("type", String.valueOf(type)));
		SearchKeyManager manager = new SearchKeyManager(getContext(), "http://203.0.113.10/ecom_interface/router");
		manager.setCallback(this);
		// This view is the callback, so the reply arrives in onSuccess or onFailure.
		manager.execute("query.searchKey", params);
	}

	/** 一行显示的文字 */
	protected String row(JSONObject result) {
		return result.optString("name") + "\n" + result.optString("intro");
	}

	/** 点一行打开的页面 */
	protected Intent open(JSONObject result) {
		return new Intent(getContext(), ActivityInfoDetailActivity.class).putExtra("id", result.optString("id"));
	}

	@Override
	public void onSuccess(JSONObject reply) {
		JSONArray list = reply.optJSONArray("results");
		List<String> rows = new ArrayList<String>();
		// Results are cleared before refilling, so after a new reply a tap opens the new result
		// rather than an old one.
		results.clear();
		for (int i = 0; list != null && i < list.length(); i++) {
			results.add(list.optJSONObject(i));
			// row is called for each object, so a subclass override changes the text without any
			// change to this loop.
			rows.add(row(list.optJSONObject(i)));
		}
		listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, rows));
	}

	@Override
	public void onFailure(String msg) {
		Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// open builds the intent for the tapped object, which lets a subclass choose the target
		// activity.
		getContext().startActivity(open(results.get(position)));
	}
}
