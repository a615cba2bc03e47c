/*
 * Hub screen of menu rows that open settings, the loading page, feedback, about and the phone
 * dialer, or run an app-update check. The settings screen is opened for a result: when it returns
 * RESULT_OK, this screen opens login, broadcasts "exit_account" and closes. The update check sends
 * a signed request through AppUpdateManager. It compares the returned integer "appVersion" with
 * the installed versionCode and offers an UpdateAppDialog with "appPath" when the server's version
 * is higher.
 */
package com.cylalix.zhongshang.more;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.wicity.core.Log;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.home.LoadingPage;
import com.cylalix.zhongshang.more.manager.AppUpdateManager;
import com.cylalix.zhongshang.setting.AboutActivity;
import com.cylalix.zhongshang.user.LoginActivity;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.views.CommonDialog;
import com.cylalix.zhongshang.views.UpdateAppDialog;

import java.util.Map;

public class MoreActivity extends Activity implements View.OnClickListener
{
	private ImageButton leftbtn;
	private TextView titlename;
	private LinearLayout linearlayout0;// 设置
	/**
	 * Opens LoadingPage with the "flag" extra set to false.
	 */
	private LinearLayout linearlayout1;
	private LinearLayout linearlayout2;// 反馈
	private LinearLayout linearlayout3;// 检查更新
	private LinearLayout linearlayout4;// 关于
	private LinearLayout linearlayout5;//联系我们

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_main);
		initView();
	}

	private void initView()
	{
		leftbtn = (ImageButton) findViewById(R.id.leftbtn);
		titlename = (TextView) findViewById(R.id.titlename);
		leftbtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});
		titlename.setText("更多");

		linearlayout0 = (LinearLayout) findViewById(R.id.linearlayout0);
		linearlayout1 = (LinearLayout) findViewById(R.id.linearlayout1);
		linearlayout2 = (LinearLayout) findViewById(R.id.linearlayout2);
		linearlayout3 = (LinearLayout) findViewById(R.id.linearlayout3);
		linearlayout4 = (LinearLayout) findViewById(R.id.linearlayout4);
		linearlayout5 = (LinearLayout) findViewById(R.id.linearlayout5);

		linearlayout0.setOnClickListener(this);
		linearlayout1.setOnClickListener(this);
		linearlayout2.setOnClickListener(this);
		linearlayout3.setOnClickListener(this);
		linearlayout4.setOnClickListener(this);
		linearlayout5.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// Rows are matched by object identity against the fields set in initView.
		if (v == linearlayout0)
		{
			Intent intent = new Intent(this, SettingActivity.class);
			// Started for a result (request code 0) so that onActivityResult can react when
			// SettingActivity logs the user out.
			startActivityForResult(intent, 0);
		} else if (v == linearlayout1)
		{
			Intent intent = new Intent(this, LoadingPage.class);
			intent.putExtra("flag", false);
			startActivity(intent);
		} else if (v == linearlayout2)
		{
			Intent intent = new Intent(MoreActivity.this, FeedBackActivity.class);
			startActivity(intent);
		} else if (v == linearlayout3)
		{
			checkUpdate();// 检查更新
		} else if (v == linearlayout4)
		{
			Intent intent = new Intent(MoreActivity.this, AboutActivity.class);
			startActivity(intent);
		} else if (v == linearlayout5)
		{
			final Intent intent = new Intent();
			// ACTION_DIAL only opens the dialer with the number filled in; the user still has to
			// press call.
			intent.setAction("android.intent.action.DIAL");
			intent.setData(Uri.parse("tel:000-12345678"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK, which SettingActivity sets after clearing the stored account;
		// requestCode is not checked, but only the settings screen is started for a result here.
		if (resultCode == -1)
		{
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			
			Intent intent0 = new Intent();
			// The "exit_account" broadcast is sent before this screen finishes, so registered
			// receivers can react to the logout.
			intent0.setAction("exit_account");
			sendBroadcast(intent0);
			finish();
		}
	}

	private void checkUpdate()
	{
		// 拼接服务器的请求的url
		String servicename = "updateinfo";
		String phone_type = "1";
		String app_type = "1";
		String imei_code = Tools.getImei(this);
		// Only servicename is signed; phone_type, app_type and imei_code are appended unsigned and
		// unencoded.
		String digitalsign = Tools.getDigitalSign(new String[] { "servicename=" + servicename });

		String urlStr = "http://203.0.113.38:21001/ecomapi/clientapi/updateinfo.do?";
		urlStr = urlStr + "digitalsign=" + digitalsign;

		urlStr = urlStr + "&phone_type=" + phone_type;
		urlStr = urlStr + "&app_type=" + app_type;
		urlStr = urlStr + "&imei_code=" + imei_code;

		Log.d("yubo", "应用更新的请求url=" + urlStr);
		AppUpdateManager manager = new AppUpdateManager(MoreActivity.this, urlStr);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String, String>>()
		{
			@Override
			public void OnStart()
			{
				UiTools.showDialog(MoreActivity.this);
			}

			@Override
			public void OnCancel()
			{
				UiTools.dismissDialog();
			}

			@Override
			public void OnError(String error)
			{
				UiTools.dismissDialog();
				if (!TextUtils.isEmpty(error))
				{
					Toast.makeText(MoreActivity.this, error, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void OnPaserComplete(Map<String, String> t)
			{
				UiTools.dismissDialog();
				if (t != null)
				{
					Log.d("yubo", "应用更新返回结果如下：");
					String appVersion = t.get("appVersion");
					String s = t.get("appVersionName");
					String appInfo = t.get("appInfo");
					final String appPath = t.get("appPath");
					// The literal string "null" is screened out along with empty values, so such a
					// reply leads to neither a prompt nor a toast.
					if (!TextUtils.isEmpty(appVersion) && !"null".equals(appVersion))
					{
						// Integer comparison: with a server value of "12" and an installed
						// versionCode of 10 the prompt appears, and with an installed 12 (or
						// higher) the "already latest" toast shows.
						int lasteast_version = Integer.parseInt(appVersion);
						int current_version = getVersionCode();
						if (current_version < lasteast_version)
						{
							CommonDialog dialog = new CommonDialog(MoreActivity.this, "提示", "发现新版本,是否立即更新?", appInfo);
							dialog.setOnLeftClickListenr("确定", new CommonDialog.OnLeftClickListener()
							{
								@Override
								public void OnLeftClick()
								{
									// The confirm button hands the download path from the reply to
									// UpdateAppDialog.
									UpdateAppDialog dialog = new UpdateAppDialog(MoreActivity.this, appPath);
									dialog.show();
								}
							});

							dialog.setOnRightClickListener("取消", new CommonDialog.OnRightClickListener()
							{
								@Override
								public void OnRightClick()
								{

								}
							});
							dialog.show();
						} else
						{
							Toast.makeText(MoreActivity.this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
		manager.startManager();
	}

	/**
	 * Returns 0 when the package lookup fails, so any positive server version would then count as
	 * newer.
	 */
	private int getVersionCode()
	{
		int i = 0;
		try
		{
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			i = info.versionCode;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return i;
	}
}
