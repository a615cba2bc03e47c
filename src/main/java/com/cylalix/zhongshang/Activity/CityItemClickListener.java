/*
 * Updates ActivityActivity's shared city state after a tap in the popup. It sets the selection
 * flags, then cityId and the label, then requests the notice, then closes the popup; CityAdapter
 * reads the flags the next time it draws.
 */
package com.cylalix.zhongshang.Activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.cylalix.zhongshang.myzs.bean.CityItem;

/**
 * 选中城市：只标记这一个，换成它的公告，关闭弹窗。
 */
public class CityItemClickListener implements AdapterView.OnItemClickListener {

	private final ActivityActivity activity;
	private final PopupWindow popupWindow;

	public CityItemClickListener(ActivityActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CityItem chosen = (CityItem) parent.getAdapter().getItem(position);
		for (CityItem city : activity.cityItems) {
			// Objects are compared by reference, so a different object with an equal id stays
			// unselected.
			city.setSelected(city == chosen);
		}
		activity.cityId = chosen.getCityId();
		activity.cityText.setText(chosen.getName());
		activity.requestNotice();
		popupWindow.dismiss();
	}
}
