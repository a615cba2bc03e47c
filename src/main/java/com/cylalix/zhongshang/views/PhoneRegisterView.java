/*
 * Handles phone registration: it checks the typed fields, sends a signed register request, and on
 * success logs in again with the same account and password. On login success it saves the user's
 * data to preferences, broadcasts "login_success" and finishes the hosting Activity. A separate
 * button asks the server for a verification code and then locks itself for 30 seconds with a
 * countdown. The account and pas fields carry the submitted values from register into doLogin.
 */
package com.cylalix.zhongshang.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import android.net.Uri;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.bean.ResultBean;
import com.cylalix.zhongshang.buy.manager.OperateManager;
import com.cylalix.zhongshang.user.bean.UserBean;
import com.cylalix.zhongshang.user.manager.LoginManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.PreferenceUtils;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;

import java.util.Map;

public class PhoneRegisterView extends CommonView implements View.OnClickListener{
	private EditText accout_text;
	private EditText pas_text;
	private EditText pas_edittext_again;
	private EditText verification_code_text;
	private String account;
	private String pas;
	private String pas_again;
	private String verification_code;
	private Button submit;
	private Button get_verification_code;
	/**
	 * 0 makes a successful login just finish the Activity; any other value sets RESULT_OK first.
	 */
	private int flag;
	public PhoneRegisterView(Context context,int flag) {
		super(context);
		// The layout is inflated directly into this view, so findViewById in initView searches it.
		inflate(context, R.layout.phone_register_view, this);
		this.flag = flag;
		initView();
	}
	
	private void initView(){
		accout_text = (EditText) findViewById(R.id.accout_text);
		pas_text = (EditText) findViewById(R.id.pas_text);
		pas_edittext_again = (EditText) findViewById(R.id.pas_edittext_again);
		verification_code_text = (EditText) findViewById(R.id.verification_code_text);
		submit = (Button) findViewById(R.id.submit);
		get_verification_code = (Button) findViewById(R.id.get_verification_code);
		submit.setOnClickListener(this);
		get_verification_code.setOnClickListener(this);
	}
	@Override
	public View getView() {
		return this;
	}
	@Override
	public void loadData(String param) {
		
	}
	
	/**
	 * Each check stops at the first empty or mismatched field and shows one toast, so the request
	 * is sent only when all four fields are filled and both passwords match.
	 */
	private void register(){
		account=""+accout_text.getText().toString();
		verification_code = verification_code_text.getText().toString();
		pas=""+pas_text.getText().toString();
		pas_again = pas_edittext_again.getText().toString();
		
		if(TextUtils.isEmpty(account)){
			Toast.makeText(getContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(verification_code)){
			Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(pas)){
			Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(pas_again)){
			Toast.makeText(getContext(), "请再次输入密码", Toast.LENGTH_SHORT).show();
		}else if(!pas_again.equals(pas)){
			Toast.makeText(getContext(), "2次密码不一致", Toast.LENGTH_SHORT).show();
		}else{
					// The signature covers only the service name, mobile and password; the
					// captcha, password2 and the other query parameters are not part of it.
					String digitalsign = Tools.getDigitalSign(new String[]{
							"servicename=register",
							"mobile=" + account,
							"password=" + pas
						});
					
					// The values the user typed go through Uri.encode so that characters such as
					// '&' or spaces cannot split the query string.
					OperateManager manager = new OperateManager(getContext(), "http://203.0.113.10:21001/ecomapi/clientapi"
							+ "/register.do?digitalsign=" + digitalsign +
							"&mobile=" + Uri.encode(account) + "&password=" + Uri.encode(pas) + "&type=1" +
					        "&password2=" + Uri.encode(pas_again) + "&captcha=" + Uri.encode(verification_code)
					        +"&phone_type=1&imei_code="+Tools.getImei(getContext()));
					manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<ResultBean>() {
						@Override
						public void OnStart() {
							UiTools.showDialog(getContext());
						}
						
						@Override
						public void OnCancel() {
							UiTools.dismissDialog();
						}
						
						@Override
						public void OnError(String error) {
							UiTools.dismissDialog();
							if(error != null)Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
							
						}
						
						@Override
						public void OnPaserComplete(ResultBean t) {
							UiTools.dismissDialog();
							if(t != null){
								// "0000" means success and goes straight to login; "0212" gets a
								// fixed phone-format message; any other code shows the server's
								// own result_msg.
								if("0000".equals(t.getResult_code())){
									Toast.makeText(getContext(), "注册成功", Toast.LENGTH_SHORT).show();
									doLogin();
								}else if("0212".equals(t.getResult_code())){
									Toast.makeText(getContext(), "手机号码格式错误", Toast.LENGTH_SHORT).show();
								}else{
									Toast.makeText(getContext(), t.getResult_msg(), Toast.LENGTH_SHORT).show();
								}
							}
						}
					});
					manager.startManager();
		}
	}
	/**
	 * 注册成功后直接登陆
	 */
	private void doLogin(){
		
		// Uses the account and pas values that register stored, with the key=value strings in a
		// different order from the register call.
		String digitalsign = Tools.getDigitalSign(new String[]{
				"mobile=" + account,
				"password=" + pas,
				"servicename=login"
			});
		LoginManager manager = new LoginManager(getContext(), "http://203.0.113.10:21001/ecomapi/clientapi" + "/login.do?digitalsign=" + digitalsign +
				"&mobile=" + Uri.encode(account) + "&password=" + Uri.encode(pas)+"&phone_type=1&imei_code="+Tools.getImei(getContext()));
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String, Object>>() {

			@Override
			public void OnStart() {
				UiTools.showDialog(getContext(),"正在登陆..");
			}

			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}

			@Override
			public void OnError(String error) {
				UiTools.dismissDialog();
				if (error != null)
					Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void OnPaserComplete(Map<String, Object> t) {
				UiTools.dismissDialog();
				if (t != null) {
					String result_code = t.get("result_code").toString();
					if ("0000".equals(result_code)) {
						UserBean bean1 = (UserBean) t.get("bean");
						// These values let later app starts know the user is logged in and can log
						// in again automatically with the saved account and password.
						PreferenceUtils.getInstance().SetSettingBoolean("is_login", true);
						PreferenceUtils.getInstance().SetSettingString("userpassword", pas);
						PreferenceUtils.getInstance().SetSettingBoolean("is_auto_login", true);
						PreferenceUtils.getInstance().SetSettingString("useraccount", account);
						
						PreferenceUtils.getInstance().SetSettingString("user_id", bean1.getUser_id());
						PreferenceUtils.getInstance().SetSettingString("user_phone", bean1.getUser_phone());
						PreferenceUtils.getInstance().SetSettingString("user_email", bean1.getUser_email());
						PreferenceUtils.getInstance().SetSettingString("user_nickname", bean1.getUser_name());
						PreferenceUtils.getInstance().SetSettingString("user_headimgurl", bean1.getUser_icon());
						PreferenceUtils.getInstance().SetSettingString("user_province", bean1.getUser_province());
						PreferenceUtils.getInstance().SetSettingString("user_city", bean1.getUser_city());
						PreferenceUtils.getInstance().SetSettingString("user_sex", bean1.getUser_sex());
						PreferenceUtils.getInstance().SetSettingString("user_qr_url", bean1.getQr_url());
						PreferenceUtils.getInstance().SetSettingString("user_loginname", bean1.getUser_loginname());
						PreferenceUtils.getInstance().SetSettingString("user_token", bean1.getToken());
						
						
						// VIP values are written only when the response has them; otherwise any
						// values saved earlier are left unchanged.
						if(bean1.getVipbean() != null){
							PreferenceUtils.getInstance().SetSettingString("vip_id", bean1.getVipbean().getVip_id());
							PreferenceUtils.getInstance().SetSettingInt("vip_level", bean1.getVipbean().getVip_level());
							PreferenceUtils.getInstance().SetSettingInt("vip_isactive", bean1.getVipbean().getVip_isactive());
							PreferenceUtils.getInstance().SetSettingInt("score", bean1.getVipbean().getScore());
							PreferenceUtils.getInstance().SetSettingString("vip_card", bean1.getVipbean().getVip_card());
						}
						
						// Other components that listen for the "login_success" action can refresh
						// their state.
						Intent intent = new Intent();
						intent.setAction("login_success");
						getContext().sendBroadcast(intent);
							
						
						Toast.makeText(getContext(), "登录成功", Toast.LENGTH_SHORT).show();
						
						// Both branches finish the Activity; only the non-zero flag tells the
						// caller through RESULT_OK that login succeeded.
						if(flag == 0){
							((Activity)getContext()).finish();
						}else{
							((Activity)getContext()).setResult(Activity.RESULT_OK,new Intent());
							((Activity)getContext()).finish();
						}
					} else {
						Toast.makeText(getContext(), t.get("result_msg")
								.toString(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		manager.startManager();
	}
	
	/**
	 * Requests a verification code for the given number; on success the code button is locked
	 * until the countdown ends.
	 */
	private void Getverification_code(String tel){
		String digitalsign = Tools.getDigitalSign(new String[]{
				"servicename=getvalidatecode",
				"mobile=" + tel
			});
		
		OperateManager manager = new OperateManager(getContext(), "http://203.0.113.10:21001/ecomapi/clientapi"
				+ "/getvalidatecode.do?digitalsign=" + digitalsign +
				"&mobile=" + tel + "&type=1");
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<ResultBean>() {
			@Override
			public void OnStart() {
				UiTools.showDialog(getContext());
			}
			
			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}
			
			@Override
			public void OnError(String error) {
				UiTools.dismissDialog();
				if(error != null)Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void OnPaserComplete(ResultBean t) {
				UiTools.dismissDialog();
				if(t != null){
					if("0000".equals(t.getResult_code())){
						Toast.makeText(getContext(), "验证码发送成功", Toast.LENGTH_SHORT).show();
						// Runs for 30 seconds and ticks once per second. The remaining time is
						// shown in whole seconds by integer division, so 29987 ms left shows as
						// 29.
						CountDownTimer timer = new CountDownTimer(30 * 1000, 1000) {
							
							@Override
							public void onTick(long arg0) {
								get_verification_code.setText(arg0 / 1000 + "s后重新获取");
								get_verification_code.setBackgroundResource(R.drawable.bg_get_disable);
								get_verification_code.setEnabled(false);
							}
							
							@Override
							public void onFinish() {
								// When the countdown ends, the button's normal text, background
								// and clickability are restored so a new code can be requested.
								get_verification_code.setText("免费获取验证码");
								get_verification_code.setBackgroundResource(R.drawable.bg_get_normal);
								get_verification_code.setEnabled(true);
							}
						};
						timer.start();
					}else if("0212".equals(t.getResult_code())){
						Toast.makeText(getContext(), "手机号码格式错误", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(getContext(), t.getResult_msg(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		manager.startManager();
	}
	@Override
	public void onClick(View v) {
		// The two buttons share this listener and are told apart by identity.
		if(v == submit){
			register();
		}else if(v == get_verification_code){
			// The phone number is read here as well, so a code can be requested before the other
			// fields are filled.
			account=""+accout_text.getText().toString();
			if(TextUtils.isEmpty(account)){
				Toast.makeText(getContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
			}else{
				Getverification_code(account);
			}
		}
	}
}
