/*
 * Shows a list of strings in a popup sized to the given width and as tall as its content. The
 * content view must contain R.id.listview. setData fills the list, and a tap passes the item text
 * and position to the listener, if one is set, before the popup closes.
 */
package com.cylalix.zhongshang.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cylalix.zhongshang.R;

/**
 * Drop-down list of strings (contentView: list_popuwindow). A click reports the item and its
 * index, then dismisses.
 */
public class ListPopuWindow extends PopupWindow {
	private Context mcontext;
	private ListView listview;
	private OnPopuClickLinster mlintener;

	public ListPopuWindow(Context context, View contentView, int width) {
		super(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.mcontext = context;
		// Being focusable and outside-touchable with a non-null background lets a tap outside or
		// the back key dismiss the popup.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());
		listview = (ListView) contentView.findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mlintener != null) {
					// The cast to String holds because setData installs an ArrayAdapter of
					// Strings.
					mlintener.OnPopuClick((String) parent.getAdapter().getItem(position), position);
				}
				// Dismisses on every tap, whether or not a listener is set.
				dismiss();
			}
		});
	}

	public interface OnPopuClickLinster {
		public void OnPopuClick(String temp, int index);
	}

	public void setOnPopuClickLinster(OnPopuClickLinster lintener) {
		this.mlintener = lintener;
	}

	public void setData(String[] data) {
		// Each call replaces the adapter, and rows use list_popuwindow_item with the text shown in
		// R.id.text.
		listview.setAdapter(new ArrayAdapter<String>(mcontext, R.layout.list_popuwindow_item, R.id.text, data));
	}
}
