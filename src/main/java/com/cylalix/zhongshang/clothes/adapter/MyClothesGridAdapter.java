/*
 * Drives the wardrobe overview grid: seven category cells followed by one action cell, using two
 * view types so the grid recycles each layout separately. Titles, default icons, sums and cover
 * URLs are parallel arrays or lists indexed by positions 0–6. setWardrobeSum fills the sums and
 * covers from a WardrobeSumBean; until then every sum is "0" and every cover is empty. Tapping a
 * category cell stores its title in Global.selectedParentCateName and opens CategoryActivity with
 * the count. The action cell's second text opens MatchClothesActivity with the bean stored last.
 */
package com.cylalix.zhongshang.clothes.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.wicity.core.Log;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.clothes.CategoryActivity;
import com.cylalix.zhongshang.clothes.MatchClothesActivity;
import com.cylalix.zhongshang.clothes.bean.WardrobeSumBean;
import com.cylalix.zhongshang.clothes.global.Global;
import com.cylalix.zhongshang.widget.WebImageView;

import java.util.ArrayList;
import java.util.List;

public class MyClothesGridAdapter extends BaseAdapter {

	private WardrobeSumBean wardrobeSumBean;
	private Context context;
	private LayoutInflater inflater;

	private static final int TYPE_NORMAL = 0;
	private static final int TYPE_SPECIAL = 1;

	/**
	 * Seven categories plus one action cell, so position 7 is the only special-type position.
	 */
	private int itemCount = 8;
	private int typeCount = 2;

	/**
	 * Natural height of a normal cell, applied as the minimum height of the action cell. It stays
	 * 0 until a normal cell has been inflated.
	 */
	private int cell_height = 0;

	/**
	 * titles and imgs share positions with sumList and coverList, so their order must match the
	 * order in which setWardrobeSum adds the bean's fields.
	 */
	private int[] titles = { R.string.my_wardrobe_shangyi,
			R.string.my_wardrobe_kuzi, R.string.my_wardrobe_qunzi,
			R.string.my_wardrobe_xiezi, R.string.my_wardrobe_neiyi,
			R.string.my_wardrobe_peishi, R.string.my_wardrobe_baobao

	};
	private int[] imgs = { R.drawable.ic_wardrobe_shirt,
			R.drawable.ic_wardrobe_trousers, R.drawable.ic_wardrobe_skirt,
			R.drawable.ic_wardrobe_shoe, R.drawable.ic_wardrobe_underwear,
			R.drawable.ic_wardrobe_bijou, R.drawable.ic_wardrobe_bag };

	private List<String> sumList = new ArrayList<String>();
	private List<String> coverList = new ArrayList<String>();

	public MyClothesGridAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);

		// Seeds one "0" sum and one empty cover per category, so getView can index and parse them
		// before any data arrives.
		for (int i = 0; i < titles.length; i++) {
			sumList.add("0");
			coverList.add("");
		}

	}

	@Override
	public int getCount() {
		return itemCount;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public int getItemViewType(int position) {
		return position == (itemCount - 1) ? TYPE_SPECIAL : TYPE_NORMAL;
	}

	@Override
	public int getViewTypeCount() {
		return typeCount;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setWardrobeSum(WardrobeSumBean wardrobeSumBean) {
		// A null bean leaves the previous values in place. Both lists are rebuilt in the same
		// category order as titles and imgs. The grid redraws only when the caller notifies the
		// adapter afterwards.
		if (wardrobeSumBean != null) {
			this.wardrobeSumBean = wardrobeSumBean;
			sumList.clear();
			sumList.add(wardrobeSumBean.getWardrobe_sysum());
			sumList.add(wardrobeSumBean.getWardrobe_kzsum());
			sumList.add(wardrobeSumBean.getWardrobe_qzsum());
			sumList.add(wardrobeSumBean.getWardrobe_xzsum());
			sumList.add(wardrobeSumBean.getWardrobe_nysum());
			sumList.add(wardrobeSumBean.getWardrobe_pssum());
			sumList.add(wardrobeSumBean.getWardrobe_bbsum());

			coverList.clear();
			coverList.add(wardrobeSumBean.getWardrobe_syimage());
			coverList.add(wardrobeSumBean.getWardrobe_kzimage());
			coverList.add(wardrobeSumBean.getWardrobe_qzimage());
			coverList.add(wardrobeSumBean.getWardrobe_xzimage());
			coverList.add(wardrobeSumBean.getWardrobe_nyimage());
			coverList.add(wardrobeSumBean.getWardrobe_psimage());
			coverList.add(wardrobeSumBean.getWardrobe_bbimage());
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int type = getItemViewType(position);

		ViewHolder1 holder1 = null;
		ViewHolder2 holder2 = null;

		if (convertView == null) {
			switch (type) {
			case TYPE_NORMAL:
				convertView = inflater.inflate(
						R.layout.clothes_mine_grid_view_cell, null);
				holder1 = new ViewHolder1();
				holder1.img = (WebImageView) convertView
						.findViewById(R.id.clothes_mine_grid_cell_img);

				holder1.coverImg = (WebImageView) convertView
						.findViewById(R.id.clothes_mine_grid_cell_cover_img);
				holder1.title = (TextView) convertView
						.findViewById(R.id.clothes_mine_grid_cell_title);
				holder1.sum = (TextView) convertView
						.findViewById(R.id.clothes_mine_grid_cell_sum);
				holder1.linear_down = (LinearLayout) convertView
						.findViewById(R.id.clothes_mine_grid_cell_linear_down);
				holder1.linear_up = (LinearLayout) convertView
						.findViewById(R.id.clothes_mine_grid_cell_linear_up);
				convertView.setTag(holder1);

				// Measured with unspecified specs, so this is the cell's own preferred height; it
				// is recorded again each time a normal cell is inflated.
				cell_height = measureHeight(convertView);
				break;
			case TYPE_SPECIAL:
				convertView = inflater.inflate(
						R.layout.clothes_mine_grid_view_cell2, null);
				holder2 = new ViewHolder2();
				holder2.tv1 = (TextView) convertView
						.findViewById(R.id.my_clothes_gridView_cell2_tv1);
				holder2.tv2 = (TextView) convertView
						.findViewById(R.id.my_clothes_gridView_cell2_tv2);
				convertView.setTag(holder2);

				// If the action cell is inflated before any normal cell, cell_height is still 0
				// and sets no real minimum.
				convertView.setMinimumHeight(cell_height);
				break;
			}
		} else {
			switch (type) {
			case TYPE_NORMAL:
				holder1 = (ViewHolder1) convertView.getTag();
				break;
			case TYPE_SPECIAL:
				holder2 = (ViewHolder2) convertView.getTag();
				break;
			}
		}

		switch (type) {
		case TYPE_NORMAL:
			holder1.img.setImageResource(imgs[position]);

			// A cover is shown only when the category has a non-empty URL and a count other than
			// "0".
			if (coverList.size() >= position
					&& (!TextUtils.isEmpty(coverList.get(position)))
					&& (!"0".equals(sumList.get(position)))) {
				String imgURL = coverList.get(position);
				// The text after the last slash is taken as the file name, so a URL such as
				// ".../null" counts as having no cover and falls back to the default icon.
				String name = imgURL.substring(imgURL.lastIndexOf("/") + 1,
						imgURL.length());

				Log.d("MyClothesGridAdapter", "cover img name:" + name);

				if (!"null".equals(name)) {
					Log.d("MyClothesGridAdapter",
							"cover img : " + coverList.get(position));

					holder1.coverImg.setURLAsync(coverList.get(position));
					holder1.coverImg.setVisibility(View.VISIBLE);
					holder1.img.setVisibility(View.GONE);
					// The selector background is swapped for a transparent one while a cover is
					// shown. It is restored in both other branches, because recycled cells may
					// arrive with the cover state.
					holder1.linear_up.setBackgroundColor(0x00000000);
				} else {
					holder1.img.setVisibility(View.VISIBLE);
					holder1.coverImg.setVisibility(View.GONE);
					holder1.linear_up
							.setBackgroundResource(R.drawable.bt_mywardrobe_up_selector);
				}

			} else {
				holder1.img.setVisibility(View.VISIBLE);
				holder1.coverImg.setVisibility(View.GONE);
				holder1.linear_up
						.setBackgroundResource(R.drawable.bt_mywardrobe_up_selector);
			}

			String title = context.getResources().getString(
					titles[position]);
			holder1.title.setText(title);

			// The sum is trimmed because it is parsed as an int for the click listeners; a
			// non-numeric value makes Integer.parseInt throw NumberFormatException here.
			String sumNum = sumList.get(position).trim();
			holder1.sum.setText(sumNum);

			// Both halves of the cell open the same category with the same count.
			holder1.linear_down.setOnClickListener(new MyOnClickListener(Integer
					.parseInt(sumNum), title));
			holder1.linear_up.setOnClickListener(new MyOnClickListener(Integer
					.parseInt(sumNum), title));
			break;
		case TYPE_SPECIAL:
			holder2.tv1.setVisibility(View.GONE);
			holder2.tv2.setVisibility(View.GONE);

			holder2.tv1.setText(R.string.my_wardrobe_dazhongyichu);
			holder2.tv2.setText(R.string.my_wardrobe_dapeiyifu);
			holder2.tv2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							MatchClothesActivity.class);
					// Passes the bean that setWardrobeSum stored last, which is null if no data
					// has been set yet.
					intent.putExtra("WardrobeSumBean", wardrobeSumBean);
					context.startActivity(intent);
				}
			});
			break;
		}

		return convertView;
	}

	/**
	 * 计算View的高度
	 * 
	 * @param view
	 * @return
	 */
	private int measureHeight(View view) {
		// Both specs are UNSPECIFIED with size 0, so the view reports its own preferred size
		// without any constraint from a parent.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		return view.getMeasuredHeight();
	}

	static class ViewHolder1 {
		WebImageView img;
		TextView title;
		TextView sum;

		LinearLayout linear_up;
		LinearLayout linear_down;
		WebImageView coverImg;
	}

	static class ViewHolder2 {
		TextView tv1;
		TextView tv2;
	}

	/**
	 * Captures the count and title at bind time, so a click uses the values the cell showed when
	 * it was last bound.
	 */
	class MyOnClickListener implements View.OnClickListener {

		int sum;
		String title;

		public MyOnClickListener(int sum, final String title) {
			this.sum = sum;
			this.title = title;
		}

		@Override
		public void onClick(View v) {
			Intent intent;
			intent = new Intent(context, CategoryActivity.class);
			intent.putExtra("sum", sum);
			// The title travels through the shared Global field, not the intent, so it has to be
			// set before startActivity.
			Global.selectedParentCateName = title;

			context.startActivity(intent);
		}
	}

}
