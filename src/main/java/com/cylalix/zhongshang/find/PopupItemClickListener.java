/*
 * Handles a category picked in a popup for one of two screens, chosen by constructor. Each
 * constructor leaves exactly one activity field non-null, and the click handler branches on that.
 */
package com.cylalix.zhongshang.find;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.cylalix.zhongshang.find.bean.SelectableItem;

/**
 * 在分类浮层中选了一个分类：区域帖子列表换成这个区域重新加载；版块帖子列表打开这个区域的帖子。
 */
public class PopupItemClickListener implements AdapterView.OnItemClickListener {

	private final CategoryListActivity categoryActivity;
	private final FindListActivity listActivity;
	private final PopupWindow popup;

	public PopupItemClickListener(CategoryListActivity activity, PopupWindow popup) {
		this.categoryActivity = activity;
		this.listActivity = null;
		this.popup = popup;
	}

	public PopupItemClickListener(FindListActivity activity, PopupWindow popup) {
		this.categoryActivity = null;
		this.listActivity = activity;
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The popup is closed before either branch runs, so it is already gone even if the work
		// that follows fails.
		popup.dismiss();
		SelectableItem item = (SelectableItem) parent.getItemAtPosition(position);
		// On the area list, the pick replaces areaId and the title, then onRefresh reloads with
		// the new area. On the board list, CategoryItemClickListener.open handles the item
		// instead.
		if (categoryActivity != null) {
			categoryActivity.areaId = item.getId();
			categoryActivity.titleView.setText(item.getTitle());
			categoryActivity.onRefresh();
		} else {
			CategoryItemClickListener.open(listActivity, item);
		}
	}
}
