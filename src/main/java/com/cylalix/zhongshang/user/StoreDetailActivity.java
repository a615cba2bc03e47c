/*
 * Shows one store. onCreate reads the store id from the intent extras and sends outlet.info with
 * it as outletId, and onSuccess fills the name, address and phone views from the reply's outlet
 * object. Failures show a toast, and the back button closes the page with the right-to-left
 * finish.
 */
package com.cylalix.zhongshang.user;

import android.os.Bundle;
import com.cylalix.zhongshang.utils.RequestHelper;
import android.view.View;
import android.widget.TextView;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.utils.RouterRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * 门店详情（outlet.info）：名称、地址、电话。
 */
public class StoreDetailActivity extends BaseActivity implements RouterRequest.Callback, View.OnClickListener {

	/** extras 中门店编号的键 */
	public static final String INTENT_ID = "store_id";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_detail);
		findViewById(R.id.title_back).setOnClickListener(this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// A missing extra gives a null id, which is still passed to RequestHelper.field.
		params.add(RequestHelper.field("outletId", getIntent().getStringExtra(INTENT_ID)));
		RouterRequest request = new RouterRequest(this, "http://203.0.113.10/ecom_interface/router");
		request.setCallback(this);
		// The views are filled only in onSuccess, so they keep their layout contents until a reply
		// arrives.
		request.execute("outlet.info", params);
	}

	@Override
	public void onSuccess(JSONObject reply) {
		JSONObject outlet = reply.optJSONObject("outlet");
		((TextView) findViewById(R.id.store_name)).setText(outlet.optString("name"));
		((TextView) findViewById(R.id.store_address)).setText(outlet.optString("address"));
		((TextView) findViewById(R.id.store_phone)).setText(outlet.optString("phone"));
	}

	@Override
	public void onFailure(String msg) {
		showToast(this, msg);
	}

	@Override
	public void onClick(View v) {
		// Only title_back registers this listener, so any click here closes the page.
		finishAct_RightToLeft();
	}
}
