/*
 * Lists the stores a coupon applies to, taken from the QueryOutletsBean stored under
 * IMobile.OUTLETS_BEAN, as plain one-text-item rows. Tapping the back button closes the screen.
 */
package com.cylalix.zhongshang.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 券的适用门店（extras 中的 QueryOutletsBean）：每行名称、地址、电话。
 */
public class OutletsListActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_outlets_list);
		findViewById(R.id.title_back).setOnClickListener(this);
		QueryOutletsBean bean = (QueryOutletsBean) getIntent().getSerializableExtra(IMobile.OUTLETS_BEAN);
		List<String> rows = new ArrayList<String>();
		for (String[] outlet : bean.a()) {
			// Each row is three lines, in the bean's fixed column order: name, address, phone.
			rows.add(outlet[0] + "\n" + outlet[1] + "\n" + outlet[2]);
		}
		((ListView) findViewById(R.id.outlets_list)).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	@Override
	public void onClick(View v) {
		// Only title_back uses this listener, so every click means back.
		finishAct_RightToLeft();
	}
}
