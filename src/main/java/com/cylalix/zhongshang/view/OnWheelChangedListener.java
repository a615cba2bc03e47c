/*
 * Callback with the wheel's new current item index.
 */
package com.cylalix.zhongshang.view;

/**
 * 滚轮的当前项变了。
 */
public interface OnWheelChangedListener {

	void onChanged(int currentItem);
}
