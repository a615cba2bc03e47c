/*
 * Lets the user share one coupon with another phone number. The coupon and group ids come from the
 * launching intent. The number is typed in, or filled from a contact chosen in the system contact
 * picker, whose result arrives in onActivityResult. onClick checks the number's length, then
 * doshareCounpon refuses the user's own stored number and posts a signed form to the share
 * service. A "0000" result code returns RESULT_OK to the caller and closes the screen.
 */
package com.cylalix.zhongshang.user;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.user.manager.CommonStatusManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.PreferenceUtils;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class ShareCounponActivity extends Activity implements View.OnClickListener{
    /**
     * Both ids are read once from the intent extras and sent unchanged with the share request;
     * either is null when the launcher did not supply that extra.
     */
    private String couponref_id;
    /**
     * Holds the number last taken from the field in onClick, which is what doshareCounpon
     * receives.
     */
    private String telphone;
    private String groupid;
    private EditText tel_edittext;
    private Button left_btn,right_btn;
    private ImageButton contacts;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_counpon);
		groupid=getIntent().getStringExtra("groupid");
		couponref_id=getIntent().getStringExtra("couponref_id");
		initView();
		Window window=getWindow();
		WindowManager windowManager = getWindowManager();
    	Display d = windowManager.getDefaultDisplay(); 
    	WindowManager.LayoutParams params = window.getAttributes(); 
    	// The factor 1 makes the requested width equal to the full display width, written into the
    	// window's attribute object.
    	params.width = (int) (1*d.getWidth());
	}

	private void initView() {
		tel_edittext=(EditText) findViewById(R.id.tel_edittext);
		contacts=(ImageButton) findViewById(R.id.contacts);
		left_btn=(Button) findViewById(R.id.left_btn);
		right_btn=(Button) findViewById(R.id.right_btn);
		left_btn.setOnClickListener(this);
		right_btn.setOnClickListener(this);
		contacts.setOnClickListener(this);
	}

	/**
	 * Compares the target with the number saved under user_phone before any network work, so
	 * sharing to oneself only shows a toast. The progress dialog shown in OnStart is dismissed in
	 * every callback (cancel, error, parsed result).
	 */
	private void doshareCounpon(String couponref_id, String telphone, String groupid) {
		String usertel=PreferenceUtils.getInstance().getSettingStr("user_phone", "");
		if(telphone.equals(usertel)){
			Toast.makeText(ShareCounponActivity.this, "不能分享给自己!", Toast.LENGTH_SHORT).show();
		}else{
	    	CommonStatusManager gpManager=new CommonStatusManager(this,"http://203.0.113.10:21001/ecomapi/couponGroup/sharesinglecoupon.do");
			gpManager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String,String>>() {
				@Override
				public void OnStart() {
					UiTools.showDialog(ShareCounponActivity.this);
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
				public void OnPaserComplete(Map<String,String> t) {
					UiTools.dismissDialog();
					if(t!=null){
						// Success is result_code "0000"; any other code shows the server's
						// result_msg text, and a null map shows the generic failure toast.
						if("0000".equals(t.get("result_code").toString())){
	                         Intent i=new Intent();
	                         setResult(RESULT_OK, i);
	                         finish();
						}else{
							Toast.makeText(ShareCounponActivity.this, t.get("result_msg").toString(), Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(ShareCounponActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
					}
				}
			});
			// The sign covers only the service name and the user id; coupon, group and phone are
			// sent as plain form fields beside it.
			String digitalsign=Tools.getDigitalSign(new String[]{
					"servicename=sharesinglecoupon",
					"user_id="+Tools.getUserid()
			});
			List<NameValuePair> paramlist=new ArrayList<NameValuePair>();
			paramlist.add(new BasicNameValuePair("digitalsign",digitalsign));
			paramlist.add(new BasicNameValuePair("user_id",Tools.getUserid()));
			paramlist.add(new BasicNameValuePair("couponref_id",couponref_id));
			paramlist.add(new BasicNameValuePair("type","1"));
			paramlist.add(new BasicNameValuePair("userphone",telphone));
			paramlist.add(new BasicNameValuePair("groupid",groupid));
			try {
				// The form is encoded as UTF-8 so the Chinese-capable fields and the phone number
				// reach the server unaltered.
				gpManager.startManager(new UrlEncodedFormEntity(paramlist,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// 拿到res并找到数据的Uri和Cursor
			ContentResolver reContentResolverol = getContentResolver();
			Uri contactData = data.getData();
			Cursor cursor = managedQuery(contactData, null, null, null, null);
			cursor.moveToFirst();

			// 获取所选联系人的ID，再查询该联系人的电话
			String contactId = cursor.getString(cursor
					.getColumnIndex(ContactsContract.Contacts._ID));
			Cursor phone = reContentResolverol.query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = "
							+ contactId, null, null);

			// 获取联系人的电话号码
			while (phone.moveToNext()) {
				String usernumber = phone
						.getString(phone
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				tel_edittext.setText(usernumber.replaceAll(" ", ""));// 填写电话号码
			}
			phone.close();
			return;
		}
	}

	@Override
	public void onClick(View v) {
       // Confirm button. Empty input and any length other than 11 characters are rejected before
       // any request; a 10-digit entry gets the 11-digit toast. Length counts characters, so a +86
       // prefix or dashes also fail.
       if(v==left_btn){
			telphone=tel_edittext.getText().toString();
			if(TextUtils.isEmpty(telphone)){
				Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
			}else if(telphone.length()!=11){
				Toast.makeText(this, "请输入11位手机号码", Toast.LENGTH_SHORT).show();
			}else{
				doshareCounpon(couponref_id,telphone,groupid);
			}
		}else if(v==right_btn){
			finish();
		}else if(v==contacts){
			// Opens the system contact picker; the chosen contact is read back in
			// onActivityResult.
			Intent idIntent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);  
	        startActivityForResult(idIntent, 0);  
		}
		
	}
}
