/*
 * Keeps the server session alive in response to broadcasts. It first looks for a running process
 * named after the package, and if there is none it only calls SessionKeeper.onProcessDead.
 * Otherwise a beat action refreshes the session id carried in the intent. A connectivity change
 * with an active network and a logged-in user logs in again, either by WeChat openid or by stored
 * account name and password depending on the user_wx_login preference; with no active network it
 * calls SessionKeeper.onNetworkLost. Each request body is a UTF-8 form built by one of the static
 * helpers and answered by its own callback.
 */
package com.cylalix.zhongshang.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cylalix.zhongshang.home.request.BeatRequest;
import com.cylalix.zhongshang.user.request.AccountInfoRequest;
import com.cylalix.zhongshang.user.request.WechatLoginRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public class BeatReceiver extends BroadcastReceiver {
	/**
	 * Form for session.refresh: the fixed power field plus the given session id. It returns null
	 * only if UTF-8 encoding is refused.
	 */
	private static HttpEntity buildRefreshEntity(Context context, String sessionId) {
	      UrlEncodedFormEntity entity = null;
	      List<NameValuePair> list = new ArrayList<NameValuePair>();
	      list.add(RequestHelper.field("power", "1A"));
	      list.add(RequestHelper.field("sessionId", sessionId));
	      try {
	        entity = new UrlEncodedFormEntity(RequestHelper.addCommand(list, "session.refresh", context), "UTF-8");
	      } catch (UnsupportedEncodingException e) {
	        e.printStackTrace();
	      }
	      return entity;
	}
	
	/**
	 * Reads the saved account name and password from Prefs, each defaulting to an empty string,
	 * and sends them under account.logon with the same power field.
	 */
	private static HttpEntity buildLoginEntity(Context context) {
	      UrlEncodedFormEntity entity = null;
	      List<NameValuePair> list = new ArrayList<NameValuePair>();
	      list.add(RequestHelper.field("loginname", Prefs.getInstance().getString("useraccount", "")));
	      list.add(RequestHelper.field("password", Prefs.getInstance().getString("userpassword", "")));
	      list.add(RequestHelper.field("power", "1A"));
	      try {
	        entity = new UrlEncodedFormEntity(RequestHelper.addCommand(list,"account.logon", context), "UTF-8");
	      } catch (UnsupportedEncodingException e) {
	        e.printStackTrace();
	      }
	      return entity;
	}
	
	/**
	 * Sends the saved openid, with the wechat field set to "1", under wechat.logon.
	 */
	private static HttpEntity buildWechatLoginEntity(Context context) {
	      UrlEncodedFormEntity entity = null;
	      List<NameValuePair> list = new ArrayList<NameValuePair>();
	      list.add(RequestHelper.field("openid", Prefs.getInstance().getString("user_openid", "")));
	      list.add(RequestHelper.field("power", "1A"));
	      list.add(RequestHelper.field("wechat", "1"));
	      try {
	        entity = new UrlEncodedFormEntity(RequestHelper.addCommand(list, "wechat.logon", context), "UTF-8");
	      } catch (UnsupportedEncodingException e) {
	        e.printStackTrace();
	      }
	      return entity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// 判断app进程是否存活
		boolean isAlive = false;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcessInfos = activityManager
				.getRunningAppProcesses();
		for (RunningAppProcessInfo appProcessInfo : appProcessInfos) {
			int pid = appProcessInfo.pid;
			int uid = appProcessInfo.uid;
			String processName = appProcessInfo.processName;
			// Only the process name decides liveness: the first process whose name equals the
			// package name ends the scan.
			if (processName.equals(context.getPackageName())) {
				isAlive = true;
				break;
			}
		}

		if (!isAlive) {
			// app进程已经挂掉
			SessionKeeper.onProcessDead(context);
		} else {
			String action = intent.getAction();
			// Beat intents carry the session id in the "session" extra; BeatCallback receives the
			// refresh result.
			if (action.equals("com.cylalix.zhongshang.action_beat")) {
				String sessionId = intent.getStringExtra("session");
				BeatRequest beatRequest = new BeatRequest(context,
						"http://116.211.87.98/ecom_interface/router");
				beatRequest.setCallback(new BeatCallback(this));
				beatRequest.execute(buildRefreshEntity(context, sessionId));
			} else if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
				// 首先判断是否有网络
				ConnectivityManager manager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
				// With an active network but no logged-in user, nothing is sent.
				if (activeNetwork != null) {
					if (UserSession.isLoggedIn()) {
						// 微信登录
						if(Prefs.getInstance().getBoolean("user_wx_login", false)){
							WechatLoginRequest wechatRequest = new WechatLoginRequest(
									context, "http://116.211.87.98/ecom_interface/router");
							wechatRequest.setCallback(new WechatLoginCallback(this, context));
							wechatRequest.execute(buildWechatLoginEntity(context));
						}else{
							// 账户登录
							AccountInfoRequest accountInfoRequest = new AccountInfoRequest(context,
									"http://116.211.87.98/ecom_interface/router");
                            // Despite its class name, this request sends the account.logon form
                            // from buildLoginEntity, and LoginCallback receives the reply.
                            accountInfoRequest.setCallback(new LoginCallback(this, context));
                            accountInfoRequest.execute(buildLoginEntity(context));
						}
					}
				} else {
					SessionKeeper.onNetworkLost();
				}
			}
		}
	}
}
