/*
 * Shows one activity's details, fetched by the id passed in the launching Intent. initView sets up
 * the views and reads the screen metrics, then initData signs a request, builds the query URL and
 * starts an ActivityDetailManager. Its listener shows a progress dialog on start and dismisses it
 * on cancel, error or completion. When a successful result carries a bean, the activity shows
 * either the HTML content in the WebView or a native layout with an image scaled to screen width
 * and text fields, never both.
 */
package com.cylalix.zhongshang.buy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.bean.ActivityInfo;
import com.cylalix.zhongshang.buy.manager.ActivityDetailManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.widget.WebImageView;

import java.util.Map;

public class ActivityInfoDetailActivity extends Activity{
	private ImageButton leftbtn;
	private TextView titlename;
	/**
	 * Taken from the "id" extra and concatenated into the query string as is; a missing extra
	 * becomes the text "null" in the URL.
	 */
	private String activity_id;
	
	private WebView webview;
	private ScrollView mainview;
	/**
	 * Filled in initView and read later inside the image-loading callback, so initView must run
	 * before any load completes.
	 */
	private DisplayMetrics dm;
	
	private WebImageView img;
	private TextView 
	activity_title,//标题
	createtime,//发布时间
	activity_time,//活动时间
	activity_desc,//活动简介
	activity_rules;//活动规则
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activityinfo_detail);
		activity_id=getIntent().getStringExtra("id");
		// initView must come first because the load listener writes into the views and dm that it
		// assigns.
		initView();
		
		initData();
	}
	
	private void initView(){
		webview=(WebView)findViewById(R.id.webview);
		webview.setBackgroundColor(getResources().getColor(R.color.page_bg));
		// JavaScript is enabled so scripts inside the returned activity HTML can run in the page.
		webview.getSettings().setJavaScriptEnabled(true);// 支持js  
		webview.getSettings().setDefaultTextEncodingName("UTF-8"); //设置编码  
		webview.setWebChromeClient(new WebChromeClient());
		dm = new DisplayMetrics();
        WindowManager manager=(WindowManager)getSystemService(Context.WINDOW_SERVICE);
         /* 获取标准的屏幕参数和属性 */
        manager.getDefaultDisplay().getMetrics(dm);
		mainview=(ScrollView) findViewById(R.id.mainview);
		leftbtn=(ImageButton) findViewById(R.id.leftbtn);
		titlename=(TextView) findViewById(R.id.titlename);
		leftbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		titlename.setText("活动详情");
		img=(WebImageView) findViewById(R.id.img);
		activity_title=(TextView) findViewById(R.id.activity_title);
		createtime=(TextView) findViewById(R.id.createtime);
		activity_time=(TextView) findViewById(R.id.activity_time);
		activity_desc=(TextView) findViewById(R.id.activity_desc);
		activity_rules=(TextView) findViewById(R.id.activity_rules);
	}
	
	private void initData(){
		// The signature covers only the service name; activity_id is appended to the URL
		// afterwards and is not part of the signed input.
		String digitalsign = Tools.getDigitalSign(new String[] { "servicename=activeinfodetail"});
		ActivityDetailManager mm=new ActivityDetailManager(this, "http://203.0.113.10:21001/ecomapi/clientapi/activeinfodetail.do?digitalsign="+digitalsign+"&activity_id="+activity_id);
		mm.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String,Object>>() {
			
			@Override
			public void OnStart() {
				UiTools.showDialog(ActivityInfoDetailActivity.this);
			}
			
			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}
			
			@Override
			public void OnError(String error) {
				UiTools.dismissDialog();
				if(error!=null){
					Toast.makeText(ActivityInfoDetailActivity.this, error, Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void OnPaserComplete(Map<String,Object> t) {
				UiTools.dismissDialog();
				// Any other non-null result shows its result_msg instead; a null map does nothing
				// beyond closing the dialog.
				if(t!=null&&"0000".equals(t.get("result_code").toString())){
					final ActivityInfo bean=(ActivityInfo) t.get("bean");
					if(bean!=null){
						String data=bean.getActivity_content();
						// The WebView path is chosen only for non-empty content that is not the
						// literal text "null"; otherwise the native fields are filled.
						if(!TextUtils.isEmpty(data)&&!"null".equals(data)){
							// Both tag spellings are patched so inline images fit the width, e.g.
							// "<img src=a>" becomes "<img style=\"width:100%;text-align: center\"
							// src=a>"; mixed case such as "<Img" is left as is.
							if(data.contains("<img")){
								data=data.replace("<img", "<img style=\"width:100%;text-align: center\"");
							}
							if(data.contains("<IMG")){
								data=data.replace("<IMG", "<IMG style=\"width:100%;text-align: center\"");
							}
							mainview.setVisibility(View.GONE);
							webview.setVisibility(View.VISIBLE);
							// With a null base URL, relative links in the content have no site to
							// resolve against.
							webview.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
						}else{
							mainview.setVisibility(View.VISIBLE);
							webview.setVisibility(View.GONE);
							img.setURLAsync(bean.getImage(), new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri, View view) {
								}


								@Override
								public void onLoadingFailed(String imageUri, View view,
										FailReason failReason) {
								}


								@Override
								public void onLoadingComplete(String imageUri, View view,
										Bitmap bitmap) {
									WebImageView img1=(WebImageView) view;
									int width = bitmap.getWidth(); // 获取宽度
									int height = bitmap.getHeight(); // 获取高度
									int screen_width = dm.widthPixels;
									
									// sl is the ratio of bitmap width to screen width, so the
									// width becomes the screen width and the height keeps the
									// aspect ratio, e.g. 540x300 on 1080 pixels: sl=0.5, giving
									// 1080x600.
									double sl = width*1.0/screen_width;
									int new_width = (int)(width/sl);
									int new_height = (int)(height/sl);
									// LinearLayout params are used because the image sits in a
									// LinearLayout; a different parent type would not accept them.
									LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(new_width, new_height);
									lp.gravity=Gravity.CENTER_HORIZONTAL;
									img1.setLayoutParams(lp);
									img1.setScaleType(ImageView.ScaleType.FIT_XY);
									img1.setImageBitmap(bitmap);
								}

								@Override
								public void onLoadingCancelled(String imageUri, View view) {
								}
							});
							activity_title.setText(bean.getName());
							createtime.setText(Tools.formatDate(bean.getCreate_time(), "yyyy-MM-dd HH:mm:ss"));
							// Start and end dates are joined with a hyphen, each in year-month-day
							// form.
							activity_time.setText(Tools.formatDate(bean.getStarttime(), "yyyy年MM月dd日")+"-"+Tools.formatDate(bean.getEndtime(), "yyyy年MM月dd日"));
							// The intro view gets getActivity_about and the rules view gets
							// getActivity_desc.
							activity_desc.setText(bean.getActivity_about());
							activity_rules.setText(bean.getActivity_desc());
						}
						
					}
				}else if(t!=null){
					Toast.makeText(ActivityInfoDetailActivity.this, t.get("result_msg").toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});
		mm.startManager();
	}

}
