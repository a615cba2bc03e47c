/*
 * Background service that counts steps from the accelerometer and reports them. onStartCommand
 * restores today's stored count for the session user, seeds the shared StepCounterHelper with it,
 * registers that helper as the sensor listener, starts a StepThread and a SyncThread, takes a wake
 * lock and registers a StepReceiver. reportSteps reads today's record from the database, wraps it
 * as JSON and posts it with the health.reportstep command, with ReportResultListener as the
 * callback. onDestroy undoes the start-up steps and resets the helper count to 0.
 */
package com.cylalix.zhongshang.health.StepCounter;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.PowerManager;
import com.cylalix.zhongshang.utils.RequestHelper;
import android.util.Log;

import com.cylalix.zhongshang.health.db.DatabaseHelper;
import com.cylalix.zhongshang.health.db.TodayRecordDao;
import com.cylalix.zhongshang.health.request.ReportStepRequest;
import com.cylalix.zhongshang.receiver.StepReceiver;
import com.cylalix.zhongshang.utils.UserSession;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计步状态
 */
public class StepCounterService extends Service {
	
	/**
	 * Holds this class's fully qualified name as a string.
	 */
	public static String serviceName = "com.cylalix.zhongshang.health.StepCounter.StepCounterService";
	private SensorManager sensorManager;
	/**
	 * Filled from the database in onStartCommand; in the code here it is only used to seed
	 * StepCounterHelper.
	 */
	private int stepCount; // 当前步数
	private PowerManager powerManager;
	private PowerManager.WakeLock wakeLock;
	StepThread stepThread;
	SyncThread syncThread;
	String logTag = getClass().getSimpleName().trim();
	private StepReceiver receiver;
	String userId;
	
	static {
		Boolean.valueOf(false);
	}
	
	/**
	 * Produces a one-element JSON array such as [{"user_id":…,"health_date":…,"health_value":…}]
	 * from the User_id, TodayRecord_Date and TodayRecord_Record entries of today's record, or null
	 * when the DAO finds no record for the user.
	 */
	private String buildStepJson(String userId) {
		Log.d(logTag, "buildJson  start!!!");
		DatabaseHelper.init(this);
		DatabaseHelper helper = DatabaseHelper.getInstance();
		TodayRecordDao dao = TodayRecordDao.getInstance(this, helper);
		HashMap map = dao.queryTodayRecord(userId);
		if (map != null) {
			JSONArray jsonArray = new JSONArray();
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("user_id", map.get("User_id"));
				jsonObj.put("health_date",map.get("TodayRecord_Date"));
				jsonObj.put("health_value",map.get("TodayRecord_Record"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			jsonArray.put(jsonObj);
			Log.i(logTag, "jsonObj = " + jsonArray.toString());
			return jsonArray.toString();
		}
		return null;
	}
	
	private HttpEntity createReportEntity(String userId) {
		List params = new ArrayList();
		params.add(RequestHelper.field("stepjson", buildStepJson(userId)));
		// Unlike the mission screen, this report carries the stored step JSON and returntask "1".
		params.add(RequestHelper.field("returntask", "1"));
		params.add(RequestHelper.field("user_id", userId));
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(RequestHelper.addCommand(params, "health.reportstep", this),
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
	
	public final void reportSteps(String userId) {
		ReportStepRequest helper = new ReportStepRequest(StepCounterService.this, "http://203.0.113.1/ecom_interface/router");
		helper.setCallback(new ReportResultListener(this));
		helper.execute(createReportEntity(userId));
	}
	
	
	@SuppressLint("NewApi") 
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(logTag, "StepCounterService onCreate!!!");
		Boolean.valueOf(true);
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i(logTag, "StepCounterService onDestroy!!!");
		Boolean.valueOf(false);
		// receiver, stepThread, syncThread and sensorManager are all assigned in onStartCommand,
		// so teardown relies on a start command having run first.
		receiver.unregister();
		StepCounterHelper.getInstance().setStepCount(0);
		if (stepThread.isInterrupted() == false && stepThread != null) { // “打断”该线程
			stepThread.running = false;
			stepThread.interrupt();
			stepThread = null;
		}
		if ( StepCounterHelper.getInstance() != null) {
			sensorManager.unregisterListener(StepCounterHelper.getInstance());
		}
		if (syncThread.isInterrupted() == false && syncThread != null) { // “打断”该线程
			syncThread.running = false;
			syncThread.interrupt();
			syncThread = null;
		}
		// Releases the wake lock taken in onStartCommand so the device can sleep again.
		if (wakeLock != null) {
			wakeLock.release();
		}
	}
	
	@SuppressLint("NewApi") 
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		Log.i(logTag, "StepCounterService onStartCommand!!!");
		// An existing StepThread means the service was already started, so a repeated start
		// command returns without re-reading the count or registering a second sensor listener,
		// thread pair, wake lock or receiver.
		if (stepThread != null) {
			return START_STICKY;
		}
		userId = UserSession.getInstance(this).getUser().getUserId();
		DatabaseHelper.init(this);
		DatabaseHelper helper = DatabaseHelper.getInstance();
		TodayRecordDao dao = TodayRecordDao.getInstance(this, helper);
		String stepStr = dao.queryStepCount(userId, UserSession.getCurrentDate());
		// With no stored value for the user on the current date, counting starts from 0.
		if (stepStr != null) {
			stepCount = Integer.valueOf(stepStr);
		}
		else {
			stepCount = 0;
		}
		stepThread = new StepThread(this);
		stepThread.start();
		
		syncThread = new SyncThread(this);
		syncThread.start();
		
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// The helper singleton itself is the listener, so it receives every accelerometer sample
		// at the fastest rate; its count is set right after so it continues from the stored value.
		sensorManager.registerListener(StepCounterHelper.getInstance(),
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_FASTEST);
		
		StepCounterHelper.getInstance().setStepCount(stepCount);
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// 获取电源管理锁，点亮屏幕
		wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
				| 0x00000006, "S");
		wakeLock.acquire();
		
		// Registered last, once the counter and threads exist; onDestroy unregisters it before
		// stopping anything else.
		receiver = new StepReceiver(this);
		receiver.register(new StepReportListener(this));
		return START_STICKY;
	}
	
}
