/*
 * Backs a thumbnail grid that holds remote image URLs first, then in-memory bitmaps, then one add
 * cell. setCurrentCell picks the position drawn with the focus background, and every other cell
 * gets the normal background. Positions index the URLs first: with 2 URLs and 3 bitmaps, positions
 * 0–1 load URLs, positions 2–4 show bitmaps at offsets 0–2, and position 5 is the add cell.
 */
package com.cylalix.zhongshang.clothes.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.widget.WebImageView;

import java.util.ArrayList;
import java.util.List;

public class CateDetailSmallPicsGridAdapter extends BaseAdapter {

	private Context context;
	private List<String> imageUrlList;
	private List<Bitmap> bitmapList;

	/**
	 * Position of the highlighted cell, which starts at the first cell.
	 */
	private int index = 0;

	public CateDetailSmallPicsGridAdapter(Context context) {
		this.context = context;
		this.imageUrlList = new ArrayList<String>();
		this.bitmapList = new ArrayList<Bitmap>();
	}

	/**
	 * 添加相片的URL
	 * 
	 * @param imgUrl
	 */
	public void addPicURL(String imgUrl) {
		this.imageUrlList.add(imgUrl);
	}

	public void setCurrentCell(int index) {
		this.index = index;
	}

	public void clearPics() {
		imageUrlList.clear();
	}

	public void addBitmap(Bitmap bitmap) {
		this.bitmapList.add(bitmap);
	}

	public int getPicSize() {
		return imageUrlList.size() + bitmapList.size();
	}

	@Override
	public int getCount() {
		// The count includes the trailing add cell, so it is always getPicSize() plus one.
		return imageUrlList.size() + bitmapList.size() + 1;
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

		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.add_clothes_pics_grid_cell, null);

			holder.img = (WebImageView) convertView
					.findViewById(R.id.add_clothes_pics_grid_cell_img);
			
			holder.linear = (LinearLayout) convertView.findViewById(R.id.add_clothes_grid_cell_linear);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if(position == index){
			holder.linear.setBackgroundResource(R.drawable.bg_pic_focus);
		}else{
			holder.linear.setBackgroundResource(R.drawable.bg_pic_normal);
		}

		// Visibility is reset first because a recycled view may have been hidden while it was the
		// add cell.
		convertView.setVisibility(View.VISIBLE);

		if (position >= 0 && position < imageUrlList.size()) {
			holder.img.setURLAsync(imageUrlList.get(position));
		}

		if (position >= imageUrlList.size()
				&& position < imageUrlList.size() + bitmapList.size()) {
			holder.img.setImageBitmap(bitmapList.get(position
					- imageUrlList.size()));
		}

		if (position == imageUrlList.size() + bitmapList.size()) {

			// Once ten pictures are present, the add cell falls on position 10 and is hidden
			// instead of shown.
			if (position != 10) {
				convertView.setVisibility(View.VISIBLE);
				holder.img.setImageResource(R.drawable.ic_wardrobe_addpic);
			} else {
				convertView.setVisibility(View.GONE);
			}

		}

		return convertView;
	}

	class ViewHolder {
		WebImageView img;
		LinearLayout linear;
	}

}
