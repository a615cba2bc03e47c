/*
 * Edits the member login name. The form is prefilled from the stored user_loginname, and onClick
 * validates the entry. If it passes, initData sends a signed setloginname request through
 * CommonStatusManager. The checked text is kept in the loginname field between onClick and the
 * completion callback. On a "0000" result the callback stores it in preferences and returns it to
 * the caller under the extra key "logingname" with RESULT_OK.
 */
package com.cylalix.zhongshang.user;

import android.app.Activity;
import android.content.Intent;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改会员名
 */
public class ModifyMememberNameActivity extends Activity implements View.OnClickListener{
	private ImageButton leftbtn;
	private TextView titlename;
	private EditText edittext;
	private Button submit;
	private String loginname;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_memembername);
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
		titlename.setText("会员名");
		edittext = (EditText)findViewById(R.id.edittext);
		submit = (Button)findViewById(R.id.submit);
		submit.setOnClickListener(this);
		// This local variable hides the loginname field, which stays null until submit sets it.
		String loginname = PreferenceUtils.getInstance().getSettingStr("user_loginname", "");
		if(!TextUtils.isEmpty(loginname)){
			edittext.setText(loginname);
		}
	}
	
	private void initData(){
		// The signature covers only the service name and user id; loginname is appended to the
		// query as typed.
		String digitalsign = Tools.getDigitalSign(new String[]{"servicename=setloginname","user_id="+PreferenceUtils.getInstance().getSettingStr("user_id", "")});
		String url = "http://203.0.113.10:21001/ecomapi/clientapi/setloginname.do?digitalsign="+digitalsign+"&user_id="+PreferenceUtils.getInstance().getSettingStr("user_id", "")+"&loginname="+loginname;
		CommonStatusManager manager = new CommonStatusManager(this, url);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String, String>>() {

			@Override
			public void OnStart() {
				UiTools.showDialog(ModifyMememberNameActivity.this, "");
			}

			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}

			@Override
			public void OnError(String error) {
				UiTools.dismissDialog();
				if(error != null){
					Toast.makeText(ModifyMememberNameActivity.this, error, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void OnPaserComplete(Map<String, String> t) {
				UiTools.dismissDialog();
				// On success the value stored and returned is the loginname field set in onClick.
				// On a non-"0000" code the server's result_msg is shown and the screen stays open.
				if(t != null&&"0000".equals(t.get("result_code"))){
					PreferenceUtils.getInstance().SetSettingString("user_loginname", loginname);
					Intent intent = new Intent();
					intent.putExtra("logingname", loginname);
					setResult(RESULT_OK, intent);
					finish();
				}else if(t != null){
					Toast.makeText(ModifyMememberNameActivity.this, t.get("result_msg").toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		manager.startManager();
	}
	
	//输入框特殊字符验证
	private boolean check(String str){
		// The whole string must match, so "abc_1" passes while "ab-c" or "ab c" fail.
		String reg = "[\u4e00-\u9fa5\\w]+";  //只能输入汉字字母数字下划线
		Pattern pa = Pattern.compile(reg);
		Matcher m = pa.matcher(str);
		return m.matches();
	}
	
	@Override
	public void onClick(View v) {
		if(v == submit){
			loginname = edittext.getText().toString();
			// The checks run in order: blank, length, then characters. Length counts the untrimmed
			// text, so "abc" gets the 4–12 message and "abcd!" gets the special-character message.
			if(TextUtils.isEmpty(loginname.trim())){
				Toast.makeText(this, "输入为空", Toast.LENGTH_SHORT).show();
			}else if(loginname.length()<4||loginname.length()>12){
				Toast.makeText(this, "请输入4-12位", Toast.LENGTH_SHORT).show();
			}else if(!check(loginname)){
				Toast.makeText(this, "输入含有特殊字符!", Toast.LENGTH_SHORT).show();
			}else{
				initData();
			}
		}
	}
}
