package com.cylalix.zhongshang.more;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cylalix.zhongshang.R;

/**
 * 关于：显示当前版本。
 */
public class AboutActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		ImageButton leftbtn = (ImageButton) findViewById(R.id.leftbtn);
		TextView titlename = (TextView) findViewById(R.id.titlename);
		TextView about = (TextView) findViewById(R.id.about);
		leftbtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});
		titlename.setText("关于");
		about.setText("当前版本：" + getVersionName());
	}

	private String getVersionName()
	{
		String versionName = "";
		try
		{
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = info.versionName;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return versionName;
	}
}
