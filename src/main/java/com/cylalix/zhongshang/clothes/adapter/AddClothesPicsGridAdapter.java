/*
 * Backs a picture grid with a list of local file paths plus one trailing add cell. Callers append
 * paths with addPicPath and read them back with getPicPath, while getView loads each path as a
 * file URL and shows the add icon in the last cell.
 */
package com.cylalix.zhongshang.clothes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.widget.WebImageView;

import java.util.ArrayList;
import java.util.List;

public class AddClothesPicsGridAdapter extends BaseAdapter {

	private Context context;

	private List<String> imagePathList;

	public AddClothesPicsGridAdapter(Context context) {
		this.context = context;
		this.imagePathList = new ArrayList<String>();
	}

	/**
	 * 添加相片的路径
	 * 
	 * @param imgPath
	 */
	public void addPicPath(String imgPath) {
		this.imagePathList.add(imgPath);
	}

	/**
	 * 获取相片的路径
	 * 
	 * @param pos
	 * @return
	 */
	public String getPicPath(int pos) {
		// Positions out of range, including the trailing add cell, give null instead of throwing.
		if (imagePathList.size() > pos) {
			return imagePathList.get(pos);
		}

		return null;
	}

	public int getPicPathSize() {
		return imagePathList.size();
	}

	@Override
	public int getCount() {
		// There is one cell more than there are paths: with 3 paths the grid shows 4 cells, and
		// the add cell sits at position 3.
		return imagePathList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		WebImageView img;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.add_clothes_pics_grid_cell, null);

			img = (WebImageView) convertView
					.findViewById(R.id.add_clothes_pics_grid_cell_img);

			// The image view is stored as the tag so that recycled cells can skip findViewById.
			convertView.setTag(img);

		} else {
			img = (WebImageView) convertView.getTag();
		}

		if (position >= 0 && position < imagePathList.size()) {
			img.setURLAsync("file://" + imagePathList.get(position));
			// The path is also kept under a second tag key, so it can be read back from the cell
			// view itself.
			convertView.setTag(R.string.image_key, imagePathList.get(position));
		}

		if (position == imagePathList.size()) {
			img.setImageResource(R.drawable.ic_wardrobe_addpic);
		}

		return convertView;
	}

}
