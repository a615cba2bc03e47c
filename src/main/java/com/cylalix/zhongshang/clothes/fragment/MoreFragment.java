/*
 * Inflates a fixed layout for a tab that has no logic. The view is not attached here, because the
 * fragment manager adds it.
 */
package com.cylalix.zhongshang.clothes.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylalix.zhongshang.R;

/**
 * 时尚搭配首页的"更多"选项卡，不需要登录；暂无内容，只显示一段提示。
 */
public class MoreFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.wardrobe_fragment_more, container, false);
	}
}
