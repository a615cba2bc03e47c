/*
 * A container for home-page promotion images, shown in one of three fixed layouts chosen by how
 * many items arrive: 3, 4 or 5. setActivities swaps in the matching layout. bindActivityImages
 * then fills the image views, whose ids are looked up by the names act_img0, act_img1, and so on.
 * Each image shows ic_default until its URL loads, and a click on it goes to an
 * ActivityImageClickListener that holds that item.
 */
package com.cylalix.zhongshang.home.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.home.bean.AdvItem;
import com.cylalix.zhongshang.widget.WebImageView;

import java.util.List;

public class HomeActivityView extends LinearLayout {
	/**
	 * Kept for inflating the layouts in setActivities.
	 */
	Context context;
	private View currentView;

	public HomeActivityView(Context context) {
		this(context, null);
	}

	public HomeActivityView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

	}

	/**
	 * 设置绑定活动图片
	 * @param items 活动列表
	 */
	private void bindActivityImages(List<AdvItem> items){
		WebImageView[] activityImages = new WebImageView[items.size()];
		for (int i = 0; i < items.size(); i++) {
			AdvItem advItem = items.get(i);
			// Ids are resolved at runtime by name. The inflated layout must declare act_img0
			// through act_img(n-1); for example, 4 items need act_img0 to act_img3.
			activityImages[i] = (WebImageView) findViewById(getResources().getIdentifier("act_img"+i,"id",getContext().getPackageName()));
			activityImages[i].setImageResource(R.drawable.ic_default);
			activityImages[i].loadWithListener(advItem.getImageUrl(),
					new ActivityImageLoadListener(this));
			activityImages[i]
					.setOnClickListener(new ActivityImageClickListener(this, advItem));
		}
	}
	
	/**
	 * 设定活动的图片
	 * @param items
	 */
	public final void setActivities(List<AdvItem> items){
		// A null list is ignored. Any count other than 3, 4 or 5 also leaves the current content
		// unchanged.
		if(items==null){
			return;
		}
		int activityCount = items.size();
		if(activityCount==3){
			// Old content is removed first, so only the newly chosen layout is a child.
			removeAllViews();
			currentView = inflate(context, R.layout.home_act_cell_eg1, null);
            addView(currentView, new LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			bindActivityImages(items);
		}else if(activityCount==4){
			removeAllViews();
			currentView = inflate(context, R.layout.home_act_cell_eg2, null);
            addView(currentView, new LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			bindActivityImages(items);
		}else if(activityCount==5){
			removeAllViews();
			currentView = inflate(context, R.layout.home_act_cell_eg3, null);
            addView(currentView, new LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			bindActivityImages(items);
		}
	}
}
