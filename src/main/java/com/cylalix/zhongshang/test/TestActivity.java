/*
 * Activity that registers itself as a click listener but ignores every click.
 */
package com.cylalix.zhongshang.test;

import android.view.View;

import com.cylalix.zhongshang.BaseActivity;

public class TestActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
	}
}
