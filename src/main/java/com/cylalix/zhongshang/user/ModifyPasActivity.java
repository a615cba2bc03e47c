/*
 * Lets a signed-in user change their password. On submit, onClick reads the three fields and
 * checks them; if they pass, initData sends a change request built from the stored user id, a
 * digital sign and the URI-encoded passwords. A "0000" result code clears the stored login and
 * profile preferences, opens the login screen, broadcasts "exit_account" and finishes every
 * activity held in Tools.modifypas_stack. Each instance adds itself to that shared stack in
 * onCreate, so the success path also closes this screen.
 */
package com.cylalix.zhongshang.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import com.cylalix.zhongshang.utils.PreferenceUtils;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;

import java.util.Map;

public class ModifyPasActivity extends Activity implements
View.OnClickListener {

	private ImageButton leftbtn;
	private TextView titlename;
	
	private EditText oldpas_edittext;
	private EditText newpas_edittext;
	private EditText newpas1_edittext;
	private Button submit;
	private String oldpas;
	private String newpas;
	private String newpas1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_pas);
		// Registers this screen in the shared stack that the success handler walks to finish
		// screens after the password changes.
		Tools.modifypas_stack.add(this);
		initView();

	}

	/**
	 * 初始化view
	 */
	private void initView() {
		leftbtn = (ImageButton) findViewById(R.id.leftbtn);
		titlename = (TextView) findViewById(R.id.titlename);

		leftbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});

		titlename.setText("修改密码");
		oldpas_edittext = (EditText) findViewById(R.id.oldpas);
		newpas_edittext = (EditText) findViewById(R.id.newpas);
		newpas1_edittext = (EditText) findViewById(R.id.newpas1);
		submit=(Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		
	}
	
	
	private void initData(){
		// The signature covers only the service name and the user id; the passwords are not part
		// of it.
		String digitalsign = Tools.getDigitalSign(new String[] { "servicename=changepwd","user_id="+PreferenceUtils.getInstance().getSettingStr("user_id", "")});
		// Passwords go through Uri.encode so characters such as & or = cannot split the query; the
		// user id is appended as stored.
		CommonStatusManager cm = new CommonStatusManager(this,
				"http://203.0.113.10:21001/ecomapi/clientapi/changepwd.do" + "?digitalsign="
						+digitalsign+"&user_id="+PreferenceUtils.getInstance().getSettingStr("user_id", "")+"&old_pwd="+Uri.encode(oldpas)+"&new_pwd1="+Uri.encode(newpas) +"&new_pwd2="+Uri.encode(newpas1));
		cm.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String, String>>() {

			@Override
			public void OnStart() {
				UiTools.showDialog(ModifyPasActivity.this, "正在修改..");
			}

			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}

			@Override
			public void OnError(String error) {
				// A network or parse error only closes the progress dialog; no message is shown to
				// the user.
				UiTools.dismissDialog();

			}

			@Override
			public void OnPaserComplete(Map<String, String> t) {
				UiTools.dismissDialog();
				// A null map or any result code other than "0000" counts as failure; the server's
				// result_msg is shown only when a map arrived.
				if(t==null||!"0000".equals(t.get("result_code"))){
					if(t!=null){
						Toast.makeText(ModifyPasActivity.this, t.get("result_msg"), Toast.LENGTH_SHORT).show();
					}
					return;
				}
				Toast.makeText(ModifyPasActivity.this, "密码修改成功,请重新登陆", Toast.LENGTH_SHORT).show();
				Intent intent0 = new Intent(ModifyPasActivity.this,LoginActivity.class);
				startActivity(intent0);

				// Wipes the login flags, the saved account and password, and every cached profile
				// and VIP field, so auto-login cannot reuse the old password.
				PreferenceUtils.getInstance().SetSettingBoolean("is_login", false);
				PreferenceUtils.getInstance().SetSettingString("userpassword", "");;
				PreferenceUtils.getInstance().SetSettingBoolean("is_auto_login", false);
				PreferenceUtils.getInstance().SetSettingString("useraccount", "");
				PreferenceUtils.getInstance().SetSettingString("user_id", "");
				PreferenceUtils.getInstance().SetSettingString("user_phone","");
				PreferenceUtils.getInstance().SetSettingString("user_email","");
				PreferenceUtils.getInstance().SetSettingString("user_nickname",""); 
				PreferenceUtils.getInstance().SetSettingString("user_headimgurl","");
				PreferenceUtils.getInstance().SetSettingString("user_province","");
				PreferenceUtils.getInstance().SetSettingString("user_city","");
				PreferenceUtils.getInstance().SetSettingString("user_sex","");
				PreferenceUtils.getInstance().SetSettingString("user_qr_url","");
				PreferenceUtils.getInstance().SetSettingString("user_loginname","");
				PreferenceUtils.getInstance().SetSettingString("user_token","");
				PreferenceUtils.getInstance().SetSettingString("vip_id","");
				PreferenceUtils.getInstance().SetSettingInt("vip_level",0);
				PreferenceUtils.getInstance().SetSettingInt("vip_isactive",0);
				PreferenceUtils.getInstance().SetSettingInt("score",0);
				PreferenceUtils.getInstance().SetSettingString("vip_card","");
				// 发送退出登录的广播
				Intent intent = new Intent();
				// Receivers registered for "exit_account" elsewhere in the app get this broadcast
				// and can react to the logout.
				intent.setAction("exit_account");
				sendBroadcast(intent);
				// Finishes every screen registered in the stack, this one included; the stack
				// itself is not emptied here.
				for(int i=0;i<Tools.modifypas_stack.size();i++){
					Tools.modifypas_stack.get(i).finish();
				}
				
			}
			
		});
		
		cm.startManager();
	}

	@Override
	public void onClick(View v) {
		// Checks run in this order, and the first failure shows a toast and stops: old password
		// present, new password present, new length 6 to 18, confirmation present, confirmation
		// equal.
		if(v==submit){
			oldpas=oldpas_edittext.getText().toString();
			newpas=newpas_edittext.getText().toString();
			newpas1=newpas1_edittext.getText().toString();
			if(TextUtils.isEmpty(oldpas)){
				Toast.makeText(this, "请输入原始密码", Toast.LENGTH_SHORT).show();
				return;
			}
			if(TextUtils.isEmpty(newpas)){
				Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
				return;
			}
			// Both bounds are inclusive, so 6 and 18 characters pass; for example "abc12" (5
			// characters) fails here before the confirmation field is even checked.
			if(newpas.length()<6||newpas.length()>18){
				Toast.makeText(this, "请输入6-18位密码", Toast.LENGTH_SHORT).show();
				return;
			}
			if(TextUtils.isEmpty(newpas1)){
				Toast.makeText(this, "请再次输入新密码", Toast.LENGTH_SHORT).show();
				return;
			}
			if(!newpas1.equals(newpas)){
				Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
				return;
			}
			// initData is reached only after every check has passed.
			initData();
		}
		
	}


}
