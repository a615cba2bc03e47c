/*
 * Shows one group-buying category page as the shared empty-data view with the text "暂无团购"; it
 * loads nothing.
 */
package com.cylalix.zhongshang.Activity.groupbuying;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylalix.zhongshang.BaseFragment;
import com.cylalix.zhongshang.R;

/**
 * 团购的一个分类页：暂无团购。
 */
public class GroupBuyingFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.no_data_view, container, false);
		((TextView) view.findViewById(R.id.nodata_text)).setText("暂无团购");
		return view;
	}
}
