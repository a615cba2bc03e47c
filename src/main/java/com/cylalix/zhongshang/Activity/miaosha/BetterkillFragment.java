/*
 * Shows one flash-sale session page as the shared empty-data view with the text "暂无秒杀商品".
 */
package com.cylalix.zhongshang.Activity.miaosha;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylalix.zhongshang.R;

/**
 * 秒杀的一个场次页：暂无秒杀商品。
 */
public class BetterkillFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated without attaching it, since the fragment manager attaches the
		// returned view.
		View view = inflater.inflate(R.layout.no_data_view, container, false);
		((TextView) view.findViewById(R.id.nodata_text)).setText("暂无秒杀商品");
		return view;
	}
}
