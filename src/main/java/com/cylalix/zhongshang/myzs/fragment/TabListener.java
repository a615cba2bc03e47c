/*
 * Single-method callback; TagFragment calls it just before requesting its outlets.
 */
package com.cylalix.zhongshang.myzs.fragment;

/**
 * 门店列表换了：清掉原来的选择。
 */
public interface TabListener {

	void clearSelections();
}
