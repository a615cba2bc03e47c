/*
 * Asks for a phone number and sends a signed "findpwd" request with type=1 to reset the password
 * by text message. onClick checks the input, stores it in account and calls initData, which signs
 * the request, builds the URL and starts CommonStatusManager. A progress dialog shows from OnStart
 * until a result, error or cancel. The reply's result_code picks the feedback: "0000" confirms and
 * finishes, "0212" reports a bad number format, and any other code shows the server's result_msg.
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
 * 找回密码通过短信
 * 
 */
public class GetPassWordByPhoneActivity extends Activity implements
		View.OnClickListener {

	private TextView titlename;
	private ImageButton leftbtn;

	private EditText account_text; // 账号输入框控件
	private Button send;
	/**
	 * Filled in onClick after validation and read by initData to build both the signature and the
	 * URL.
	 */
	private String account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getpasword_byphone);
		initView();
	}

	private void initView() {
		leftbtn = (ImageButton) findViewById(R.id.leftbtn);
		titlename = (TextView) findViewById(R.id.titlename);
		leftbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GetPassWordByPhoneActivity.this.finish();
			}
		});
		titlename.setText("找回密码");

		account_text = (EditText) findViewById(R.id.account);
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
				+ "?digitalsign=" + encodeParam(digitalsign) + "&mobile=" + encodeParam(account)+"&type=1";
		// OnStart shows the progress dialog, and each later callback closes it before doing
		// anything else.
		CommonStatusManager manager = new CommonStatusManager(this, url);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String, String>>() {

			@Override
			public void OnStart() {
				UiTools.showDialog(GetPassWordByPhoneActivity.this);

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
				if (m != null) {
					// A null map shows nothing; errors and cancels also close the dialog silently.
					if ("0000".equals(m.get("result_code"))) {
						Toast.makeText(GetPassWordByPhoneActivity.this, "发送成功",
								Toast.LENGTH_SHORT).show();
						finish();
					} else if ("0212".equals(m.get("result_code"))) {
						Toast.makeText(GetPassWordByPhoneActivity.this,
								"手机号码格式错误", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(GetPassWordByPhoneActivity.this,
								m.get("result_msg"), Toast.LENGTH_SHORT).show();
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
			account = account_text.getText().toString();
			if (TextUtils.isEmpty(account)) {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
			} else if (account.length() != 11) {
				Toast.makeText(this, "请输入11位手机号", Toast.LENGTH_SHORT).show();
			} else { // 手机号有效时发送找回密码请求
				initData();
			}
		}

	}
}
