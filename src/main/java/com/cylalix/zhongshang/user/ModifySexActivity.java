/*
 * Lets the user pick a sex with two radio buttons and saves the choice to the server. The current
 * choice starts from the stored user_sex text and is tracked as a code in sexid. Submit is refused
 * while nothing is selected. On a "0000" result the code is turned back into text, stored in
 * preferences and returned to the caller under the "sexname" extra with RESULT_OK.
 */
package com.cylalix.zhongshang.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.user.manager.CommonStatusManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.PreferenceUtils;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;

import java.util.Map;

public class ModifySexActivity extends Activity implements
View.OnClickListener {

	private ImageButton leftbtn;
	private TextView titlename;
	private RadioGroup rg;
	private Button submit;
	/**
	 * Stays -1 until a button is checked, either from the stored preference or by the user;
	 * onClick will not send a request while it is -1.
	 */
	private int sexid=-1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_sex);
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

		titlename.setText("选择性别");
		rg=(RadioGroup) findViewById(R.id.rg);
		// Preselects a button from the stored text; any other value, including empty, leaves
		// nothing checked and sexid at -1.
		String sex=PreferenceUtils.getInstance().getSettingStr("user_sex", "");
		if("男".equals(sex)){
			rg.check(R.id.rb1);
			sexid=0;
		}
		else if("女".equals(sex)){
			rg.check(R.id.rb0);
			sexid=1;
		}
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				// rb0 maps to 1 and any other checked id maps to 0, which matches the preselection
				// above (rb1 is 0).
				if(arg1==R.id.rb0){
					sexid=1;
				}
				else{
					sexid=0;
				}
			}
		});
		
		submit=(Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);
	}
	
	
	private void changeSex(){
		String digitalsign = Tools.getDigitalSign(new String[] { "servicename=usersex",
				"user_id="+PreferenceUtils.getInstance().getSettingStr("user_id", "")});
		CommonStatusManager cm = new CommonStatusManager(this,
				"http://203.0.113.10:21001/ecomapi/clientapi/usersex.do" + "?digitalsign="
						+digitalsign+"&user_id="+PreferenceUtils.getInstance().getSettingStr("user_id", "")+"&user_sex="+sexid);
		cm.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String, String>>() {

			@Override
			public void OnStart() {
				UiTools.showDialog(ModifySexActivity.this, "正在修改..");
			}

			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}

			@Override
			public void OnError(String error) {
				UiTools.dismissDialog();
			}

			@Override
			public void OnPaserComplete(Map<String, String> t) {
				UiTools.dismissDialog();
				// Maps 0 back to "男" and 1 to "女", then saves the text and hands it back before
				// closing.
				if(t!=null&&"0000".equals(t.get("result_code"))){
					String sexname="";
					if(sexid==0){
						sexname="男";
					}
					else if(sexid==1){
						sexname="女";
					}
					Toast.makeText(ModifySexActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
					PreferenceUtils.getInstance().SetSettingString("user_sex", sexname);
					Intent intent=new Intent();
					intent.putExtra("sexname", sexname);
					setResult(RESULT_OK, intent);
					finish();
				}
				else if(t!=null){
					Toast.makeText(ModifySexActivity.this, t.get("result_msg"), Toast.LENGTH_SHORT).show();
				}
			}
			
		});
		
		cm.startManager();
		
	}

	@Override
	public void onClick(View v) {
		if(v==submit){
			if(sexid==-1){
				Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
				return;
			}
				changeSex();
		}
		
	}


}
