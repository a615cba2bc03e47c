/*
 * Fragment showing one page of an emoji grid: a seven-column GridView of PER_PAGE images. Each
 * image is looked up as a drawable resource named by the code built from page and position.
 * Tapping an image passes that same code to the EmojiSelectListener. The page field is read each
 * time an item is built, so setPage should come before the grid is shown.
 */
package com.cylalix.zhongshang.emoji;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * 表情面板的一页：20 个表情（第 page 页是 em{page*20} 到 em{page*20+19}），点一个交给监听者。
 */
public class EmojiPage extends Fragment {

	private static final int PER_PAGE = 20;

	private EmojiSelectListener listener;
	private int page;

	public void setOnEmojiSelectListener(EmojiSelectListener listener) {
		this.listener = listener;
	}

	public void setPage(int page) {
		this.page = page;
	}

	static String code(int index) {
		// Pads to at least two digits: index 5 gives em05, 25 gives em25 and 120 gives em120.
		return String.format("em%02d", index);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		GridView grid = new GridView(getActivity());
		// With 20 items in 7 columns, the grid shows two full rows and six items in a third row.
		grid.setNumColumns(7);
		grid.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return PER_PAGE;
			}

			@Override
			public Object getItem(int position) {
				// Page 1, position 3 gives 1*20+3 = 23, so the code is em23.
				return code(page * PER_PAGE + position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView image = new ImageView(getActivity());
				// When no drawable has that name, getIdentifier returns 0 and the image is left
				// empty.
				image.setImageResource(getResources().getIdentifier((String) getItem(position), "drawable",
						getActivity().getPackageName()));
				return image;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					// getItemAtPosition goes through the adapter's getItem, so the listener
					// receives the same code that picked the image.
					listener.onEmojiSelected((String) parent.getItemAtPosition(position));
				}
			}
		});
		return grid;
	}
}
