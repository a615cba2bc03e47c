/*
 * Shows the user's step record: onCreate reads today's step count from the intent, displays it as
 * a number and as progress against 10000, and starts a RecordRequestTask for the health.mystep
 * command whose result goes to RecordResultListener. The helper getChangeRate turns two step
 * counts into a signed relative change. Back navigation from the ripple button or from the system
 * back key finishes through finishAct_RightToLeft.
 */
package com.cylalix.zhongshang.health;

import android.os.Build;
import android.os.Bundle;
import com.cylalix.zhongshang.utils.RequestHelper;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.health.request.RecordRequestTask;
import com.cylalix.zhongshang.widget.ProgressColorView;
import com.cylalix.zhongshang.widget.RippleView;
import com.cylalix.zhongshang.widget.RippleView.OnRippleViewClickLinstener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 历史运动记录界面
 */
public class SportRecordActivity extends BaseActivity implements OnClickListener,
		OnRippleViewClickLinstener {
	
	private final String logTag = getClass().getName();
	private String userId;
	private View statusBar; // 状态栏
	private View navigationBar; // 导航栏
	private RippleView backView; // 返回按钮
	TextView titleText; // 标题栏
	private TextView stepCountText; // 显示步数
	private ProgressColorView progressView; // 显示进度
	TextView averageText; // 平均分
	TextView maxText; // 最高分
	TextView minText; // 最低分
	int stepCount = 0; // 步数
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);
		stepCount = getIntent().getIntExtra("stepcounter", 0);
		userId = getIntent().getStringExtra("User_Id");
		// The request is started before any view is looked up; its result is handed to
		// RecordResultListener, which is given this activity.
		RecordRequestTask helper = new RecordRequestTask(SportRecordActivity.this, "http://203.0.113.1/ecom_interface/router");
		helper.setCallback(new RecordResultListener(this));
		helper.execute(createRequestEntity(userId));
		
		// 透明导航栏需要4.4以上设置
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			navigationBar = findViewById(R.id.view_navigation);
			statusBar = findViewById(R.id.view_status);
			int statusBarHeight = getStatusHeight(this);
			int navigationBarHeight = getNavigationHeight(this);
			LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
			LinearLayout.LayoutParams NavigationParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, navigationBarHeight);
			statusBar.setLayoutParams(statusParams);
			navigationBar.setLayoutParams(NavigationParams);
		}
		titleText = (TextView) findViewById(R.id.txt_title);
		backView = (RippleView) findViewById(R.id.btn_back);
		stepCountText = (TextView) findViewById(R.id.txt_step_count);
		averageText = (TextView) findViewById(R.id.txt_average_count);
		maxText = (TextView) findViewById(R.id.txt_max_step);
		minText = (TextView) findViewById(R.id.txt_min_step);
		progressView = (ProgressColorView) findViewById(R.id.progressbar_step);
		backView.setOnRippleViewClickListener(this);
		// Counts with more than four digits, e.g. 12345, switch to text size 45 before the text is
		// set.
		if (String.valueOf(stepCount).length() > 4) {
			stepCountText.setTextSize(45);
		}
		stepCountText.setText(String.valueOf(stepCount));
		// The scale is fixed at 10000 steps and the raw count is passed as the progress, so 6500
		// steps sets a progress of 6500 out of 10000.
		progressView.setMaxProgress(10000);
		progressView.setProgress(stepCount);
	}
	
	@Override
	public void onClick(View arg0) {
		
	}
	
	/**
	 * 计算当前步数相对比较步数的变化比例
	 */
	double getChangeRate(int current, int compare) {
		// Works in doubles so the division keeps fractions; with both inputs 0 this first division
		// yields NaN, which the equality branch then replaces with 0.0.
		double currentValue = current;
		double compareValue = compare;
		double rate = currentValue / compareValue;
		// Growth is measured against the compare value: 12000 against 10000 gives (12000 - 10000)
		// / 10000 = 0.2.
		if (current > compare && compare != 0) {
			rate = (currentValue - compareValue) / compareValue;
		} else if (current == 0 && compare != 0) {
			rate = -1.0;
		} else if (compare == 0 && current != 0) {
			rate = 1.0;
		} else if (compare == current) {
			rate = 0.0;
		}
		// Decreases are resolved here instead of in the branches: 5000 against 10000 gives -(10000
		// - 5000) / 10000 = -0.5, so drops range from -1.0 up to 0 and rises are above 0.
		return current < compare && current != 0 ? -(compareValue - currentValue) / compare : rate;
	}
	
	/**
	 * 创建与health.mystep接口交互的httpEntity
	 */
	private HttpEntity createRequestEntity(String userId) {
		// Only user_id is sent, besides what RequestHelper.addCommand attaches for the
		// health.mystep command; the result is null if UTF-8 encoding is rejected.
		List params = new ArrayList();
		params.add(RequestHelper.field("user_id", userId));
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(RequestHelper.addCommand(params, "health.mystep", this),
					HTTP.UTF_8);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		try {
			Log.d(logTag, EntityUtils.toString(entity));
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return entity;
	}

	@Override
	public void onRippleViewClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finishAct_RightToLeft();
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		finishAct_RightToLeft();
		super.onBackPressed();
	}
}
