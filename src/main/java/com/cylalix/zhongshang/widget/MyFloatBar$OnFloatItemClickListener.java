package com.cylalix.zhongshang.widget;

/**
 * Receives the index of the tapped float bar item.
 */
public interface MyFloatBar$OnFloatItemClickListener{
	public void onItemClick(int index);
}
