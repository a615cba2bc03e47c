/*
 * Whenever the watched wheel changes, refills the city wheel of UserAddAddressActivity from the
 * province wheel's current item.
 */
package com.cylalix.zhongshang.user;

import com.cylalix.zhongshang.view.OnWheelChangedListener;
import com.cylalix.zhongshang.view.WheelView;

/**
 * 换了省：市的滚轮换成这个省的市。
 */
public class RegionWheelListener implements OnWheelChangedListener {

	private final UserAddAddressActivity activity;
	private final WheelView cityWheel;
	private final WheelView provinceWheel;

	public RegionWheelListener(UserAddAddressActivity activity, WheelView cityWheel, WheelView provinceWheel) {
		this.activity = activity;
		this.cityWheel = cityWheel;
		this.provinceWheel = provinceWheel;
	}

	@Override
	public void onChanged(int currentItem) {
		// The province index is read from provinceWheel, not from the currentItem argument, so the
		// city list always follows the province wheel.
		activity.updateCityWheel(cityWheel, provinceWheel.getCurrentItem());
	}
}
