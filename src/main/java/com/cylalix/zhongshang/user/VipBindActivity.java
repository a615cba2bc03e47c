/*
 * Runs the member-card binding screen: it checks the form, posts the member name and card number
 * to a binding service, and on success logs in again to refresh the stored profile. The path is
 * onClick, then bind(), then the bind listener's OnPaserComplete, then login(), then the login
 * listener's OnPaserComplete. That last step writes the returned UserBean fields into
 * PreferenceUtils. When membership data comes back, it finishes with result -1 so the opener can
 * react. Each request shows a progress dialog in OnStart and dismisses it on error, cancel and
 * completion.
 */
package com.cylalix.zhongshang.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.user.bean.UserBean;
import com.cylalix.zhongshang.user.manager.CommonStatusManager;
import com.cylalix.zhongshang.user.manager.LoginManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager.OnWebLoadListener;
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

public class VipBindActivity extends Activity implements OnClickListener {
	private ImageButton leftbtn;
	private TextView titlename;

	private EditText vip_name_edittext;
	private EditText vip_phone_edittext;
	private EditText vip_extid_edittext;
	private EditText card_code_edittext;
	private Button bind;
	/**
	 * Copies of the form text, taken in onClick just before bind() runs; bind() reads vip_name and
	 * card_code from here rather than from the EditTexts.
	 */
	private String vip_name;
	private String vip_phone;
	private String vip_extid;
	private String card_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_bind);
		initView();
	}

	private void initView() {
		leftbtn = (ImageButton) findViewById(R.id.leftbtn);
		titlename = (TextView) findViewById(R.id.titlename);
		leftbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		titlename.setText("绑定会员卡");

		vip_name_edittext = (EditText) findViewById(R.id.vip_name_edittext);
		vip_phone_edittext = (EditText) findViewById(R.id.vip_phone_edittext);
		vip_extid_edittext = (EditText) findViewById(R.id.vip_extid_edittext);
		card_code_edittext = (EditText) findViewById(R.id.card_code_edittext);
		bind = (Button) findViewById(R.id.bind);
		bind.setOnClickListener(this);
	}

	/**
	 * Builds a signed form POST to the bindcard endpoint and starts it; the result arrives
	 * asynchronously through the listener set below, so nothing after startManager depends on the
	 * outcome.
	 */
	private void bind() {
		CommonStatusManager manager = new CommonStatusManager( this,
				"http://203.0.113.10:21001/ecomapi/clientapi/bindcard.do");
		// The listener must be attached before startManager is called, or OnStart and the result
		// callbacks would have no receiver.
		manager.setManagerListener(new OnWebLoadListener<Map<String, String>>() {
			@Override
			public void OnStart() {
				UiTools.showDialog(VipBindActivity.this);
			}

			@Override
			public void OnError(String error) {
				UiTools.dismissDialog();
				if (error != null) {
					Toast.makeText(VipBindActivity.this, error,
							Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void OnPaserComplete(Map<String, String> t) {
				UiTools.dismissDialog();
				// Only result_code "0000" counts as success and triggers the re-login; any other
				// code shows the server's result_msg; a null map only closes the dialog.
				if (t != null
						&& "0000".equals(t.get("result_code"))) {
					Toast.makeText(VipBindActivity.this, "绑定成功",
							Toast.LENGTH_SHORT).show();
					login();
				} else if (t != null) {
					Toast.makeText(VipBindActivity.this,
							t.get("result_msg"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}
		});
		// The signature covers just the service name and user id, not the card fields sent
		// alongside it.
		String digitalsign = Tools.getDigitalSign(new String[] {
				"servicename=bindcard",
				"user_id=" + Tools.getUserid() });

		List<NameValuePair> paramlist = new ArrayList<NameValuePair>();
		paramlist.add(new BasicNameValuePair("digitalsign",
				digitalsign));
		paramlist.add(new BasicNameValuePair("user_id", Tools.getUserid()));
		paramlist.add(new BasicNameValuePair("vip_name", vip_name));
		paramlist.add(new BasicNameValuePair("card_code", card_code));
		try {
			// If the utf-8 charset were rejected, the exception is only printed and no request is
			// started.
			manager.startManager(new UrlEncodedFormEntity(paramlist, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logs in again with the account and password saved in preferences so that the newly bound
	 * membership is fetched; empty strings are used when nothing is saved.
	 */
	private void login() {
		String account = PreferenceUtils.getInstance().getSettingStr(
				"useraccount", "");
		String pas = PreferenceUtils.getInstance().getSettingStr(
				"userpassword", "");
		String digitalsign = Tools.getDigitalSign(new String[] {
				"mobile=" + account, "password=" + pas,
				"servicename=login" });

		// The credentials travel in the query string: account and password are percent-encoded
		// with Uri.encode, while the signature and IMEI are appended unchanged.
		LoginManager manager = new LoginManager(this, "http://203.0.113.10:21001/ecomapi/clientapi/login.do"
				+ "?digitalsign=" + digitalsign + "&mobile="
				+ Uri.encode(account) + "&password=" + Uri.encode(pas) + "&phone_type=1"
				+ "&imei_code="
				+ Tools.getImei(this));
		manager.setManagerListener(new OnWebLoadListener<Map<String, Object>>() {
			@Override
			public void OnStart() {
				UiTools.showDialog(VipBindActivity.this, "正在查询会员信息..");
			}

			@Override
			public void OnError(String error) {
				UiTools.dismissDialog();
				if (error != null) {
					Toast.makeText(VipBindActivity.this, error,
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}

			@Override
			public void OnPaserComplete(Map<String, Object> t) {
				UiTools.dismissDialog();
				if (t != null) {
					String result_code = t.get("result_code")
							.toString();
					if ("0000".equals(result_code)) {
						// The profile fields are saved as soon as result_code is "0000", before
						// the membership block is checked.
						UserBean bean = (UserBean) t.get("bean");
						// 存储到本地配置文件
						PreferenceUtils.getInstance().SetSettingBoolean(
								"is_login", true);
						PreferenceUtils.getInstance().SetSettingString(
								"user_id", bean.getUser_id());
						PreferenceUtils.getInstance().SetSettingString(
								"user_phone", bean.getUser_phone());
						PreferenceUtils.getInstance().SetSettingString(
								"user_email", bean.getUser_email());
						PreferenceUtils.getInstance().SetSettingString(
								"user_nickname", bean.getUser_name());
						PreferenceUtils.getInstance().SetSettingString(
								"user_headimgurl", bean.getUser_icon());
						PreferenceUtils.getInstance().SetSettingString(
								"user_province", bean.getUser_province());
						PreferenceUtils.getInstance().SetSettingString(
								"user_city", bean.getUser_city());
						PreferenceUtils.getInstance().SetSettingString(
								"user_sex", bean.getUser_sex());
						PreferenceUtils.getInstance().SetSettingString(
								"user_qr_url", bean.getQr_url());
						PreferenceUtils.getInstance().SetSettingString(
								"user_loginname", bean.getUser_loginname());
						PreferenceUtils.getInstance().SetSettingString(
								"user_token", bean.getToken());
						// Membership keys are written, and the screen closes, only when the login
						// response carries membership data; otherwise a failure toast appears and
						// the activity stays open with the profile already saved.
						if (bean.getVipbean() != null) {
							PreferenceUtils.getInstance().SetSettingString(
									"vip_id", bean.getVipbean().getVip_id());
							PreferenceUtils.getInstance().SetSettingInt(
									"vip_level", bean.getVipbean().getVip_level());
							PreferenceUtils
									.getInstance()
									.SetSettingInt("vip_isactive",
											bean.getVipbean().getVip_isactive());
							PreferenceUtils.getInstance().SetSettingInt(
									"score",
									bean.getVipbean().getScore());
							PreferenceUtils.getInstance().SetSettingString(
									"vip_card", bean.getVipbean().getVip_card());
							Intent intent = new Intent();
							// -1 is Activity.RESULT_OK; VipMainActivity compares against this
							// value in onActivityResult.
							VipBindActivity.this.setResult(-1, intent);
							VipBindActivity.this.finish();
						} else {
							Toast.makeText(VipBindActivity.this, "查询失败",
									Toast.LENGTH_SHORT).show();
						}

					} else {
						Toast.makeText(VipBindActivity.this, "查询失败",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		manager.startManager();
	}

	@Override
	public void onClick(View v) {
		if (v == bind) {
			vip_name = vip_name_edittext.getText().toString();
			vip_phone = vip_phone_edittext.getText().toString();
			vip_extid = vip_extid_edittext.getText().toString();
			card_code = card_code_edittext.getText().toString();
			// Name is checked before card number, so with both empty only the name message shows;
			// phone and extid are not validated.
			if (TextUtils.isEmpty(vip_name)) {
				Toast.makeText(this, "会员名不能为空", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(card_code)) {
				Toast.makeText(this, "会员卡号不能为空", Toast.LENGTH_SHORT).show();
			} else {
				bind();
			}
		}
	}
}
