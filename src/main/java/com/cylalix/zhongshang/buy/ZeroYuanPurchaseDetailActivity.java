/*
 * Shows a titled screen with a back button that vibrates and shows a short toast each time a
 * PhoneShakeListener built for this activity reports a shake. The listener is created in onCreate
 * and stopped in onDestroy.
 */
package com.cylalix.zhongshang.buy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.listener.PhoneShakeListener;

public class ZeroYuanPurchaseDetailActivity extends Activity implements
		android.view.View.OnClickListener {
	
	private ImageButton leftBtn;
	
	private TextView title;
	
	private Vibrator vibrator;
	
	private PhoneShakeListener shakeListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zero_yuan_purchase_detail);
		initView();
		initShakeListener();
	}
	
	private void initView() {
		leftBtn = (ImageButton) findViewById(R.id.leftbtn);
		leftBtn.setOnClickListener(this);
		title = (TextView) findViewById(R.id.titlename);
		title.setText("摇一摇 iPhone6 免费摇到手");
	}
	
	/**
	 * The vibrator is fetched before the callback is attached, so it is already set when onShake
	 * calls startVibrator.
	 */
	private void initShakeListener() {
		vibrator = (Vibrator) getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		shakeListener = new PhoneShakeListener(this);
		shakeListener.setOnShakeListener(new PhoneShakeListener.OnShakeListener() {
			
			@Override
			public void onShake() {
		        startVibrator();
		        Toast.makeText(ZeroYuanPurchaseDetailActivity.this, "shake", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	//实现vibrator函数    
	private void startVibrator() {
		// Android's vibrate(long) takes milliseconds, so each shake buzzes for half a second.
		vibrator.vibrate(500);
	}    
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		shakeListener.stop();
	}

	@Override
	public void onClick(View v) {
		if (v == leftBtn) {
			finish();
		}
		
	}

}
