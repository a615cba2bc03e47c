/*
 * Resets a password by phone number. The user requests a code, which goes out as a "send.code"
 * form body, then types the code and a new password twice. The form is submitted as "reset.psswd"
 * once it passes local checks. Both requests run through async tasks whose callbacks handle the
 * replies. onClick also drives the clear icons and the show/hide toggles, and four text watchers
 * follow the inputs.
 */
package com.cylalix.zhongshang.user;

import android.os.Build;
import android.os.Bundle;
import com.cylalix.zhongshang.utils.RequestHelper;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cylalix.common.util.StringUtils;
import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.security.util.PasswordEncoder;
import com.cylalix.zhongshang.user.request.HttpRequestTask;
import com.cylalix.zhongshang.user.request.ResetPasswordRequest;
import com.cylalix.zhongshang.utils.CodeCountdownCallback;
import com.cylalix.zhongshang.widget.RippleView;
import com.cylalix.zhongshang.widget.RippleView.OnRippleViewClickLinstener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public class GetPasByPhoneActivity extends BaseActivity implements
		View.OnClickListener, OnRippleViewClickLinstener {

	/** 返回按钮 **/
	private RippleView backButton;
	Button sendCodeButton, submitButton;
	EditText phoneEdit, passwordEdit, confirmEdit, codeEdit;
	View phoneLayout, codeLayout, passwordLayout, confirmLayout;
	ImageView phoneClearIcon, passwordToggleIcon, confirmToggleIcon,
			passwordClearIcon, confirmClearIcon;
	/**
	 * True while the matching field shows plain text; both start masked.
	 */
	private boolean isPasswordEyeOpen = false, isConfirmEyeOpen = false;
	/**
	 * Watchers are built with this activity during field setup and attached to the inputs in
	 * onCreate.
	 */
	private TextWatcher phoneTextWatcher = new GetPasPhoneWatcher(this);
	private TextWatcher passwordTextWatcher = new GetPasPasswordWatcher(this);
	private TextWatcher confirmTextWatcher = new GetPasConfirmWatcher(this);
	private TextWatcher codeTextWatcher = new GetPasCodeWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_pas);

		Button bt = (Button) findViewById(R.id.title_name);
		bt.setBackgroundResource(R.drawable.user_register_active);

		// From API 19 (KitKat) on, the bottom placeholder takes the navigation bar height.
		if (Build.VERSION.SDK_INT >= 19) {

			findViewById(R.id.status_bar_view);
			// 底部导航栏占位，高度与导航栏一致
			View status = findViewById(R.id.ln);
			int nativeH = getNavigationHeight(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, nativeH);

			status.setLayoutParams(layoutParams);

		}

		backButton = (RippleView) findViewById(R.id.mainbutton1);
		backButton.setOnRippleViewClickListener(this);
		sendCodeButton = (Button) findViewById(R.id.butsend);
		submitButton = (Button) findViewById(R.id.get_pas_submit);

		sendCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.listphone);
		passwordEdit = (EditText) findViewById(R.id.listpas);
		confirmEdit = (EditText) findViewById(R.id.listpas2);
		codeEdit = (EditText) findViewById(R.id.listyanz);

		phoneEdit.addTextChangedListener(phoneTextWatcher);
		passwordEdit.addTextChangedListener(passwordTextWatcher);
		confirmEdit.addTextChangedListener(confirmTextWatcher);
		codeEdit.addTextChangedListener(codeTextWatcher);

		phoneLayout = findViewById(R.id.phonelayout);
		codeLayout = findViewById(R.id.yanzlayout);
		passwordLayout = findViewById(R.id.paslayout);
		confirmLayout = findViewById(R.id.pas2layout);

		phoneClearIcon = (ImageView) findViewById(R.id.phonecancel);
		passwordClearIcon = (ImageView) findViewById(R.id.paseyecancel);
		passwordToggleIcon = (ImageView) findViewById(R.id.paseye);
		confirmClearIcon = (ImageView) findViewById(R.id.pas2eyecancel);
		confirmToggleIcon = (ImageView) findViewById(R.id.pas2eye);

		// Clear and eye icons all go through onClick; the layout views are only looked up here.
		phoneClearIcon.setOnClickListener(this);
		passwordToggleIcon.setOnClickListener(this);
		passwordClearIcon.setOnClickListener(this);
		confirmToggleIcon.setOnClickListener(this);
		confirmClearIcon.setOnClickListener(this);

	}

	@Override
	public void onBackPressed() {
		finishAct_RightToLeft();
		super.onBackPressed();
	}

	/**
	 * 创建请求发送验证码的参数
	 */
	private HttpEntity buildSendCodeEntity() {
		HttpEntity resEntity = null;
		List list = new ArrayList();
		list.add(RequestHelper.field("loginname", phoneEdit
				.getText().toString(), true));
		list.add(RequestHelper.field("type", "1"));
		list.add(RequestHelper.field("power", "1A"));
		try {
			resEntity = new UrlEncodedFormEntity(RequestHelper.addCommand(list, "send.code",
					this), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return resEntity;
	}

	/**
	 * 生成提交重设密码请求体
	 */
	private HttpEntity buildResetPasswordEntity() {
		HttpEntity resEntity = null;
		List list = new ArrayList();
		list.add(RequestHelper.field("loginname", phoneEdit
				.getText().toString(), true));
		list.add(RequestHelper.field("code", codeEdit
				.getText().toString()));
		// The password is passed through PasswordEncoder.encode before entering the body, and the
		// code is sent as typed.
		list.add(RequestHelper.field("password", PasswordEncoder.encode(passwordEdit.getText()
				.toString()), true));
		list.add(RequestHelper.field("power", "1A"));
		try {
			resEntity = new UrlEncodedFormEntity(RequestHelper.addCommand(list, "reset.psswd",
					this), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return resEntity;
	}

	@Override
	public final void onRippleViewClick(View v) {
		switch (v.getId()) {
		case R.id.mainbutton1:
			finishAct_RightToLeft();

			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.butsend:
			boolean ifpro = true;
			// A phone passes only if it is non-empty, exactly 11 characters and does not start
			// with "0"; "1" followed by ten digits passes, and "0" followed by ten digits fails.
			if (StringUtils.isEmpty(phoneEdit.getText().toString())
					|| phoneEdit.getText().toString().length() != 11
					|| phoneEdit.getText().toString().startsWith("0")) {
				showToast(this, "请填写正确的手机号");
				ifpro = false;
			}
			if (!ifpro) {
				break;
			}

			HttpRequestTask task = new HttpRequestTask(
					GetPasByPhoneActivity.this,
					"http://203.0.113.10/ecom_interface/router");
			// CodeCountdownCallback receives the send button, so the reply handling can act on it.
			task.setCallback(new CodeCountdownCallback(this, sendCodeButton));
			task.execute(buildSendCodeEntity());

			break;
		case R.id.get_pas_submit:

			// Checks run in order: phone, code, password length at least 6, confirmation length at
			// least 6, then equality. Only the first failure shows a toast, and a 5-character
			// password stops here.
			boolean preResetPassword = true;

			if (StringUtils.isEmpty(phoneEdit.getText().toString())
					|| phoneEdit.getText().toString().length() != 11
					|| phoneEdit.getText().toString().startsWith("0")) {
				showToast(this, "请填写正确的手机号");
				preResetPassword = false;
			} else if (StringUtils.isEmpty(codeEdit.getText().toString())) {
				showToast(this, "请填写验证码");
				preResetPassword = false;
			} else if (StringUtils.isEmpty(passwordEdit.getText().toString())
					|| passwordEdit.getText().toString().length() < 6) {
				showToast(this, "密码至少6位");
				preResetPassword = false;
			} else if (StringUtils.isEmpty(confirmEdit.getText().toString())
					|| confirmEdit.getText().toString().length() < 6) {
				showToast(this, "密码至少6位");
				preResetPassword = false;
			} else if (!passwordEdit.getText().toString()
					.equals(confirmEdit.getText().toString())) {
				showToast(this, "两次密码不一致");
				preResetPassword = false;
			}

			if (preResetPassword) {
				ResetPasswordRequest task2 = new ResetPasswordRequest(
						GetPasByPhoneActivity.this,
						"http://203.0.113.10/ecom_interface/router");
				// FinishCallback handles the reset reply for this activity.
				task2.setCallback(new FinishCallback(this));
				task2.execute(buildResetPasswordEntity());
			}
			break;
		case R.id.phonecancel:
			phoneEdit.setText("");
			break;
		case R.id.paseyecancel:
			passwordEdit.setText("");
			break;

		case R.id.paseye:
			// An open eye switches back to masking, a closed eye to
			// HideReturnsTransformationMethod, which shows the text; the flag records the new
			// state.
			if (isPasswordEyeOpen) {
				passwordEdit
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				isPasswordEyeOpen = false;
			} else {
				passwordEdit
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				isPasswordEyeOpen = true;
			}
			// Changing the transformation method can move the cursor, so it is put back at the end
			// of the text.
			CharSequence pwdtext = passwordEdit.getText();
			if (pwdtext instanceof Spannable) {
				Spannable spanText = (Spannable) pwdtext;
				Selection.setSelection(spanText, pwdtext.length());
			}
			break;
		case R.id.pas2eyecancel:
			confirmEdit.setText("");
			break;

		case R.id.pas2eye:
			// Same toggle as the password field, applied to the confirmation field with its own
			// flag.
			if (isConfirmEyeOpen) {
				confirmEdit
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				isConfirmEyeOpen = false;
			} else {
				confirmEdit
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				isConfirmEyeOpen = true;
			}
			CharSequence text = confirmEdit.getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
			break;

		default:
			break;
		}
	}

}
