/*
 * Settings screen that toggles push delivery, checks for an upgrade, opens About and opens the
 * dialer. The push checkbox state is kept in Prefs under push_checked, defaulting to true. Each
 * change registers or unregisters with the push SDK and then saves the new value. The listener is
 * attached before the saved state is applied in onCreate, so restoring a state that differs from
 * the layout's initial one also runs that path.
 */
package com.cylalix.zhongshang.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.tencent.android.tpush.XGPushManager;
import com.cylalix.base.util.http.FileDownloader;
import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.utils.Prefs;
import com.cylalix.zhongshang.utils.UserSession;
import com.cylalix.zhongshang.widget.BackRippleListener;
import com.cylalix.zhongshang.widget.RippleView;

public class SettingMain extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private LinearLayout upgradeLayout;

	private LinearLayout aboutLayout;

	private LinearLayout callLayout;

	private RippleView backRipple;

	private CheckBox pushCheckBox;

	/**
	 * Returns 0 if the package lookup fails.
	 */
	final int getVersionCode() {
		int versionCode = 0;
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	@Override
	public void onBackPressed() {
		finishAct_RightToLeft();
		super.onBackPressed();
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// 开启推送：已登录则带上账号注册
			if (UserSession.getInstance(this) != null) {
				XGPushManager.registerPush(getApplicationContext(), UserSession.getInstance(this)
						.getUser().getAccount());
			} else {
				XGPushManager.registerPush(getApplicationContext());
			}
		} else {
			// 关闭推送
			XGPushManager.unregisterPush(this);
		}
		// The value is saved right after the calls above, without waiting for any registration
		// result.
		Prefs.getInstance().putBoolean("push_checked", isChecked);
	}

	@Override
	public void onClick(View v) {
		if (v == upgradeLayout) {
			// 检查更新
			FileDownloader dw = new FileDownloader();
			// Uses a timeout of 30000 and a retry count of 0, and the response goes to an
			// UpgradeCallback that holds this activity.
			dw.setTimeout(30000);
			dw.setRetryCount(0);
			dw.download(
					"http://203.0.113.10:21007/clientupload/api/ver.do?cod=YOUR_APP_CODE&os=1",
					new UpgradeCallback(this));
		} else if (v == aboutLayout) {
			// 关于
			startAct_LeftToRight(AboutActivity.class, null);
		} else if (v == callLayout) {
			// 呼叫
			Intent it = new Intent();
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call.
			it.setAction(Intent.ACTION_DIAL);
			it.setData(Uri.parse("tel:55500100"));
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(it);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_main);
		setTintColor(0xffc62828);

		upgradeLayout = (LinearLayout) findViewById(R.id.upgrade_lay);
		aboutLayout = (LinearLayout) findViewById(R.id.about_lay);
		callLayout = (LinearLayout) findViewById(R.id.call_lay);

		upgradeLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		callLayout.setOnClickListener(this);

		backRipple = (RippleView) findViewById(R.id.back_lay);
		backRipple.setRippleListener(new BackRippleListener(this));

		pushCheckBox = (CheckBox) findViewById(R.id.push_checkbox);
		pushCheckBox.setOnCheckedChangeListener(this);
		// Push defaults to enabled when nothing is saved. For example, if the layout starts
		// unchecked and the saved value is true, setChecked fires onCheckedChanged, which
		// registers push and writes true again.
		boolean checked = Prefs.getInstance().getBoolean("push_checked", true);
		pushCheckBox.setChecked(checked);
	}
}
