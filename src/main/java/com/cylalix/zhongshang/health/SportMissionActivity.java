/*
 * Shows the sport mission list: onCreate loads missions from the local database and binds them,
 * together with the step count passed in the intent, to a MissionAdapter, while a
 * ReportStepRequest is sent with ReportListener as its callback. The request body comes from
 * createRequestEntity, which posts an empty step array for the user. Back navigation from the
 * ripple button and from the system back key both go through finishAct_RightToLeft.
 */
package com.cylalix.zhongshang.health;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import com.cylalix.zhongshang.utils.RequestHelper;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.health.db.DatabaseHelper;
import com.cylalix.zhongshang.health.db.SportMissionDao;
import com.cylalix.zhongshang.health.request.ReportStepRequest;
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

public class SportMissionActivity extends BaseActivity implements OnClickListener, OnRippleViewClickLinstener{
	final String logTag = getClass().getName().trim();
	String userId;
	
	private View statusBar;
	private View navigationBar;
	private ListView missionList;
	private RippleView backView;
	
	/**
	 * Starts empty and is replaced in onCreate by the DAO's query result, which is the list handed
	 * to the adapter.
	 */
	List missions = new ArrayList();
	MissionAdapter missionAdapter;
	Handler handler = new MissionHandler(this);
	private int stepCount;
	
	
	/**
	 * Builds the URL-encoded UTF-8 form for the health.reportstep command: stepjson is the empty
	 * array "[]", so no steps are uploaded, and returntask is "2", unlike the "1" sent by the step
	 * counter service. Returns null if the encoding is rejected.
	 */
	private HttpEntity createRequestEntity(String userId) {
		List params = new ArrayList();
		params.add(RequestHelper.field("stepjson", "[]"));
		params.add(RequestHelper.field("returntask", "2"));
		params.add(RequestHelper.field("user_id", userId));
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(RequestHelper.addCommand(params, "health.reportstep", this), HTTP.UTF_8);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		try {
			Log.d(logTag, "LOG==============" + EntityUtils.toString(entity));
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return entity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mission);
		
		userId = getIntent().getStringExtra("User_Id");
		// Defaults to 0 when the caller passed no step count; the same value is given to the
		// adapter.
		stepCount = getIntent().getIntExtra("stepcounter", 0);
		// DatabaseHelper must be initialised with a context before getInstance is called; the DAO
		// then reads the missions on the main thread before the views are set up.
		DatabaseHelper.init(this);
		DatabaseHelper helper = DatabaseHelper.getInstance();
		missions = SportMissionDao.getInstance(this, helper).queryMissions();
		
		ReportStepRequest helper1 = new ReportStepRequest(SportMissionActivity.this,
				"http://203.0.113.1/ecom_interface/router");
		helper1.setCallback(new ReportListener(this));
		helper1.execute(createRequestEntity(userId));
	
		
		// 透明导航栏需要4.4以上设置
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Sizes the status and navigation placeholder views to the system bar heights so the
			// rest of the layout sits between the bars.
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
		
		backView = (RippleView) findViewById(R.id.btn_back);
		missionList = (ListView) findViewById(R.id.list_mission);
	
		missionAdapter = new MissionAdapter(this, this, missions, stepCount);
		missionList.setAdapter(missionAdapter);
		backView.setOnRippleViewClickListener(this);
		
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
	public void onClick(View v) {
		
	}
	
	@Override
	public void onBackPressed() {
		finishAct_RightToLeft();
		super.onBackPressed();
	}
}
