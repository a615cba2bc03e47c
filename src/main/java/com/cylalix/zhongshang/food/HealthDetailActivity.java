/*
 * Shows one health-information article, fetched by the id passed in the launching intent, and lets
 * the user like, collect or share it. onCreate registers a receiver, reads the id, binds views and
 * requests the detail; the parsed result is kept in bean, rendered into the text views and
 * WebView, and, when logged in, followed by a second request that reads the user's liked and
 * collected id lists to set ispraise, iscollect and the icons. Taps on the like and collect views
 * send an add or undo operation through doOperate, chosen by those flags, and its success handler
 * adjusts the counts held in bean. The receiver counts shares and re-runs the status lookup after
 * a login.
 */
package com.cylalix.zhongshang.food;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.bean.OperateIdBean;
import com.cylalix.zhongshang.buy.bean.ResultBean;
import com.cylalix.zhongshang.buy.manager.OperateIdManager;
import com.cylalix.zhongshang.buy.manager.OperateManager;
import com.cylalix.zhongshang.food.bean.HealthInfoDetailBean;
import com.cylalix.zhongshang.food.manager.GetHealthInfoDetailManager;
import com.cylalix.zhongshang.user.LoginActivity;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.DebugTools;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;

import java.util.List;

public class HealthDetailActivity extends Activity implements View.OnClickListener {
	/**
	 * The share, mark and favour views are both tap targets and counter labels; their text is
	 * rewritten by each parse and each successful operation.
	 */
	private TextView title_tv,time_tv,type,match_detail_share_tv,match_detail_mark_tv,match_detail_favour_tv,health_detail_origin_tv;
	private WebView webView;
	private IntentFilter mIntentfilter;
	/**
	 * Article id from the "id" intent extra; it is sent as information_id for the detail and as
	 * info_id for operations.
	 */
	private String info_id;
	/**
	 * True when the current user already liked the article; a tap then sends "-praise" instead of
	 * "praise".
	 */
	private boolean ispraise;
	/**
	 * True when the current user already collected the article; a tap then sends "-collect"
	 * instead of "collect".
	 */
	private boolean iscollect;
	/**
	 * Latest parsed detail, null until the first successful parse; doOperate changes its counts in
	 * place so later label updates build on local changes.
	 */
	private HealthInfoDetailBean bean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_detail);
		mIntentfilter=new IntentFilter();
		mIntentfilter.addAction("doshare");
		mIntentfilter.addAction("login_success");
		// Registered before the request starts so share and login broadcasts arriving during
		// loading are handled; onDestroy unregisters the same receiver.
		registerReceiver(shareReceiver, mIntentfilter);
		info_id = getIntent().getStringExtra("id");
		initView();
		// Without an id no request is made and the views keep their layout defaults.
		if(info_id!=null){
			getHealthInfoDetail(info_id);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(shareReceiver);
	}

	/**
	 * Must run before getHealthInfoDetail, because the response callbacks write into these fields.
	 */
	public void initView(){
		match_detail_share_tv = (TextView) findViewById(R.id.match_detail_share_tv);
		match_detail_mark_tv = (TextView) findViewById(R.id.match_detail_mark_tv);
		match_detail_favour_tv = (TextView) findViewById(R.id.match_detail_favour_tv);
		match_detail_share_tv.setOnClickListener(this);
		match_detail_mark_tv.setOnClickListener(this);
		match_detail_favour_tv.setOnClickListener(this);
		
		title_tv = (TextView) findViewById(R.id.health_detail_title_tv);
		time_tv = (TextView) findViewById(R.id.health_detail_time_tv);
		type = (TextView) findViewById(R.id.type);
		health_detail_origin_tv = (TextView) findViewById(R.id.health_detail_origin_tv);
		webView = (WebView) findViewById(R.id.health_detail_webview);
	}
	public void getHealthInfoDetail(String info_id) {
		String  servicename="healthinfo";
	
		// The sign covers only the service name; the article id is appended to the query outside
		// it.
		String digitalsign=Tools.getDigitalSign(new String[] {"servicename="+servicename});
		String urlStr ="http://203.0.113.1:21001/ecomapi/clientapi/healthinfo.do?" + "digitalsign=" +digitalsign + "&information_id=" + info_id;
		Log.d("yubo", "获取健康咨询详情的url = " + urlStr);
		GetHealthInfoDetailManager manager = new GetHealthInfoDetailManager(this,urlStr);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<HealthInfoDetailBean>() {

			@Override
			public void OnStart() {
				UiTools.showDialog(HealthDetailActivity.this);
			}

			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}

			@Override
			public void OnError(String error) {
				UiTools.dismissDialog();
				// Empty error strings are not shown; the dialog is dismissed either way.
				if(!TextUtils.isEmpty(error)){
					Toast.makeText(HealthDetailActivity.this, error, Toast.LENGTH_SHORT).show();	
				}
			}

			@SuppressLint("DefaultLocale")
			@Override
			public void OnPaserComplete(HealthInfoDetailBean t) {
				UiTools.dismissDialog();
				// Any exception, such as a non-numeric CREATE_TIME, stops rendering at that step,
				// so fields set before it remain and later ones stay unchanged.
				try {
					if (t != null) {
						bean = t;
						title_tv.setText(t.getINFORMATION_NAME());
						// CREATE_TIME arrives as text; surrounding spaces are trimmed before
						// parsing, so " 123 " parses as 123.
						time_tv.setText(Tools.formatDate(Long.parseLong(t.getCREATE_TIME().trim()), "yyyy-MM-dd HH:mm"));
						health_detail_origin_tv.setText(t.getINFORMATION_AUTHOR());
						type.setText(t.getInformation_type());
						webView.getSettings().setJavaScriptEnabled(true);
						webView.getSettings().setDefaultTextEncodingName("UTF-8");
						String htmlStrTemp = t.getINFORMATION_CONTENT();
						// Each lowercase image tag gets a full-width style, e.g. <img src="a.png">
						// becomes <img style="width:100%;text-align: center" src="a.png">;
						// uppercase tags are handled separately below, mixed case such as <Img is
						// left as is.
						if(htmlStrTemp.contains("<img")){
							htmlStrTemp = htmlStrTemp.replace("<img", "<img style=\"width:100%;text-align: center\"");
						}
						if(htmlStrTemp.contains("<IMG")){
							htmlStrTemp = htmlStrTemp.replace("<IMG", "<IMG style=\"width:100%;text-align: center\"");
						}
						webView.setWebChromeClient(new WebChromeClient());
						webView.loadDataWithBaseURL(null, htmlStrTemp, "text/html", "UTF-8",null);
						webView.setBackgroundColor(getResources().getColor(R.color.page_bg));
						// A zero count shows a word label instead of "0"; a count of 12 shows
						// "12".
						match_detail_favour_tv.setText(t.getTOTALPRAISE()==0?"赞":t.getTOTALPRAISE()+"");
						match_detail_share_tv.setText(t.getTOTALSHARE()==0?"分享":t.getTOTALSHARE()+"");
						match_detail_mark_tv.setText(t.getTOTALCOLLECT()==0?"收藏":t.getTOTALCOLLECT()+"");
						// Logged-out users skip the status lookup; a later "login_success"
						// broadcast runs it instead.
						if(Tools.isLogin())
						getpcidlistbyuser("4");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}					
			}
		});
		manager.startManager();
	}
	public void returnBtn(View view){
		finish();
	}
	public void shareBtn(View view){
		Toast.makeText(HealthDetailActivity.this, "share",Toast.LENGTH_SHORT).show();

	}
	public void collectBtn(View view){
		Toast.makeText(HealthDetailActivity.this, "collect",Toast.LENGTH_SHORT).show();
	}
	public void favourBtn(View view){
		Toast.makeText(HealthDetailActivity.this, "favour",Toast.LENGTH_SHORT).show();
	}
	BroadcastReceiver shareReceiver=new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			if("doshare".equals(arg1.getAction())){
				// A null view is passed, so no control is disabled while the share is recorded.
				doOperate("shared",null);
			}else if("login_success".equals(arg1.getAction())){
				// The lookup compares ids against bean, so it only runs once a detail is loaded.
				if(bean!=null)
				getpcidlistbyuser("4");
			}
			
		}
	};

	
	/**
	 * When not logged in, only the login screen opens and nothing is sent. Otherwise the sign
	 * covers the service name and user id, while info_id, operatetype and type are appended
	 * unsigned.
	 */
	private void doOperate(final String operatetype, final View v){
		if(!Tools.isLogin()){
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			Intent intent=new Intent(this, LoginActivity.class);
			startActivity(intent);
		}else{
			String digitalsign=Tools.getDigitalSign(new String[] {"servicename=operateinformation","user_id="+Tools.getUserid()});
			OperateManager manager =new OperateManager(this, "http://203.0.113.1:21001/ecomapi/clientapi/operateinformation.do?" + "digitalsign=" +digitalsign + "&info_id=" + info_id+"&user_id="+Tools.getUserid()+"&operatetype="+operatetype+"&type=5");
			manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<ResultBean>() {
				
				@Override
				public void OnStart() {
					// Disabling the tapped view blocks repeat taps while the request is pending;
					// OnError and OnPaserComplete enable it again.
					if(v!=null)
					v.setEnabled(false);
				}
				
				@Override
				public void OnCancel() {
					
				}
				
				@Override
				public void OnError(String error) {
					if(v!=null)
					v.setEnabled(true);
				}
				
				@SuppressLint("NewApi")
				@Override
				public void OnPaserComplete(ResultBean t) {
					if(v!=null)
					v.setEnabled(true);
					// Only result code "0000" updates state; any other code shows the server
					// message, and a null result changes nothing.
					if (t!=null&&"0000".equals(t.getResult_code())) {
						Drawable d;
						if("praise".equals(operatetype)){
							// A successful like turns a count of 5 into 6, switches to the liked
							// icon and sets ispraise, so the next tap sends "-praise".
							bean.setTOTALPRAISE(bean.getTOTALPRAISE()+1);
							match_detail_favour_tv.setText( bean.getTOTALPRAISE()+"");
							d=getResources().getDrawable(R.drawable.ic_recommend_like);
							d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
							match_detail_favour_tv.setCompoundDrawables(null, d, null, null);
							ispraise=true;
						}else if("collect".equals(operatetype)){
							bean.setTOTALCOLLECT(bean.getTOTALCOLLECT()+1);
							match_detail_mark_tv.setText( bean.getTOTALCOLLECT()+"");
							d=getResources().getDrawable(R.drawable.ic_recommend_mark);
							d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
							match_detail_mark_tv.setCompoundDrawables(null, d, null, null);
							iscollect=true;
						}else if("shared".equals(operatetype)){
							// Shares only raise the count; there is no shared state or icon.
							bean.setTOTALSHARE(bean.getTOTALSHARE()+1);
							match_detail_share_tv.setText( bean.getTOTALSHARE()+"");
						}else if("-praise".equals(operatetype)){
							// Undo mirrors the add branch: a count of 6 becomes 5, the normal icon
							// returns and the flag is cleared.
							bean.setTOTALPRAISE(bean.getTOTALPRAISE()-1);
							match_detail_favour_tv.setText( bean.getTOTALPRAISE()+"");
							d=getResources().getDrawable(R.drawable.ic_food_like_noraml);
							d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
							match_detail_favour_tv.setCompoundDrawables(null, d, null, null);
							ispraise=false;
						}else if("-collect".equals(operatetype)){
							bean.setTOTALCOLLECT(bean.getTOTALCOLLECT()-1);
							match_detail_mark_tv.setText( bean.getTOTALCOLLECT()+"");
							d=getResources().getDrawable(R.drawable.ic_food_mark_normal);
							d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
							match_detail_mark_tv.setCompoundDrawables(null, d, null, null);
							iscollect=false;
						}
					}else if(t!=null){
						Toast.makeText(HealthDetailActivity.this, t.getResult_msg(), Toast.LENGTH_SHORT).show();				
					}
				}
			});
			manager.startManager();
		}
	}
	@SuppressLint("NewApi")
	private void getpcidlistbyuser(String infotype){
		String digitalsign=Tools.getDigitalSign(new String[] {"servicename=pcidlistbyuser","user_id="+Tools.getUserid()});
		OperateIdManager manager=new OperateIdManager(this,"http://203.0.113.1:21001/ecomapi/clientapi/pcidlistbyuser.do?"+"digitalsign="+digitalsign+"&user_id="+Tools.getUserid()+"&infotype="+infotype);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<OperateIdBean>() {
			
			@Override
			public void OnStart() {
				
			}
			@Override
			public void OnCancel() {
				
			}
			@Override
			public void OnError(String error) {
				
			}
			@Override
			public void OnPaserComplete(OperateIdBean t) {
				if(t!=null){
					List<String> pidlist=t.getPidlist();
					List<String> cidlist=t.getCidlist();
					// A null list is skipped, leaving the matching flag as it was.
					if(pidlist!=null)
					for(int i=0;i<pidlist.size();i++){
						// bean is non-null here, because both callers run only after a detail has
						// been stored.
						if(bean.getINFORMATION_ID().equals(pidlist.get(i))){
							ispraise=true;
							break;
						}
					}
					if(cidlist!=null)
					for(int i=0;i<cidlist.size();i++){
						if(bean.getINFORMATION_ID().equals(cidlist.get(i))){
							iscollect=true;
						}
					}
					DebugTools.showLogE("status", ispraise+"----"+iscollect);
					Drawable d;
					if(ispraise){
						d=getResources().getDrawable(R.drawable.ic_recommend_like);
						d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
						match_detail_favour_tv.setCompoundDrawables(null, d, null, null);
					}
					if(iscollect){
						d=getResources().getDrawable(R.drawable.ic_recommend_mark);
						d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
						match_detail_mark_tv.setCompoundDrawables(null, d, null, null);
					}
				}
			}
		});
		manager.startManager();
	}
	
	@Override
	public void onClick(View v) {
		if(v==match_detail_share_tv){
			if(bean!=null)
			Tools.ShowShareDialog(HealthDetailActivity.this,bean.getINFORMATION_NAME(),bean.getINFORMATION_IMAGE(),null,null);
		}else if(v==match_detail_mark_tv){
			// The current flag decides between undoing and adding, so repeated taps alternate once
			// each request succeeds.
			if(iscollect){
				doOperate("-collect",match_detail_mark_tv);
			}else{
				doOperate("collect",match_detail_mark_tv);
			}
		}else if(v==match_detail_favour_tv){
			if(ispraise){
				doOperate("-praise",match_detail_favour_tv);
			}else{
				doOperate("praise",match_detail_favour_tv);
			}
		}
		
	}
}
