/*
 * Settings screen offering cache clearing and account logout. On open, a background thread
 * measures the external cache directory recursively and posts the byte count to a Handler, which
 * formats it as KB or MB into cache_size. Clearing deletes the files under that directory and
 * resets the label. Logout, shown only when logged in, blanks the stored credentials and profile
 * preferences. It then returns RESULT_OK so the caller can move to login.
 */
package com.cylalix.zhongshang.more;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.utils.PreferenceUtils;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.views.CommonDialog;

import java.io.File;
import java.text.DecimalFormat;

public class SettingActivity extends Activity implements View.OnClickListener
{
	private ImageButton leftbtn;
	private TextView titlename;
	private LinearLayout clear_cache;
	private TextView cache_size;
	private Button exit;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_main);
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
				SettingActivity.this.finish();
			}
		});
		titlename.setText("设置");

		clear_cache = (LinearLayout) findViewById(R.id.clear_cache);
		clear_cache.setOnClickListener(this);
		cache_size = (TextView) findViewById(R.id.cache_size);
		
		exit = (Button) findViewById(R.id.exit);
		exit.setOnClickListener(this);
		// The logout button is hidden for signed-out users.
		if (!Tools.isLogin()) {
			exit.setVisibility(View.GONE);
		}else {
			exit.setVisibility(View.VISIBLE);
		}

		
		// The recursive size walk does disk I/O, so it runs off the main thread and passes the
		// result to handle (what = 1, key "size") instead of touching the view directly.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// getExternalCacheDir can return null when external storage is unavailable;
				// getDirSize then returns 0, shown as "0KB".
				long size0 = getDirSize(getExternalCacheDir());
				Message msg = new Message();
				msg.what = 1;
				Bundle b = new Bundle();
				b.putLong("size", size0);
				msg.setData(b);
				SettingActivity.this.handle.sendMessage(msg);
			}
		}).start();

	}

	/**
	 * Deletes files at every depth but keeps the directories themselves; results of delete are not
	 * checked.
	 */
	private void clearCache(File dir)
	{
		if (dir != null && dir.isDirectory())
		{
			File[] files = dir.listFiles();
			for (File file : files)
			{
				if (file.isFile())
				{
					file.delete();
				} else if (file.isDirectory())
				{
					clearCache(file);
				}
			}
		}
	}

	/**
	 * Adds file lengths recursively; each subdirectory also adds its own File.length(), which is
	 * not specified for directories, so the total may include a few bytes per folder.
	 */
	public long getDirSize(File dir)
	{
		long dirSize = 0;
		if (dir != null && dir.isDirectory())
		{
			for (File file : dir.listFiles())
			{
				if (file.isFile())
				{
					dirSize += file.length();
				} else if (file.isDirectory())
				{
					dirSize += file.length();
					dirSize += getDirSize(file); // 递归调用继续统计
				}
			}
		}
		return dirSize;
	}
	

	/**
	 * Created with no Looper argument during field setup on the main thread, so handleMessage runs
	 * on the UI thread where cache_size may be updated.
	 */
	Handler handle = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (msg.what == 1)
			{
				Bundle b = msg.getData();
				if (b != null)
				{
					long size = b.getLong("size");
					SettingActivity.this.cache_size.setText(changeSize(size));
				}
			}
		}
	};

	/**
	 * Below 1,048,576 bytes the size is shown in KB, otherwise in MB, with up to two decimals and
	 * no trailing zeros: 1536 gives "1.5KB", 0 gives "0KB", 3,670,016 gives "3.5MB".
	 */
	private String changeSize(long size)
	{
		DecimalFormat df = new DecimalFormat("###.##");
		float temp;
		if (size < 1024 * 1024)
		{
			temp = ((float) size) / 1024;
			return String.valueOf(df.format(new Float(temp).doubleValue())) + "KB";
		} else
		{
			temp = ((float) size) / (1024 * 1024);
			return String.valueOf(df.format(new Float(temp).doubleValue())) + "MB";
		}
	}

	@Override
	public void onClick(View v)
	{
		if(v==exit){
			CommonDialog dialog = new CommonDialog(SettingActivity.this, "提示", "确定退出账号?");
			dialog.setOnLeftClickListenr("确定", new CommonDialog.OnLeftClickListener()
			{
				@Override
				public void OnLeftClick()
				{
					// Logout overwrites every stored login, profile and membership key with an
					// empty string, false or 0 rather than removing it.
					PreferenceUtils.getInstance().SetSettingBoolean("is_login", false);
					PreferenceUtils.getInstance().SetSettingString("userpassword","");
					PreferenceUtils.getInstance().SetSettingBoolean("is_auto_login", false);
					PreferenceUtils.getInstance().SetSettingString("useraccount","");
					PreferenceUtils.getInstance().SetSettingString("user_id","");
					PreferenceUtils.getInstance().SetSettingString("user_phone","");
					PreferenceUtils.getInstance().SetSettingString("user_email","");
					PreferenceUtils.getInstance().SetSettingString("user_nickname","");
					PreferenceUtils.getInstance().SetSettingString("user_headimgurl","");
					PreferenceUtils.getInstance().SetSettingString("user_province","");
					PreferenceUtils.getInstance().SetSettingString("user_city","");
					PreferenceUtils.getInstance().SetSettingString("user_sex","");
					PreferenceUtils.getInstance().SetSettingString("user_qr_url","");
					PreferenceUtils.getInstance().SetSettingString("user_loginname","");
					PreferenceUtils.getInstance().SetSettingString("vip_id","");
					PreferenceUtils.getInstance().SetSettingInt("vip_level",0);
					PreferenceUtils.getInstance().SetSettingInt("vip_isactive",0);
					PreferenceUtils.getInstance().SetSettingInt("score",0);
					PreferenceUtils.getInstance().SetSettingString("user_token","");
					PreferenceUtils.getInstance().SetSettingString("vip_card","");
					// RESULT_OK is what MoreActivity.onActivityResult checks to open login and
					// broadcast the account exit.
					setResult(RESULT_OK, getIntent());
					SettingActivity.this.finish();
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
			
		}else if (v == clear_cache)
		{
			CommonDialog dialog = new CommonDialog(SettingActivity.this, "提示", "确定清空缓存？");
			dialog.setOnLeftClickListenr("确定", new CommonDialog.OnLeftClickListener()
			{
				@Override
				public void OnLeftClick()
				{
					// Runs on the UI thread and sets the label to "0KB" without measuring again,
					// even though empty subdirectories remain.
					clearCache(getExternalCacheDir());
					Toast.makeText(SettingActivity.this, "清理完成", Toast.LENGTH_SHORT).show();
					SettingActivity.this.cache_size.setText("0KB");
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
		}
	}
}
