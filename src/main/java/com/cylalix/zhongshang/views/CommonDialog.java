/*
 * A two-button confirmation dialog on a fixed layout with a title, a message and an optional info
 * line, sized to 90% of the screen width. The title/message constructors fill in the texts and
 * wire the buttons, and callers then use the two setters to set labels and callbacks. Either
 * button runs its callback, if one is set, and then dismisses.
 */
package com.cylalix.zhongshang.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.cylalix.zhongshang.R;

public class CommonDialog extends Dialog {
	private String mtitle,message,info;
	private TextView titleview,messageview,info_text;
	private Context mContext;
	private Button ok_btn ,cancel_btn ;
	private View contentview;
	private OnLeftClickListener leftlistener;
	private OnRightClickListener rightlistener;
	
	public CommonDialog(Context context, String title ,String message) {
		// Chains to the theme constructor, which inflates and sizes the window before initView
		// looks up views in it.
		this(context,R.style.loading_dialog);
		this.mtitle = title ;
		this.message = message ;
		initView();
	}
	
	public CommonDialog(Context context, String title ,String message , String info) {
		this(context,R.style.loading_dialog);
		this.mtitle = title ;
		this.message = message ;
		this.info = info ;
		initView();
	}
	
	/**
	 * This is the one constructor that does not call initView, so the button setters need one of
	 * the other two; the context must be an Activity because of the cast below.
	 */
	public CommonDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context ;
		contentview = LayoutInflater.from(context).inflate(R.layout.common_dialog, null);
		setContentView(contentview);

		// dialog takes 90% of the screen width
		Window dialogWindow = getWindow();
		WindowManager m = ((Activity) context).getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// For example, a 1080-pixel-wide display gives a 972-pixel dialog; the int cast drops any
		// fraction.
		p.width = (int) (d.getWidth() * 0.9);
		dialogWindow.setAttributes(p);
		
	}
	
	private void initView() {
		titleview = (TextView) contentview.findViewById(R.id.title) ;
		messageview = (TextView) contentview.findViewById(R.id.message);
		info_text = (TextView) contentview.findViewById(R.id.info_text);
		// A null info hides the line, while an empty string still shows it, blank.
		if (info != null) {
			info_text.setText(info);
			info_text.setVisibility(View.VISIBLE);
		}else {
			info_text.setVisibility(View.GONE);
		}
		
		// An empty or null title falls back to a fixed placeholder, and an empty message becomes
		// blank text.
		titleview.setText(TextUtils.isEmpty(mtitle)?"标题":mtitle);
		messageview.setText(TextUtils.isEmpty(message)?"":message);
		
		ok_btn = (Button) contentview.findViewById(R.id.submit);
		cancel_btn = (Button) contentview.findViewById(R.id.cancel) ;
		
		// The cancel button is the left action and the submit button is the right one.
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (leftlistener != null) {
					leftlistener.OnLeftClick();
				}
				dismiss() ;
			}
		});
		
		ok_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rightlistener != null) {
					rightlistener.OnRightClick();
				}
				dismiss() ;
			}
		});
	} 
	

	public void setOnLeftClickListenr(String text , OnLeftClickListener listener) {
		// A null listener keeps whatever listener was set before, but the label is still updated.
		if (listener != null) {
			leftlistener = listener ;
		}
		// An empty or null label restores the default cancel text.
		if (TextUtils.isEmpty(text)) {
			cancel_btn.setText("取消");
		}else {
			cancel_btn.setText(text);
		}
	}
	
	public void setOnRightClickListener(String text ,OnRightClickListener listener) {
		if (listener != null) {
			rightlistener = listener ;
		}
		
		// Likewise, an empty label restores the default confirm text.
		if (TextUtils.isEmpty(text)) {
			ok_btn.setText("确定");
		}else {
			ok_btn.setText(text);
		}
	}
	
	public interface OnLeftClickListener {
		public void OnLeftClick();
	}
	
	public interface OnRightClickListener {
		public void OnRightClick();
	}

}
