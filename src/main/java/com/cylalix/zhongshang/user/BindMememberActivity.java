/*
 * Binds a membership card given as three code parts plus a card name and an ID card number. On
 * start it fills the code from a "vipbean" intent extra if one is present. It then asks the router
 * whether the stored phone is a member ("vip.phoneisvip", type "2"), with the reply going to
 * BindVipPhoneCallback. Watchers on each field feed the package-private fields, and
 * updateSubmitState enables submit only when the parts are exactly 4, 4 and 3 characters and name
 * and ID are non-empty. submitBind joins the parts into cardCode and sends "bing.card".
 */
package com.cylalix.zhongshang.user;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import com.cylalix.zhongshang.utils.RequestHelper;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.home.request.CardBindRequest;
import com.cylalix.zhongshang.user.bean.VipBean;
import com.cylalix.zhongshang.user.request.BindMemberRequest;
import com.cylalix.zhongshang.utils.Prefs;
import com.cylalix.zhongshang.utils.UserSession;
import com.cylalix.zhongshang.widget.BackRippleListener;
import com.cylalix.zhongshang.widget.RippleView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public class BindMememberActivity extends BaseActivity {

	private EditText part1Edit;
	private EditText idCardEdit;
	EditText part2Edit;
	EditText part3Edit;
	EditText cardNameEdit;
	String part1;
	String part2;
	String part3;
	String idCard;
	String cardCode;
	String cardName;
	private Button submitButton;
	private VipBean vipBean;
	private RippleView rippleBack;
	private LinearLayout rootLayout;

	/**
	 * The phone is read from Prefs under "user_phone", defaulting to "" when unset. Returns null
	 * if the encoding throws.
	 */
	private HttpEntity buildVipEntity() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// 业务参数
		params.add(RequestHelper.field("userphone", Prefs.getInstance().getString("user_phone", "")));
		params.add(RequestHelper.field("type", "2"));
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(RequestHelper.addCommand(params, "vip.phoneisvip", this),
					"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return entity;
	}

	/**
	 * Splits the card code into characters 0-3, 4-7 and 8-10, e.g. "12345678901" gives "1234",
	 * "5678" and "901". A code shorter than 11 characters makes substring throw, and characters
	 * past the eleventh are dropped. A null bean changes nothing. The fields are set directly, not
	 * only through the edits, because when onCreate calls this the watchers are not yet attached.
	 */
	final void fillFromVip(VipBean vipb) {
		if (vipb != null) {
			String part1 = vipb.getCardCode().substring(0, 4);
			String part2 = vipb.getCardCode().substring(4, 8);
			String part3 = vipb.getCardCode().substring(8, 11);
			part1Edit.setText(part1);
			part2Edit.setText(part2);
			part3Edit.setText(part3);
			this.part1 = part1;
			this.part2 = part2;
			this.part3 = part3;
			cardNameEdit.requestFocus();
			updateSubmitState();
		}
	}

	@SuppressLint("ResourceAsColor")
	final void updateSubmitState() {
		// Example: parts "1234", "5678" and "90" fail because part3 has length 2, so the button
		// stays disabled.
		if (TextUtils.isEmpty(part1) || part1.length() != 4 || TextUtils.isEmpty(part2)
				|| part2.length() != 4 || TextUtils.isEmpty(part3) || part3.length() != 3
				|| TextUtils.isEmpty(cardName) || TextUtils.isEmpty(idCard)) {
			submitButton.setBackgroundResource(R.drawable.btn_disabled_bg);
			submitButton.setEnabled(false);
			submitButton.setTextColor(Color.LTGRAY);
		} else {
			submitButton.setBackgroundResource(R.drawable.btn_enabled_bg);
			submitButton.setEnabled(true);
			submitButton.setTextColor(Color.WHITE);
		}
	}

	final HttpEntity buildBindEntity() {
		// Because the button is enabled only for parts of 4, 4 and 3 characters, a submit through
		// it gives an 11-character cardCode, which is also kept in the field.
		cardCode = part1 + part2 + part3;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// 业务参数
		params.add(RequestHelper.field("cardname", cardName));
		params.add(RequestHelper.field("cardcode", cardCode));
		params.add(RequestHelper.field("idCard", idCard));
		params.add(RequestHelper.field("sessionId", UserSession.getInstance(this).getSessionId()));
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(RequestHelper.addCommand(params, "bing.card",
					this), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		RequestHelper.log("params:" + params);
		return entity;
	}

	// 提交会员卡绑定
	static void submitBind(BindMememberActivity activity) {
		// The body is built at call time from the current fields, and BindmemberCallback handles
		// the reply.
		CardBindRequest request = new CardBindRequest(activity,
				"http://203.0.113.10/ecom_interface/router");
		request.setCallback(new BindmemberCallback(activity));
		request.execute(activity.buildBindEntity());
	}

	@Override
	public void onBackPressed() {
		finishAct_RightToLeft();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_memember);

		// If the extra is absent this is null, and fillFromVip then leaves the form empty.
		vipBean = (VipBean) getIntent().getSerializableExtra("vipbean");

		setTintColor(0xFFC62828);

		rippleBack = (RippleView) findViewById(R.id.rippleBack);
		rippleBack.setRippleListener(new BackRippleListener(this));

		rootLayout = (LinearLayout) findViewById(R.id.rootLayout);
		rootLayout.setOnTouchListener(new HideInputTouchListener(this));

		submitButton = (Button) findViewById(R.id.bindButton);
		submitButton.setEnabled(false);
		cardNameEdit = (EditText) findViewById(R.id.cardName);
		part1Edit = (EditText) findViewById(R.id.part1Edit);
		part2Edit = (EditText) findViewById(R.id.part2Edit);
		part3Edit = (EditText) findViewById(R.id.part3Edit);
		idCardEdit = (EditText) findViewById(R.id.idCardEdit);

		// This must come after the views are bound, since it writes to the edits, and before the
		// watchers are attached.
		fillFromVip(vipBean);

		part1Edit.addTextChangedListener(new CardPart1Watcher(this));

		part2Edit.addTextChangedListener(new CardPart2Watcher(this));

		part3Edit.addTextChangedListener(new CardPart3Watcher(this));

		cardNameEdit.addTextChangedListener(new BindCardNameWatcher(this));

		idCardEdit.addTextChangedListener(new BindIdCardWatcher(this));

		submitButton.setOnClickListener(new BindMemberSubmitListener(this));

		// 查询当前手机号是否为会员
		BindMemberRequest request = new BindMemberRequest(BindMememberActivity.this,
				"http://203.0.113.10/ecom_interface/router");
		request.setCallback(new BindVipPhoneCallback(this));
		request.execute(buildVipEntity());
	}

}
