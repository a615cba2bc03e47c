/*
 * Shows a full-screen popup with three text options. Clicking one reports its text and the index
 * from its tag to the registered listener, then closes the popup.
 */
package com.cylalix.zhongshang.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylalix.zhongshang.R;

public class SortPopuWindow extends PopupWindow implements View.OnClickListener{
	private OnPopuClickLinster mlintener;
	private Context mcontext;
	
	public SortPopuWindow(Context context , View mcontentView){
		// The context-and-view constructor makes the popup fill the whole screen in both
		// directions.
		this(mcontentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		mcontext = context;
	}
	public SortPopuWindow(View mcontentView, int width, int height) {
		super(mcontentView, width, height);
		// 设置PopupWindow可获得焦点
		setFocusable(true);
		// 设置PopupWindow的触摸区域
		setOutsideTouchable(true);
		// 设置PopupWindow弹出窗体的背景
		setBackgroundDrawable(new BitmapDrawable());
		initView(mcontentView);
	}
	
	public interface OnPopuClickLinster{
		public void OnPopuClick(String temp, int index);
	}
	
	public void setOnPopuClickLinster(OnPopuClickLinster lintener){
		mlintener = lintener;
	}
	private void initView(View mcontentView) {
		TextView text0 = (TextView) mcontentView.findViewById(R.id.text0);
		TextView text1 = (TextView) mcontentView.findViewById(R.id.text1);
		TextView text2 = (TextView) mcontentView.findViewById(R.id.text2);
		text0.setOnClickListener(this);
		text1.setOnClickListener(this);
		text2.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		TextView temp = (TextView)v;
		// Every option view needs a tag holding an integer, because the index comes from parsing
		// the tag's text.
		int index = Integer.parseInt(v.getTag().toString());
		if(mlintener!=null)
			mlintener.OnPopuClick(temp.getText().toString(), index);
		dismiss();
	}
}
