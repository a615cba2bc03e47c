/*
 * Redeems a coupon exchange code that the user types or obtains through the scan button. A scan
 * result comes back through onActivityResult and is written into the code field. A submit sends
 * "coupon.exchangecode" with the session user's id and phone and the given code, and the reply
 * goes to CouponExchangeCallback. showResultDialog gives the listener and callback classes a
 * one-button dialog for reporting the outcome.
 */
package com.cylalix.zhongshang.user;

import android.content.Intent;
import android.os.Bundle;
import com.cylalix.zhongshang.utils.RequestHelper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.user.request.CouponExchangeRequest;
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

public class CounponExchangeActivity extends BaseActivity {

	EditText codeEdit;
	Button submitButton;
	private RippleView rippleBack;
	private ImageButton scanButton;

	/**
	 * The code is passed in rather than read from codeEdit, so the caller decides which text is
	 * sent. Returns null if the encoding throws.
	 */
	final HttpEntity buildExchangeEntity(String code) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// 业务参数
		params.add(RequestHelper.field("userId", UserSession.getInstance(this).getUserInfo().getUserId()));
		params.add(RequestHelper.field("userPhone", UserSession.getInstance(this).getUserInfo().getPhone()));
		params.add(RequestHelper.field("code", code));
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(RequestHelper.addCommand(params,
					"coupon.exchangecode", this), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return entity;
	}

	// 提交兑换码
	static void requestExchange(CounponExchangeActivity activity, String code) {
		CouponExchangeRequest request = new CouponExchangeRequest(activity,
				"http://203.0.113.10/ecom_interface/router");
		request.setCallback(new CouponExchangeCallback(activity));
		request.execute(activity.buildExchangeEntity(code));
	}

	// 弹出兑换结果提示
	static void showResultDialog(CounponExchangeActivity activity, String message) {
		// The dialog has a single "确定" button, handled by ExchangeResultConfirmListener.
		ConfirmDialog dialog = new ConfirmDialog(activity, "提示", message);
		dialog.addButton("确定", new ExchangeResultConfirmListener(activity));
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked, so any OK result that carries data fills the field. The
		// "result" extra holds the scanned text despite the local name userId.
		if (resultCode == RESULT_OK && data != null) {
			String userId = data.getStringExtra("result");
			// Setting the text also fires CouponCodeWatcher, which is attached in onCreate.
			codeEdit.setText(userId);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_counpon_exchange);

		setTintColor(0xFFC62828);

		rippleBack = (RippleView) findViewById(R.id.rippleBack);
		rippleBack.setRippleListener(new BackRippleListener(this));

		codeEdit = (EditText) findViewById(R.id.codeEdit);
		scanButton = (ImageButton) findViewById(R.id.scanButton);
		submitButton = (Button) findViewById(R.id.exchangeButton);

		scanButton.setOnClickListener(new CouponScanClickListener(this));

		submitButton.setOnClickListener(new CouponExchangeClickListener(this));

		codeEdit.addTextChangedListener(new CouponCodeWatcher(this));
	}

}
