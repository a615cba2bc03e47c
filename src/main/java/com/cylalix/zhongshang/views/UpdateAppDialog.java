/*
 * Downloads an update APK from the given URL into a new timestamped file in a folder on external
 * storage, showing the percentage as it goes. The constructor builds the window, wires the cancel
 * button, configures FinalHttp with a 30-second timeout and no retries, creates the file, and
 * starts the download at once. On success the installer is launched only if the archive's
 * signatures equal those of the installed app; otherwise the file is deleted.
 */
package com.cylalix.zhongshang.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylalix.wicity.core.afinal.FinalHttp;
import com.cylalix.wicity.core.afinal.http.AjaxCallBack;
import com.cylalix.wicity.core.afinal.http.HttpHandler;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.utils.DebugTools;

import java.io.File;
import java.util.Arrays;

public class UpdateAppDialog extends Dialog{
	private Context mContext;
	private View contentview;
	private ProgressBar pb;
	private TextView persent;
	private Button cancel_btn;
	private FinalHttp mFinalHttp;
	private String url;
	private String filepath;
	private HttpHandler handler;

	public UpdateAppDialog(Context context ,String downloadurl) {
		this(context, R.style.loading_dialog);
		// initView has to follow the chained constructor, because contentview is inflated there.
		initView();
		url = downloadurl;
		mFinalHttp = new FinalHttp();
		mFinalHttp.configTimeout(30000);
		mFinalHttp.configRequestExecutionRetryCount(0);
		File file = new File(Environment.getExternalStorageDirectory()+"/zhongshang");
		// mkdir creates only this one directory level.
		if(!file.exists())
			file.mkdir();
		// The file name is a millisecond timestamp, so each update writes a fresh file. filepath
		// is set only when the file was newly created, and any exception is ignored, which means
		// the download never starts and only the dialog remains.
		File file1 = new File(file , System.currentTimeMillis()+".apk" );
		try {
			if(!file1.exists()){
				file1.createNewFile();
				filepath = file1.getAbsolutePath();
			}
		} catch (Exception e) {
		}
		if(filepath != null)
			download();
	}
	
	public UpdateAppDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		contentview = LayoutInflater.from(context).inflate(R.layout.updateapp_dialog, null);
		setContentView(contentview);
		Window dialogWindow = getWindow();
        // The context must be an Activity for this cast, and the window width is set to 90% of the
        // screen width.
        WindowManager m = ((Activity)context).getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9                 
        dialogWindow.setAttributes(p);
        // The back key cannot close the dialog, so only the cancel button or a finished download
        // dismisses it.
        setCancelable(false);
	}
	
	private void initView() {
		pb = (ProgressBar) contentview.findViewById(R.id.pb);
		pb.setMax(100);
		persent = (TextView) contentview.findViewById(R.id.persent);
		cancel_btn = (Button) contentview.findViewById(R.id.cancel);
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				// handler stays null when the download was never started.
				if(handler!=null)
					handler.stop();
			}
		});
	}

	
	private void download(){
		handler = mFinalHttp.download(url, filepath,new AjaxCallBack<File>() {

			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
				// Multiplying before dividing keeps the whole-number percentage exact. For
				// example, 500,000 of 2,000,000 bytes gives 50.
				long per = (current*100)/count;
				int per0 = (int) per;
				DebugTools.showLogE("per", ""+per);
				pb.setProgress(per0);
				persent.setText(per+"%");
			}
			
			@Override
			public AjaxCallBack<File> progress(boolean progress, int rate) {
				return super.progress(progress, rate);
			}
			
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				DebugTools.showLogE("Throwable", t.getMessage());
			}
			
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			public void onSuccess(File t) {
				super.onSuccess(t);
				// The dialog closes before the check, so a signature mismatch ends with the file
				// deleted and only a log line.
				dismiss();
				if(t!=null){
					if(!hasSameSignature(t)){
						DebugTools.showLogE("UpdateAppDialog", "apk signature mismatch");
						t.delete();
						return;
					}
					Intent intent = new Intent(Intent.ACTION_VIEW);  
					intent.setDataAndType(Uri.parse("file://" + t.getPath()), "application/vnd.android.package-archive");  
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
					mContext.startActivity(intent);
				}
			}

		});
	}
	
	/**
	 * Compares the archive's and the installed app's signature arrays element by element, in
	 * order. Missing archive info, no signatures, or any exception returns false.
	 */
	private boolean hasSameSignature(File apk){
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			if(archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null)
				return false;
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			return false;
		}
	}
	
}
