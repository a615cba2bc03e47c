/*
 * List page for the orders of one status and type. loadData sends ord.list with the session id,
 * and the reply fills a simple text list along with a parallel list of order codes. Tapping a row
 * opens the order detail with that row's code. param is kept so that refresh can repeat the last
 * query.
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
import com.cylalix.zhongshang.user.MyOrderDetailActivity;
import com.cylalix.zhongshang.utils.RouterRequest;
import com.cylalix.zhongshang.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一种状态、一种类型的订单（ord.list），点一个订单看它的详情。
 */
public class OrderListPage extends SearchableFragment implements RouterRequest.Callback, AdapterView.OnItemClickListener {

	private final ListView listView;
	/**
	 * Order codes kept in the same order as the displayed rows, so a row position maps straight to
	 * its code.
	 */
	private final List<String> orderCodes = new ArrayList<String>();
	/**
	 * The last query string; it stays null until loadData has run.
	 */
	private String param;

	public OrderListPage(Context context) {
		super(context);
		setOrientation(VERTICAL);
		listView = new ListView(context);
		TextView emptyView = new TextView(context);
		emptyView.setText("暂无订单");
		addView(emptyView);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The empty view shows whenever the list has no adapter or no rows, so it is visible until
		// the first reply arrives.
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(this);
	}

	/** param: "状态&类型"，状态 0 未付款，1 未提货，2 已提货，3 退款，4 已失效；类型 0 全部，1 商品，2 券 */
	@Override
	public void loadData(String param) {
		this.param = param;
		// param must contain "&". For "1&2" the status is 1 and the type is 2; a string without
		// "&" leaves parts[1] out of range.
		String[] parts = param.split("&");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(RequestHelper.field("sessionId", UserSession.getInstance(getContext()).getSessionId()));
		params.add(RequestHelper.field("status", parts[0]));
		params.add(RequestHelper.field("type", parts[1]));
		RouterRequest request = new RouterRequest(getContext(), "http://203.0.113.10/ecom_interface/router");
		request.setCallback(this);
		request.execute("ord.list", params);
	}

	/** 重新加载这一页 */
	public void refresh() {
		// Does nothing if no query has been made yet.
		if (param != null) {
			loadData(param);
		}
	}

	@Override
	public void onSuccess(JSONObject reply) {
		JSONArray orders = reply.optJSONArray("orders");
		List<String> rows = new ArrayList<String>();
		// Codes are cleared before refilling, so stale codes from an earlier reply cannot be
		// matched to new rows.
		orderCodes.clear();
		for (int i = 0; orders != null && i < orders.length(); i++) {
			JSONObject order = orders.optJSONObject(i);
			orderCodes.add(order.optString("ocod"));
			// For example, title Tea, quantity 2 and total 30 produce the row "Tea x2  ￥30".
			rows.add(order.optString("title") + " x" + order.optString("quantity") + "  ￥" + order.optString("total"));
		}
		// A new adapter replaces the old one on every reply.
		listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, rows));
	}

	@Override
	public void onFailure(String msg) {
		Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped row's code is passed to the detail page as extra ocod.
		getContext().startActivity(new Intent(getContext(), MyOrderDetailActivity.class).putExtra("ocod", orderCodes.get(position)));
	}
}
