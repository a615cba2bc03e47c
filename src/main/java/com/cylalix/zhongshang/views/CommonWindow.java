/*
 * Popup showing a grid of plain text menu entries; tapping one reports its text and position to
 * the OnPopuClickLinster and closes the popup. setdata builds the adapter with mcontext, so it
 * must follow the (Context, View) constructor.
 */
package com.cylalix.zhongshang.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.widget.MyGridView;

public class CommonWindow extends PopupWindow{
	private MyGridView gridview;
	private Context mcontext;
	private OnPopuClickLinster mlintener;
	public CommonWindow(View contentView, int width, int height) {
		super(contentView, width, height);
		// Focusable and outside-touchable with a background set, so a tap outside closes the
		// popup.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		// Called before the other constructor stores mcontext; it only binds the grid and its
		// click listener.
		initView(contentView);
	}
	
	public CommonWindow(Context context ,View contentView) {
		this(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.mcontext = context ;
	}
	
	public void setOnPopuClickLinster(OnPopuClickLinster lintener) {
		this.mlintener = lintener ;
	}
	
	/**
	 * Replaces the grid adapter on each call, and entries show in array order.
	 */
	public void setdata(String[] data){
		MyGridAdapter adapter = new MyGridAdapter(mcontext,data);
		gridview.setAdapter(adapter);
	}
	
	private void initView(View mcontentView) {
		gridview = (MyGridView) mcontentView.findViewById(R.id.gridview) ;
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The tapped item is read back from the grid's own adapter, so it matches the
				// array given to the latest setdata call.
				String menu = (String) ((Adapter)arg0.getAdapter()).getItem(arg2);
				if (mlintener != null) {
					// position is the index into that array; for example, tapping the third entry
					// reports 2.
					mlintener.OnPopuClick(menu,arg2);
		        }
				dismiss();
			}
		});
	}

	class MyGridAdapter extends ArrayAdapter<String> {
		public MyGridAdapter(Context context, String[] strs) {
			super(context, 0, strs);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			String name = getItem(position);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mcontext).inflate(R.layout.goods_buy_griditem, null);
				holder.itemview = (LinearLayout) convertView.findViewById(R.id.itemview);
				holder.text = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Cells get no selected styling here; only the text is bound.
			holder.text.setText(name);
			return convertView;
		}

		class ViewHolder {
			LinearLayout itemview;
			TextView text;
		}
	}
	
	public interface OnPopuClickLinster {
		public void OnPopuClick(String name ,int position);
	}
}
