/*
 * Keeps one process-wide loading dialog in a static field and shows or hides it. All three methods
 * synchronize on the class, so calls from different threads don't interleave on the field.
 * showDialog with a message always replaces any visible dialog, while the no-message showDialog
 * reuses the stored one.
 */
package com.cylalix.zhongshang.utils;

import android.app.Dialog;
import android.content.Context;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.views.LoadingDialog;

public class UiTools {
	private static Dialog mProgressDialog;
	/**
	 * 显示进度条
	 */
	public synchronized static void showDialog(Context context, String msg) {
		// Dismisses the visible dialog first so two never stack.
		dismissDialog();
		LoadingDialog mPsnInfoLoadProgressDialog = new LoadingDialog(context, R.style.loading_dialog);
		mPsnInfoLoadProgressDialog.setMsg(msg);
		mProgressDialog = mPsnInfoLoadProgressDialog;
		if (mProgressDialog != null) {
			mProgressDialog.show();
		}
	}
	

	public synchronized static void showDialog(Context context){
		
			if (context!=null) {
				 // A dialog left in the field by a dismissDialog call that found it hidden is
				 // reused here, still bound to the context it was built with.
				 if (mProgressDialog == null) {
					LoadingDialog mPsnInfoLoadProgressDialog = new LoadingDialog(
							context, R.style.loading_dialog);
					mPsnInfoLoadProgressDialog.setMsg("亲,奋力加载中...");
					mProgressDialog = mPsnInfoLoadProgressDialog;
				}
				if (!mProgressDialog.isShowing()) {
					try {
						mProgressDialog.show();
					} catch (Exception e) {
						// 旧对话框无法显示时重新创建
						LoadingDialog mPsnInfoLoadProgressDialog = new LoadingDialog(
								context, R.style.loading_dialog);
						mPsnInfoLoadProgressDialog.setMsg("亲,奋力加载中...");
						mProgressDialog = mPsnInfoLoadProgressDialog;
						mProgressDialog.show();
					}
					
				}
			
		}
	}
	
	public synchronized static void dismissDialog(){
		
		   // The field is cleared only after a showing dialog is dismissed without error; a hidden
		   // dialog stays stored for reuse.
		   if (mProgressDialog != null && mProgressDialog.isShowing()) {
			try {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			
		  }
		
	}
	
	
}
