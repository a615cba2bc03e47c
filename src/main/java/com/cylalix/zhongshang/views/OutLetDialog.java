/*
 * Shows a list of outlets in a dialog sized to about 95% of the screen width, with a cancel button
 * that closes it. The one-argument constructor chains to the themed constructor, which inflates
 * the layout and sizes the window, and then binds the list and button in initView. Callers then
 * pass rows through setData, whose adapter renders each outlet's name, address and phone.
 */
package com.cylalix.zhongshang.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.bean.OutLet;

import java.util.List;

public class OutLetDialog extends Dialog{
	private ListView listview;
	private Button cancel;
	private View contentview;
	public OutLetDialog(Context context) {
		this(context, R.style.loading_dialog);
		// initView is called only on this path, so the list and cancel button are bound only when
		// the dialog is built with this constructor.
		initView();
	}
	public OutLetDialog(Context context,int theme){
		super(context,theme);
		contentview = LayoutInflater.from(context).inflate(R.layout.outlet_dialog, null);
		setContentView(contentview);
		Window dialogWindow = getWindow();
		// The context must be an Activity, or this cast throws ClassCastException.
		WindowManager m = ((Activity) context).getWindowManager();
		Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = dialogWindow
				.getAttributes(); // 获取对话框当前的参数值
		// On a 1080-pixel-wide display, (int)(1080 * 0.95) gives 1026 pixels.
		p.width = (int) (d.getWidth() * 0.95); // 宽度为屏幕宽度的95%
		p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度为屏幕的自适应
		dialogWindow.setAttributes(p);
	}
	
	private void initView(){
		listview = (ListView) contentview.findViewById(R.id.listview);
		cancel = (Button) contentview.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
	}
	
	public void setData(List<OutLet> list){
		// A null or empty list leaves any earlier adapter in place, so the previous rows stay
		// visible.
		if(list != null && list.size() > 0){
			OutLetListAdaoter adapter = new OutLetListAdaoter(getContext(), list);
			listview.setAdapter(adapter);
		}
	}
	
	class OutLetListAdaoter extends ArrayAdapter<OutLet>{
		public OutLetListAdaoter(Context context, List<OutLet> list) {
			// Resource id 0 is passed because getView below inflates its own row layout.
			super(context, 0, list);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			OutLet bean = getItem(position);
			// A recycled row is reused, but its three TextViews are looked up again on every call.
			if(convertView == null){
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.outlet_list_item, null);
			}
		    TextView  text0 = (TextView) convertView.findViewById(R.id.text0);
		    TextView  text1 = (TextView) convertView.findViewById(R.id.text1);
		    TextView  text2 = (TextView) convertView.findViewById(R.id.text2); 
		    text0.setText(bean.getOutletname());
		    text1.setText("联系地址:" + bean.getAddress());
		    text2.setText("联系电话:" + bean.getPhone());
			return convertView;
		}
	}
}
