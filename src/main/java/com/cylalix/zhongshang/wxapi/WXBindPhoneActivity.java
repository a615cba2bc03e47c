/*
 * Lets a user whose profile came in the intent as a WXUserInfo link a phone number to it. One
 * button checks the number and posts a send.code request; another checks the number and the code
 * and posts an account.bind request carrying the profile's nickname, sex and openId. Each request
 * body is a list of name-value pairs passed through RequestHelper.addCommand with a command name
 * and form-encoded as UTF-8, then executed by a task that posts to the same router URL. Building
 * the bind body also stores the typed number in phoneNumber, which buildVipCheckEntity later
 * reads, so a VIP check only carries a number once a bind body has been built.
 */
package com.cylalix.zhongshang.wxapi;

import android.os.Bundle;
import com.cylalix.zhongshang.utils.RequestHelper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cylalix.common.util.StringUtils;
import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.user.ActivityStack;
import com.cylalix.zhongshang.user.request.HttpRequestTask;
import com.cylalix.zhongshang.user.request.VipCheckTask;
import com.cylalix.zhongshang.utils.CodeCountdownCallback;
import com.cylalix.zhongshang.wxapi.model.WXUserInfo;
import com.cylalix.zhongshang.wxapi.request.BindRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public class WXBindPhoneActivity extends BaseActivity implements View.OnClickListener {

	Button sendCodeButton;
	Button bindButton;
	EditText codeInput;
	EditText phoneInput;
	View phoneLayout;
	View codeLayout;
	View clearPhoneButton;
	/**
	 * Read once in onCreate from the "wxuser_info" extra; buildBindEntity calls its getters, so it
	 * must be present before a bind can be sent.
	 */
	WXUserInfo wxUserInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxlogin_layout);
		ActivityStack.activities.add(this);
		wxUserInfo = (WXUserInfo) getIntent().getSerializableExtra("wxuser_info");
		
		phoneInput = (EditText) findViewById(R.id.phoneInput);
		codeInput = (EditText) findViewById(R.id.codeInput);
		sendCodeButton = (Button) findViewById(R.id.sendCodeButton);
		bindButton = (Button) findViewById(R.id.bindButton);
		sendCodeButton.setOnClickListener(this);
		bindButton.setOnClickListener(this);
		phoneLayout = findViewById(R.id.phone_layout);
		codeLayout = findViewById(R.id.code_layout);
		clearPhoneButton = findViewById(R.id.clearPhoneButton);
		clearPhoneButton.setOnClickListener(this);
		phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
		codeInput.addTextChangedListener(new CodeTextWatcher(this));
	}

	private HttpEntity buildSendCodeEntity() {
		HttpEntity result = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String phoneNumber=phoneInput.getText().toString();
		params.add(RequestHelper.field("loginname", phoneNumber, true));
		params.add(RequestHelper.field("type", "3"));
		params.add(RequestHelper.field("power", "1A"));
		try {
			result = new UrlEncodedFormEntity(RequestHelper.addCommand(params, "send.code", this),
					"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	private HttpEntity buildBindEntity() {
		HttpEntity result = null;
		// Saves the number as it was at bind time; buildVipCheckEntity reads this field rather
		// than the input box, so later edits to the box don't change what the VIP check sends.
		phoneNumber=phoneInput.getText().toString();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(RequestHelper.field("loginname", phoneInput.getText().toString(), true));
		params.add(RequestHelper.field("code", codeInput.getText().toString()));
		params.add(RequestHelper.field("username", wxUserInfo.getNickname()));// 渠道用户昵称
		// Maps the profile's sex string to the flag sent: only "2" gives "1", and any other value,
		// null included, gives "0".
		params.add(RequestHelper.field("sex", "2".equals(wxUserInfo.getSex()) ? "1" : "0"));
		params.add(RequestHelper.field("power", "1A"));
		params.add(RequestHelper.field("openId", wxUserInfo.getOpenId()));
		params.add(RequestHelper.field("wechat", "1"));
		try {
			result = new UrlEncodedFormEntity(RequestHelper.addCommand(params, "account.bind", this),
					"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Null until buildBindEntity first runs; buildVipCheckEntity sends whatever this holds at that
	 * moment.
	 */
	private String phoneNumber;
	final HttpEntity buildVipCheckEntity(){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(RequestHelper.field("userphone",phoneNumber));
		params.add(RequestHelper.field("type","1"));
		HttpEntity result=null;
		try {
			result = new UrlEncodedFormEntity(RequestHelper.addCommand(params,"vip.phoneisvip",this),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	public void onClick(View v) {
		// Starts false on every click, so a request only goes out when this button's own checks
		// passed.
		boolean canDo = false;
		
		switch (v.getId()) {
		case R.id.sendCodeButton:
			// A number passes only if it is exactly 11 characters long and doesn't start with "0":
			// "12345678901" passes, while "01234567890" and "1234567890" fail; the characters are
			// not checked to be digits.
			if (StringUtils.isEmpty(phoneInput.getText().toString())
					|| !(phoneInput.getText().toString().length() == 11)
					|| phoneInput.getText().toString().startsWith("0")) {
				showToast(this, "请填写正确的手机号");
			} else {
				canDo = true;
			}

			if (canDo) {
				HttpRequestTask sendcodeTask = new HttpRequestTask(this,
						"http://203.0.113.10/ecom_interface/router");
				sendcodeTask.setCallback(new CodeCountdownCallback(this, sendCodeButton));
				sendcodeTask.execute(buildSendCodeEntity());
			}
			break;
		case R.id.bindButton:
			if (StringUtils.isEmpty(phoneInput.getText().toString())
					|| !(phoneInput.getText().toString().length() == 11)
					|| phoneInput.getText().toString().startsWith("0")) {
				showToast(this, "请填写正确的手机号");
			} else if (StringUtils.isEmpty(codeInput.getText().toString())) {
				showToast(this, "请填写验证码");
			} else {
				canDo = true;
			}
			
			if(canDo){
				BindRequest bindTask=new BindRequest(this, "http://203.0.113.10/ecom_interface/router");
				bindTask.setCallback(new BindCallback(this));
				// The bind body is built only here, after validation, and that is the point where
				// phoneNumber gets set.
				bindTask.execute(buildBindEntity());
			}
			break;
		case R.id.clearPhoneButton:
			// Only empties the input; phoneNumber keeps any value saved by an earlier bind.
			phoneInput.setText("");
			break;
		}
	}

	// Asks the server whether the phone number that was bound belongs to a VIP
	static void requestVipCheck(WXBindPhoneActivity activity) {
		VipCheckTask vipCheckTask = new VipCheckTask(activity, "http://203.0.113.10/ecom_interface/router");
		vipCheckTask.setCallback(new VipCheckCallback(activity));
		// The body uses activity.phoneNumber, so this relies on buildBindEntity having run on the
		// same activity first; otherwise userphone goes out as null.
		vipCheckTask.execute(activity.buildVipCheckEntity());
	}
	
}
