/*
 * Base page for lists of the user's posts. A subclass supplies the title and the router command,
 * onCreate sends that command with the session id, and onSuccess turns the reply's topics array
 * into two-line rows of title and time. An empty or missing array leaves the empty view showing;
 * failures show a toast and the back button closes the page.
 */
package com.cylalix.zhongshang.user;

import android.os.Bundle;
import com.cylalix.zhongshang.utils.RequestHelper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.utils.RouterRequest;
import com.cylalix.zhongshang.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 与用户有关的帖子列表（标题、时间），由路由命令 cmd 取得。
 */
public abstract class TopicListActivity extends BaseActivity implements RouterRequest.Callback, View.OnClickListener {

	private ListView listView;

	/** 取列表的路由命令 */
	protected abstract String cmd();

	/**
	 * Text for the title bar, set once in onCreate before the request goes out.
	 */
	protected abstract String title();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_list);
		((TextView) findViewById(R.id.title_text)).setText(title());
		findViewById(R.id.title_back).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.topic_list);
		// With no adapter or zero rows, the ListView shows topic_empty instead.
		listView.setEmptyView(findViewById(R.id.topic_empty));
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(RequestHelper.field("sessionId", UserSession.getInstance(this).getSessionId()));
		RouterRequest request = new RouterRequest(this, "http://203.0.113.10/ecom_interface/router");
		request.setCallback(this);
		request.execute(cmd(), params);
	}

	@Override
	public void onSuccess(JSONObject reply) {
		List<String> rows = new ArrayList<String>();
		JSONArray topics = reply.optJSONArray("topics");
		// The null check lets a reply without topics fall through to an empty adapter.
		for (int i = 0; topics != null && i < topics.length(); i++) {
			rows.add(topics.optJSONObject(i).optString("title") + "\n" + topics.optJSONObject(i).optString("time"));
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	@Override
	public void onFailure(String msg) {
		showToast(this, msg);
	}

	@Override
	public void onClick(View v) {
		finishAct_RightToLeft();
	}
}
