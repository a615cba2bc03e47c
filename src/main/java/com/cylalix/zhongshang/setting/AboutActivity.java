/*
 * Shows the About screen. The app's version name is read from the package manager and appended to
 * the about_version string, and taps on the contact view go to ContactClickListener. The back
 * ripple uses BackRippleListener, and the back key runs finishAct_RightToLeft before finishing.
 */
package com.cylalix.zhongshang.setting;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.widget.BackRippleListener;
import com.cylalix.zhongshang.widget.RippleView;

public class AboutActivity extends BaseActivity {

	private RippleView backRipple;

	private TextView versionView;

	private TextView contactView;

	/**
	 * Returns an empty string when the package lookup fails, so the label then shows only the
	 * about_version text.
	 */
	private String getVersionName() {
		String versionName = "";
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	
	@Override
	public void onBackPressed() {
		// The exit transition helper runs before super.onBackPressed finishes the activity.
		finishAct_RightToLeft();
		super.onBackPressed();
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setTintColor(0xffc62828);
		backRipple = (RippleView) findViewById(R.id.back_lay);
		backRipple.setRippleListener(new BackRippleListener(this));
		versionView = (TextView) findViewById(R.id.version);
		contactView = (TextView) findViewById(R.id.contact);

		versionView
				.setText(AboutActivity.this.getString(R.string.about_version)
						+ getVersionName());

		contactView.setOnClickListener(new ContactClickListener(this));
		
	}
}
