/*
 * Collects a name and an ID card number to apply for a membership card, and keeps submit disabled
 * until both are filled. The fields are package-private and the helpers are static and take the
 * activity, so the separate watcher and listener classes in this package can read and change its
 * state. submitApplication builds the body when it is called, so it sends whatever vipName and
 * vipIdCard hold at that moment, together with the session's phone and session id, under the
 * "vip.applyvipcard" command.
 */
package com.cylalix.zhongshang.user;

import android.graphics.Color;
import android.os.Bundle;
import com.cylalix.zhongshang.utils.RequestHelper;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.user.request.ApplyVipRequest;
import com.cylalix.zhongshang.utils.UserSession;
import com.cylalix.zhongshang.widget.BackRippleListener;
import com.cylalix.zhongshang.widget.RippleView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public class ApplyForVipActivity extends BaseActivity {

	private RippleView rippleBack;
	private EditText nameEdit;
	private EditText idCardEdit;
	String vipName;
	String vipIdCard;
	Button submitButton;
	private LinearLayout rootLayout;

	/**
	 * The phone comes from the session's user info. vipName and vipIdCard are sent as last stored.
	 * Returns null if the UTF-8 encoding throws.
	 */
	final HttpEntity buildEntity() {
		UserSession.getInstance(this).getUserInfo().getUserId();
		String userPhone = UserSession.getInstance(this).getUserInfo().getPhone();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// 业务参数
		params.add(RequestHelper.field("user_phone", userPhone));
		params.add(RequestHelper.field("vip_name", vipName));
		params.add(RequestHelper.field("vip_idcard", vipIdCard));
		params.add(RequestHelper.field("sessionId", UserSession.getInstance(this).getSessionId()));
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(RequestHelper.addCommand(params,
					"vip.applyvipcard", this), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return entity;
	}

	// 提交会员申请
	static void submitApplication(ApplyForVipActivity activity) {
		ApplyVipRequest request = new ApplyVipRequest(activity,
				"http://203.0.113.10/ecom_interface/router");
		request.setCallback(new FinishCallback(activity));
		request.execute(activity.buildEntity());
	}

	// 姓名和身份证号都已填写时才可提交
	static void updateSubmitState(ApplyForVipActivity activity) {
		// TextUtils.isEmpty treats both null and "" as empty, so a value of only spaces, e.g. "
		// ", counts as filled.
		if (!TextUtils.isEmpty(activity.vipName) && !TextUtils.isEmpty(activity.vipIdCard)) {
			activity.submitButton.setBackgroundResource(R.drawable.btn_enabled_bg);
			activity.submitButton.setEnabled(true);
			activity.submitButton.setTextColor(Color.WHITE);
		} else {
			activity.submitButton.setBackgroundResource(R.drawable.btn_disabled_bg);
			activity.submitButton.setEnabled(false);
			activity.submitButton.setTextColor(Color.LTGRAY);
		}
	}

	@Override
	public void onBackPressed() {
		finishAct_RightToLeft();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_vip);

		rootLayout = (LinearLayout) findViewById(R.id.rootLayout);
		// Touches on the root layout go to HideInputTouchListener, so taps outside the fields are
		// handled there.
		rootLayout.setOnTouchListener(new HideInputTouchListener(this));

		RequestHelper.log("******userId****" + UserSession.getInstance(this).getUserInfo().getUserId());

		setTintColor(0xFFC62828);

		rippleBack = (RippleView) findViewById(R.id.rippleBack);
		rippleBack.setRippleListener(new BackRippleListener(this));

		nameEdit = (EditText) findViewById(R.id.cardName);
		idCardEdit = (EditText) findViewById(R.id.idCardEdit);
		submitButton = (Button) findViewById(R.id.applyButton);

		// The initial disabled state sets only the enabled flag and a text colour of RGB
		// 211,211,211. It does not set the disabled background that updateSubmitState applies.
		submitButton.setEnabled(false);
		int color = Color.argb(255, 211, 211, 211);
		submitButton.setTextColor(color);

		submitButton.setOnClickListener(new ApplyForVipSubmitListener(this));

		nameEdit.addTextChangedListener(new VipNameWatcher(this));

		idCardEdit.addTextChangedListener(new VipIdCardWatcher(this));

	}

}
