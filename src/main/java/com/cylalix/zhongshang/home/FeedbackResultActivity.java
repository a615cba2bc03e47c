/*
 * Shows the confirmation screen after feedback is sent; back is handled by BackRippleListener and
 * the done button by DoneClickListener.
 */
package com.cylalix.zhongshang.home;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.widget.BackRippleListener;
import com.cylalix.zhongshang.widget.RippleView;

public class FeedbackResultActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private RippleView rippleView;
	private Button doneButton;
	private View navigationBar;

	public FeedbackResultActivity() {
	}

	@Override
	public void onBackPressed() {
		// BaseActivity's finishAct_RightToLeft runs before the default back handling closes the
		// activity.
		finishAct_RightToLeft();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_ok);
		rippleView = (RippleView) findViewById(R.id.header_ripple);
		rippleView.setRippleListener(new BackRippleListener(this));
		// An alpha of 0x19 out of 0xff makes the tint about 10% opaque.
		setTintColor(0x19000000);// 透明度+rgb

		// On API 19 and above, the navigation_bar view takes its height from getNavigationHeight;
		// below that, its layout size is left as it is.
		if (Build.VERSION.SDK_INT >= 19) { // android 4.4
			navigationBar = findViewById(R.id.navigation_bar);
			int height = getNavigationHeight(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, height);

			navigationBar.setLayoutParams(params);
		}

		doneButton = (Button) findViewById(R.id.done_button);
		doneButton.setOnClickListener(new DoneClickListener(this));
	}

}
