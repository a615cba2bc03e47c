/*
 * Shows a card holder's card number, name, ID number, phone and login phone, all taken from intent
 * extras, and offers two actions. Logout opens a confirm dialog whose buttons are handled by
 * separate listener classes. Submit sends a card-binding request to the router endpoint, with
 * "isContinue" set to true. buildEntity reads the fields that onCreate fills from the intent, so
 * it only gives real values after onCreate has run.
 */
package com.cylalix.zhongshang.user;

import android.os.Bundle;
import com.cylalix.zhongshang.utils.RequestHelper;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.home.request.CardBindRequest;
import com.cylalix.zhongshang.utils.ConfirmDialog;
import com.cylalix.zhongshang.utils.UserSession;
import com.cylalix.zhongshang.widget.BackRippleListener;
import com.cylalix.zhongshang.widget.RippleView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public class ApplyForModifyInfoActivity extends BaseActivity implements OnClickListener {

	private RippleView rippleBack;
	private TextView cardNumText;
	private TextView cardNameText;
	private TextView idNumText;
	private TextView phoneText;
	private TextView loginPhoneText;
	private Button submitButton;
	
	private Button logoutButton;
	
	
	private String phoneNum;
	private String cardNum;
	private String idNum;
	private String cardName;
	private String loginPhoneNum;

	/**
	 * Builds the form body from the intent values and the session id, tagged with the "bing.card"
	 * command by RequestHelper.addCommand and URL-encoded as UTF-8. If the encoding throws, the
	 * entity stays null and null is returned.
	 */
	private HttpEntity buildEntity() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// 业务参数
		params.add(RequestHelper.field("cardname", cardName));
		params.add(RequestHelper.field("cardcode", cardNum));
		params.add(RequestHelper.field("idCard", idNum));
		// Unlike the bind body built in BindMememberActivity, this one also sends isContinue as
		// "true".
		params.add(RequestHelper.field("isContinue", "true"));
		params.add(RequestHelper.field("sessionId", UserSession.getInstance(this).getSessionId()));
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(RequestHelper.addCommand(params,
					"bing.card", this), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		RequestHelper.log("params:" + params);
		return entity;
	}

	@Override
	public void onBackPressed() {
		finishAct_RightToLeft();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_modify_info);

		// Any extra missing from the intent leaves its field null. The display step below shows a
		// null as empty text, but buildEntity passes it on unchanged.
		phoneNum = getIntent().getStringExtra("phoneNum");
		cardName = getIntent().getStringExtra("cardName");
		cardNum = getIntent().getStringExtra("cardNum");
		idNum = getIntent().getStringExtra("idNum");
		loginPhoneNum = getIntent().getStringExtra("loginPhoneNum");

		setTintColor(0xFFC62828);

		rippleBack = (RippleView) findViewById(R.id.rippleBack);
		rippleBack.setRippleListener(new BackRippleListener(this));

		cardNumText = (TextView) findViewById(R.id.cardNumText);
		cardNameText = (TextView) findViewById(R.id.cardName);
		idNumText = (TextView) findViewById(R.id.idNumText);
		phoneText = (TextView) findViewById(R.id.phoneText);
		loginPhoneText = (TextView) findViewById(R.id.loginPhoneText);
		submitButton = (Button) findViewById(R.id.submitButton);

		logoutButton = (Button) findViewById(R.id.logoutButton);
		
		submitButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);

		// The null checks keep formatPhone and formatIdCard from receiving null. Card number and
		// name are shown unformatted.
		phoneText.setText(phoneNum == null ? "" : UserSession.formatPhone(phoneNum));
		loginPhoneText.setText(loginPhoneNum == null ? "" : UserSession.formatPhone(loginPhoneNum));
		cardNumText.setText(cardNum == null ? "" : cardNum);
		cardNameText.setText(cardName == null ? "" : cardName);
		idNumText.setText(idNum == null ? "" : UserSession.formatIdCard(idNum));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.logoutButton: {
			// Tapping logout does not log out at once: it only opens the dialog, and the real work
			// runs in ConfirmLogoutListener.
			ConfirmDialog dialog = new ConfirmDialog(this, "提示", "确定退出账号?");
			dialog.addButton("确定", new ConfirmLogoutListener(this));
			dialog.addButton("取消", new CancelLogoutListener(this));
			dialog.show();
		}
			break;
		case R.id.submitButton: {
			// Each tap creates and runs a fresh request with a newly built body, and
			// ModifyBindCallback handles the reply.
			CardBindRequest request = new CardBindRequest(this, "http://203.0.113.10/ecom_interface/router");
			request.setCallback(new ModifyBindCallback(this));
			request.execute(buildEntity());
		}
			break;
		default:
			break;
		}
	}

}
