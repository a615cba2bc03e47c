/*
 * Shows the privacy policy by loading an HTML page bundled in the app's assets into a WebView;
 * PrivacyWebViewClient handles the page's navigation.
 */
package com.cylalix.zhongshang.setting;

import android.os.Bundle;
import android.webkit.WebView;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.widget.BackRippleListener;
import com.cylalix.zhongshang.widget.RippleView;

public class PrivacypolicyActivity extends BaseActivity {

	private RippleView backRipple;

	private WebView webView;


	@Override
	public void onBackPressed() {
		// Plays the right-to-left exit before the base class finishes the screen.
		finishAct_RightToLeft();
		super.onBackPressed();
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacypolicy);
		setTintColor(0xffc62828);
		backRipple = (RippleView) findViewById(R.id.back_lay);
		backRipple.setRippleListener(new BackRippleListener(this));
		webView = (WebView) findViewById(R.id.policy_exit);
		// The android_asset path reads from the APK's assets folder, so the page loads without
		// network access.
		webView.loadUrl("file:///android_asset/zs_html.html");
		webView.setWebViewClient(new PrivacyWebViewClient(PrivacypolicyActivity.this));
		
	}
}
