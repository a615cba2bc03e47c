/*
 * Screen where the user types feedback with an optional email and phone, then sends it to the
 * feedback service as a signed GET URL through FeedBackManager. The back button closes the screen.
 * The submit button builds the URL only if the content field is non-empty; otherwise it shows a
 * toast and sends nothing. While the request runs, a progress dialog is shown. Each ending
 * callback closes it, and the screen closes only when the parsed reply equals "0000".
 */
package com.cylalix.zhongshang.more;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.more.manager.FeedBackManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;

/**
 * 意见反馈
 * 
 */
public class FeedBackActivity extends Activity implements View.OnClickListener
{
	private TextView titleTv;
	private ImageButton returnBtn;
	
	private EditText et_content;//意见内容
	private EditText et_email;//邮箱
	private EditText et_phone;//手机号
	private Button submitBtn;//提交按钮

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back);

		titleTv = (TextView) findViewById(R.id.titlename);
		titleTv.setText("意见反馈");
		returnBtn = (ImageButton) findViewById(R.id.leftbtn);
		returnBtn.setOnClickListener(this);
		
		et_content = (EditText) findViewById(R.id.feed_back_et_content);
		et_email = (EditText) findViewById(R.id.feed_back_et_email);
		et_phone = (EditText) findViewById(R.id.feed_back_et_phone);
		submitBtn = (Button) findViewById(R.id.feed_back_submit);
		submitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if (v == returnBtn)
		{
			this.finish();
		}else if(v==submitBtn){
			// Trimming makes whitespace-only input count as empty, so it fails the
			// required-content check below.
			String content = et_content.getText().toString().trim();
			String email = et_email.getText().toString().trim();
			String phone = et_phone.getText().toString().trim();
			
			String servicename="feedback";
			String user_id=Tools.getUserid();
			// The signature covers only servicename and user_id, not the feedback fields added
			// later.
			String digitalsign = Tools.getDigitalSign(new String[] {"servicename=" + servicename,"user_id=" + user_id});
			String urlStr ="http://203.0.113.38:21001/ecomapi/clientapi/feedback.do?";
			// digitalsign and user_id are appended as they are, while every user-typed value goes
			// through Uri.encode so spaces or '&' cannot split the query; for example "a b&c"
			// becomes "a%20b%26c".
			urlStr = urlStr+"digitalsign=" + digitalsign;
		    urlStr = urlStr + "&user_id="+user_id;
		    if(!TextUtils.isEmpty(content)){
		    	//拼接文件内容，必填
			    urlStr = urlStr + "&om_content="+Uri.encode(content);
			    //邮箱，选填
			    if(!TextUtils.isEmpty(email)){
			    	urlStr = urlStr + "&user_email="+Uri.encode(email);
			    }
			    //手机号，选填
			    if(!TextUtils.isEmpty(phone)){
			    	urlStr = urlStr + "&user_phone="+Uri.encode(phone);
			    }
			    
			    Log.d("yubo", "提交反馈信息的url="+urlStr);
			    
			    FeedBackManager manager = new FeedBackManager(FeedBackActivity.this, urlStr);
			    // OnStart shows the shared progress dialog, and OnCancel, OnError and
			    // OnPaserComplete each dismiss it, so every outcome clears the spinner.
			    manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<String>(){

					@Override
					public void OnStart()
					{
						UiTools.showDialog(FeedBackActivity.this);
					}

					@Override
					public void OnCancel()
					{
						UiTools.dismissDialog();
					}

					@Override
					public void OnError(String error)
					{
						UiTools.dismissDialog();
						if(!TextUtils.isEmpty(error)){
							Toast.makeText(FeedBackActivity.this, error, Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void OnPaserComplete(String t)
					{
						UiTools.dismissDialog();
						// An empty parsed result closes the dialog without any toast.
						if(!TextUtils.isEmpty(t)){
							Log.d("yubo", "提交反馈信息返回结果："+t);
							if("0000".equals(t)){
								 Toast.makeText(FeedBackActivity.this, "反馈信息提交成功", Toast.LENGTH_SHORT).show();
								 // The screen closes only on success, so after a failure the typed
								 // text stays and the user can resubmit.
								 FeedBackActivity.this.finish();
							}else{
								Toast.makeText(FeedBackActivity.this, "反馈信息提交失败", Toast.LENGTH_SHORT).show();
							}
						}
					}
			    });
			    manager.startManager();
		    }else{
		    	Toast.makeText(FeedBackActivity.this, "请输入反馈信息", Toast.LENGTH_SHORT).show();
		    }
		}
	}

}
