/*
 * Asks for an account (the prompt asks for an email) and sends a signed "findpwd" request to reset
 * the password. onClick stores the input in account and calls initData, which builds the signed
 * URL and starts CommonStatusManager. A progress dialog shows from OnStart until any other
 * callback. Only result code "0000" gives feedback: the server's message is shown and the activity
 * finishes.
 */
package com.cylalix.zhongshang.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.user.manager.CommonStatusManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 找回密码通过邮箱
 * 
 */
public class GetPassWordActivity extends Activity implements View.OnClickListener {

	private TextView titlename;
	private ImageButton leftbtn;

	private EditText account_edittext; // 账号输入框控件
	private Button send;
	/**
	 * Set in onClick just before initData reads it, so initData must not run before a send tap.
	 */
	private String account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getpasword_main);
		initView();
	}

	private void initView() {
		leftbtn = (ImageButton) findViewById(R.id.leftbtn);
		titlename = (TextView) findViewById(R.id.titlename);
		leftbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GetPassWordActivity.this.finish();
			}
		});
		titlename.setText("找回密码");

		account_edittext = (EditText) findViewById(R.id.account_edittext);
		send = (Button) findViewById(R.id.send);
		send.setOnClickListener(this);
	}

	private void initData() {
		// 获取请求签名
		String digitalsign = Tools.getDigitalSign(new String[] {
				"servicename=findpwd",
				"mobile=" + account });
		// 获取URL
		String url = "http://203.0.113.10:21001/ecomapi/clientapi/findpwd.do"
				+ "?digitalsign=" + encodeParam(digitalsign) + "&mobile=" + encodeParam(account);
		CommonStatusManager manager = new CommonStatusManager(this, url);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String, String>>() {

			@Override
			public void OnStart() {
				UiTools.showDialog(GetPassWordActivity.this);

			}

			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}

			@Override
			public void OnError(String str) {
				UiTools.dismissDialog();

			}

			@Override
			public void OnPaserComplete(Map<String, String> m) {
				UiTools.dismissDialog();
				if(m != null)
				{
					// Any other code, or a null map, only closes the progress dialog, with no
					// message.
					if ("0000".equals(m.get("result_code"))) {
						Toast.makeText(GetPassWordActivity.this,m.get("result_msg"),Toast.LENGTH_SHORT).show();
						finish();
					}
				}
				

			}

		});
		manager.startManager();
	}

	private static String encodeParam(String value) {
		try {
			// UTF-8 is a charset every Java platform must support, so the catch is not expected to
			// run.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == send) {
			account = account_edittext.getText().toString();
			if (TextUtils.isEmpty(account)) {
				Toast.makeText(this, "请输入邮箱", Toast.LENGTH_SHORT).show();
			} else { // 当邮箱不为空的时候执行发送邮箱方法
				initData();
			}
		}

	}
}
