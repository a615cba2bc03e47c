/*
 * Shows a login form, checks the account and password on the device, then sends a signed login
 * request through LoginManager. On a "0000" result code it writes the returned user data, plus VIP
 * data when present, into PreferenceUtils, broadcasts "login_success" and closes. The submit,
 * register and forgot-password views all go through onClick. Registration is started for a result,
 * so a registration that returns RESULT_OK also closes this screen. doLogin fills the account and
 * pas fields before the request starts, and the completion callback reads them again, so the
 * values saved are the ones that were sent.
 */
package com.cylalix.zhongshang.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import android.net.Uri;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.user.bean.UserBean;
import com.cylalix.zhongshang.user.manager.LoginManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.PreferenceUtils;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends Activity implements View.OnClickListener {
	private ImageButton leftbtn;
	private TextView titlename;
	private CheckBox isautologin;
	private Button submit;
	private EditText account_edittext,pas_edittext;
	private String account;//登录帐号
	private String pas;//密码
	private TextView forget_pas,register;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_main);
		initView();
	}
	
	private void initView(){
		leftbtn = (ImageButton)findViewById(R.id.leftbtn);
		titlename = (TextView)findViewById(R.id.titlename);
		leftbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titlename.setText("登录");
		isautologin = (CheckBox)findViewById(R.id.isautologin);
		submit = (Button)findViewById(R.id.submit);
		account_edittext = (EditText)findViewById(R.id.account_edittext);
		pas_edittext = (EditText)findViewById(R.id.pas_edittext);
		forget_pas = (TextView)findViewById(R.id.forget_pas);
		register = (TextView)findViewById(R.id.register);
		submit.setOnClickListener(this);
		forget_pas.setOnClickListener(this);
		register.setOnClickListener(this);
	}
	
	//输入框特殊字符验证
	private boolean check(String str){
		// matches() requires the whole string to consist of these characters, so "张三_01" passes
		// while "a b", "a.b" or an empty string fail.
		String reg = "[\u4e00-\u9fa5\\w]+";  //只能输入汉字字母数字下划线
		Pattern pa = Pattern.compile(reg);
		Matcher m = pa.matcher(str);
		return m.matches();
	}
	

	/**
	 * The checks run in order: empty account, account characters, then empty password. Only the
	 * first failure is toasted and nothing is sent. trim() only decides emptiness; the untrimmed
	 * text is what gets checked and sent, so an account with a trailing space fails the character
	 * check.
	 */
	private void doLogin(){
		account = account_edittext.getText().toString();
		pas = pas_edittext.getText().toString();
		if(TextUtils.isEmpty(account.trim())){
			Toast.makeText(this, "请输入登录账号", Toast.LENGTH_SHORT).show();
		}else{
			if(!check(account)){ //登录帐号有特殊验证，验证没过不提交
				Toast.makeText(this, "输入含有特殊字符!", Toast.LENGTH_SHORT).show();
			}else if(TextUtils.isEmpty(pas.trim())){
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			}else{
				// The signature is built from the raw mobile, password and service name, while the
				// query string carries Uri.encode copies of the same values.
				String digitalsign = Tools.getDigitalSign(new String[]{"mobile="+account,"password="+pas,"servicename=login"});
				String loginurl = "http://203.0.113.10:21001/ecomapi/clientapi/login.do?digitalsign="+digitalsign+"&mobile="+Uri.encode(account)+"&password="+Uri.encode(pas)+"&phone_type=1&imei_code="+Tools.getImei(this);
				LoginManager manager = new LoginManager(this, loginurl);
				// OnStart shows the progress dialog and each of the other three callbacks
				// dismisses it, so every ending of the request closes the dialog.
				manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String, Object>>() {

					@Override
					public void OnStart() {
						UiTools.showDialog(LoginActivity.this);
					}

					@Override
					public void OnCancel() {
						UiTools.dismissDialog();
					}

					@Override
					public void OnError(String error) {
						UiTools.dismissDialog();
						if(error != null){
							Toast.makeText(LoginActivity.this, error, Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void OnPaserComplete(Map<String, Object> t) {
						UiTools.dismissDialog();
						if(t != null){
							// The map is expected to hold result_code, and on success a UserBean
							// under "bean"; a null map does nothing beyond closing the dialog.
							String result_code = t.get("result_code").toString();
							if("0000".equals(result_code)){
								UserBean bean = (UserBean)t.get("bean");
								// is_login is set on every success, but the password and
								// is_auto_login are written only when the checkbox is ticked.
								// Leaving it unticked does not clear values saved by an earlier
								// login.
								PreferenceUtils.getInstance().SetSettingBoolean("is_login", true);
								if(isautologin.isChecked()){
									PreferenceUtils.getInstance().SetSettingString("userpassword", pas);
									PreferenceUtils.getInstance().SetSettingBoolean("is_auto_login", true);
								}
								PreferenceUtils.getInstance().SetSettingString("useraccount", account);
								PreferenceUtils.getInstance().SetSettingString("user_id", bean.getUser_id());
								PreferenceUtils.getInstance().SetSettingString("user_phone", bean.getUser_phone());
								PreferenceUtils.getInstance().SetSettingString("user_email", bean.getUser_email());
								PreferenceUtils.getInstance().SetSettingString("user_nickname", bean.getUser_name());
								PreferenceUtils.getInstance().SetSettingString("user_headimgurl", bean.getUser_icon());
								PreferenceUtils.getInstance().SetSettingString("user_province", bean.getUser_province());
								PreferenceUtils.getInstance().SetSettingString("user_city", bean.getUser_city());
								PreferenceUtils.getInstance().SetSettingString("user_sex", bean.getUser_sex());
								PreferenceUtils.getInstance().SetSettingString("user_qr_url", bean.getQr_url());
								PreferenceUtils.getInstance().SetSettingString("user_loginname", bean.getUser_loginname());
								PreferenceUtils.getInstance().SetSettingString("user_token", bean.getToken());
								// VIP keys are written only when the bean carries VIP data;
								// otherwise earlier vip_* values stay as they were.
								if(bean.getVipbean()!=null){
									PreferenceUtils.getInstance().SetSettingString("vip_id", bean.getVipbean().getVip_id());
									PreferenceUtils.getInstance().SetSettingInt("vip_level", bean.getVipbean().getVip_level());
									PreferenceUtils.getInstance().SetSettingInt("vip_isactive", bean.getVipbean().getVip_isactive());
									PreferenceUtils.getInstance().SetSettingInt("score", bean.getVipbean().getScore());
									PreferenceUtils.getInstance().SetSettingString("vip_card", bean.getVipbean().getVip_card());
								}
								// The broadcast carries no extras, so any receiver has to read the
								// user data from the preferences written just above.
								Intent intent = new Intent();
								intent.setAction("login_success");
								sendBroadcast(intent);
								Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
								finish();
							}else{
								// Any code other than "0000" shows the server's result_msg and
								// keeps the screen open for another try.
								Toast.makeText(LoginActivity.this, t.get("result_msg").toString(), Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
				manager.startManager();
			}
		}
	}
	
	
	/**
	 * 注册成功返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the register screen is started for a result here, and requestCode is not checked,
		// so any RESULT_OK finishes this activity.
		if(resultCode == RESULT_OK){
			finish();
		}
		
	}
	
	@Override
	public void onClick(View v) {
		// Views are compared by identity against the fields set in initView.
		if(v == submit){
			doLogin();
		}else if(v == register){
			Intent intent = new Intent(this,RegisterActivity.class);
			// Request code 0; a RESULT_OK from this screen closes the login screen in
			// onActivityResult.
			intent.putExtra("flag", 1);
			startActivityForResult(intent, 0);
		}else if(v == forget_pas){
			Intent intent = new Intent(this,GetPassWordByPhoneActivity.class);
			startActivity(intent);
		}
		
	}
}
