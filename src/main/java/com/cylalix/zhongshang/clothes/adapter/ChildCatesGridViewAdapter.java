/*
 * Shows the subcategories of one category as a grid of text cells. The caller swaps the list with
 * setData and the highlight with setSelectedIndex. Neither call refreshes the grid, so the caller
 * must call notifyDataSetChanged afterwards. getView reads both fields each time it binds a cell.
 */
package com.cylalix.zhongshang.clothes.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.clothes.bean.CateBean;

import java.util.List;

/**
 * 二级分类网格，每格显示一个分类名，选中的那一格高亮。
 * selectedIndex 为 -1 时没有选中项；没有子分类的一级分类会传入 null，此时网格为空。
 */
public class ChildCatesGridViewAdapter extends BaseAdapter {

	private Context context;
	private List<CateBean> data;
	/**
	 * -1 matches no position, so every cell is drawn in the default style.
	 */
	private int selectedIndex = -1;

	public ChildCatesGridViewAdapter(Context context, List<CateBean> data) {
		this.context = context;
		this.data = data;
	}

	public void setData(List<CateBean> data) {
		// Replaces the list reference only; the grid does not redraw until notifyDataSetChanged is
		// called.
		this.data = data;
	}

	public List<CateBean> getData() {
		return data;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	@Override
	public int getCount() {
		// A null list counts as zero cells, so getView and getItem are not asked for any position.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this does not check for null.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.child_cate_grid_view_cell, null);
			tv = (TextView) convertView.findViewById(R.id.child_cate_grid_cell_tv);
			// Caches the TextView in the tag so that recycled cells skip findViewById.
			convertView.setTag(tv);
		} else {
			tv = (TextView) convertView.getTag();
		}

		tv.setText(data.get(position).getCate_name());
		// 复用的格子可能带着上一次的高亮，所以两种状态都要设置
		if (position == selectedIndex) {
			tv.setBackgroundResource(R.drawable.clothes_cell_text_view_pressed);
			tv.setTextColor(Color.WHITE);
		} else {
			tv.setBackgroundResource(R.drawable.clothes_cell_text_view_default);
			tv.setTextColor(context.getResources().getColor(R.color.text_gray_color));
		}

		return convertView;
	}

}
