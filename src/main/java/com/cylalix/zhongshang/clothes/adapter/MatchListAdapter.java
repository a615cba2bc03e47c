/*
 * Renders each match entry as an outfit card with fixed slots for shirt, trousers, short, skirt,
 * shoes, bag and bijou. The entry's model id decides which of the clothing slots are visible. Each
 * piece in the entry's inner list is routed by its reference id into one slot's image. A fresh
 * view is inflated on every call, so no state from an earlier row carries over.
 */
package com.cylalix.zhongshang.clothes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.clothes.bean.MatchBean;
import com.cylalix.zhongshang.clothes.bean.MatchListItemBean;
import com.cylalix.zhongshang.widget.WebImageView;

import java.util.List;

public class MatchListAdapter extends BaseAdapter {

	private Context context;
	private List<MatchListItemBean> matchList;

	public MatchListAdapter(Context context, List<MatchListItemBean> matchList) {
		this.context = context;
		this.matchList = matchList;
	}

	@Override
	public int getCount() {
		return matchList.size();
	}

	@Override
	public Object getItem(int position) {
		return matchList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MatchListItemBean bean = matchList.get(position);

		// convertView is not used, so every row is inflated fresh and all views are looked up
		// again. The holder is only a local grouping and is never stored as a tag.
		View view = LayoutInflater.from(context).inflate(
				R.layout.match_list_item, null);

		ViewHolder holder = new ViewHolder();
		holder.img_bag = (WebImageView) view.findViewById(R.id.item_bag_img_bg);
		holder.img_shoes = (WebImageView) view
				.findViewById(R.id.item_shoes_img_bg);
		holder.img_shirt = (WebImageView) view
				.findViewById(R.id.item_shirt_img_bg);
		holder.img_short = (WebImageView) view
				.findViewById(R.id.item_short_img_bg);
		holder.img_skirt = (WebImageView) view
				.findViewById(R.id.item_skirt_img_bg);
		holder.img_bijou = (WebImageView) view
				.findViewById(R.id.item_bijou_img_bg);
		holder.img_trousers = (WebImageView) view
				.findViewById(R.id.item_trousers_img_bg);

		holder.linear_bag = (RelativeLayout) view
				.findViewById(R.id.item_bag_linear);
		holder.linear_shoes = (RelativeLayout) view
				.findViewById(R.id.item_shoes_linear);
		holder.linear_shirt = (RelativeLayout) view
				.findViewById(R.id.item_shirt_linear);
		holder.linear_short = (RelativeLayout) view
				.findViewById(R.id.item_short_linear);
		holder.linear_skirt = (RelativeLayout) view
				.findViewById(R.id.item_skirt_linear);
		holder.linear_trousers = (RelativeLayout) view
				.findViewById(R.id.item_trousers_linear);
		holder.linear_bijou = (RelativeLayout) view
				.findViewById(R.id.item_bijou_linear);

		// Model "0" shows shirt and trousers, "1" shows shirt and short, and "2" shows only skirt.
		// Any other value keeps the layout's default visibility. The bag, shoes and bijou slots
		// are never toggled here.
		String matchmodel_id = bean.getMatchmodel_id();

		if ("0".equals(matchmodel_id)) {
			holder.linear_short.setVisibility(View.GONE);
			holder.linear_skirt.setVisibility(View.GONE);
			holder.linear_shirt.setVisibility(View.VISIBLE);
			holder.linear_trousers.setVisibility(View.VISIBLE);
		} else if ("1".equals(matchmodel_id)) {
			holder.linear_short.setVisibility(View.VISIBLE);
			holder.linear_skirt.setVisibility(View.GONE);
			holder.linear_shirt.setVisibility(View.VISIBLE);
			holder.linear_trousers.setVisibility(View.GONE);
		} else if ("2".equals(matchmodel_id)) {
			holder.linear_short.setVisibility(View.GONE);
			holder.linear_skirt.setVisibility(View.VISIBLE);
			holder.linear_shirt.setVisibility(View.GONE);
			holder.linear_trousers.setVisibility(View.GONE);
		}

		// For each piece, the reference id picks a slot, and several ids share one slot; for
		// example, "3", "8" and "12" all go to shoes. An id that matches no branch is skipped. A
		// later piece for the same slot replaces the earlier image.
		List<MatchBean> matchBeanList = bean.getList();
		for (int i = 0; i < matchBeanList.size(); i++) {
			MatchBean matchBean = matchBeanList.get(i);
			String modelref_id = matchBean.getModelref_id();

			String imgURL = matchBean.getMatch_image();

			if ("1".equals(modelref_id) || "6".equals(modelref_id)) {
				holder.img_shirt.setURLAsync(imgURL);
			} else if ("2".equals(modelref_id)) {
				holder.img_trousers.setURLAsync(imgURL);
			} else if ("3".equals(modelref_id) || "8".equals(modelref_id)
					|| "12".equals(modelref_id)) {
				holder.img_shoes.setURLAsync(imgURL);
			} else if ("4".equals(modelref_id) || "9".equals(modelref_id)
					|| "13".equals(modelref_id)) {
				holder.img_bag.setURLAsync(imgURL);
			} else if ("5".equals(modelref_id) || "10".equals(modelref_id)
					|| "14".equals(modelref_id)) {
				holder.img_bijou.setURLAsync(imgURL);
			} else if ("7".equals(modelref_id)) {
				holder.img_short.setURLAsync(imgURL);
			} else if ("11".equals(modelref_id)) {
				holder.img_skirt.setURLAsync(imgURL);
			}
			
		}

		return view;
	}

	/**
	 * Groups one card's slot containers, which are shown or hidden, with the image view that sits
	 * inside each container.
	 */
	class ViewHolder {
		RelativeLayout linear_shirt;
		RelativeLayout linear_skirt;
		RelativeLayout linear_short;
		RelativeLayout linear_bag;
		RelativeLayout linear_shoes;
		RelativeLayout linear_bijou;
		RelativeLayout linear_trousers;

		WebImageView img_skirt;
		WebImageView img_shirt;
		WebImageView img_bijou;
		WebImageView img_short;
		WebImageView img_shoes;
		WebImageView img_bag;
		WebImageView img_trousers;
	}

}
