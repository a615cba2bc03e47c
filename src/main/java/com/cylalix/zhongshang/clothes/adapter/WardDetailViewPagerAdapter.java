/*
 * Supplies one inflated page per image to a ViewPager. instantiateItem loads the image URL
 * asynchronously and adds the page to the container, and destroyItem removes it again. The page
 * view itself serves as the key object.
 */
package com.cylalix.zhongshang.clothes.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.clothes.bean.ImageListItemBean;
import com.cylalix.zhongshang.widget.WebImageView;

import java.util.List;

/**
 * 衣橱详情的大图翻页，每张图片一页
 */
public class WardDetailViewPagerAdapter extends PagerAdapter {

	private Context context;
	private List<ImageListItemBean> imageList;

	public WardDetailViewPagerAdapter(Context context, List<ImageListItemBean> imageList) {
		this.context = context;
		this.imageList = imageList;
	}

	@Override
	public int getCount() {
		// imageList must not be null. Its size fixes the page count, and notifyDataSetChanged is
		// needed after it changes.
		return imageList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the page view itself as the key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated without attaching to the container, because the page is added on the next lines
		// before it is returned.
		View view = LayoutInflater.from(context).inflate(
				R.layout.ward_detail_view_pager_page, container, false);
		WebImageView img = (WebImageView) view
				.findViewById(R.id.ward_detail_view_pager_img);
		img.setURLAsync(imageList.get(position).getImage_url());
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Undoes the addView from instantiateItem for pages the pager drops.
		container.removeView((View) object);
	}

}
