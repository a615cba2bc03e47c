/*
 * Shows the coupon screen. It reuses the activity_wardrobe_collect layout, sets the title, adds a
 * CounponCollectionView that fills the content area and asks it to load; the left button closes
 * the page.
 */
package com.cylalix.zhongshang.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.views.CounponCollectionView;

/**
 * 我的优惠券: the user's coupons (CounponCollectionView).
 */
public class CounponCollectionActivity extends Activity implements View.OnClickListener {

	private ImageButton leftBtn;
	private TextView title;
	private CounponCollectionView counponView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain leftbtn, titlename and contentview, which initView looks up; a
		// missing id gives null and the next call throws.
		setContentView(R.layout.activity_wardrobe_collect);
		initView();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		leftBtn = (ImageButton) findViewById(R.id.leftbtn);
		leftBtn.setOnClickListener(this);

		title = (TextView) findViewById(R.id.titlename);
		title.setText("我的优惠券");

		// The coupon view is built in code rather than in the layout, then added with MATCH_PARENT
		// both ways so it fills contentview.
		counponView = new CounponCollectionView(this);
		((LinearLayout) findViewById(R.id.contentview)).addView(counponView,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// Loads with a null argument, unlike the tab pages, which pass their index as a string.
		counponView.loadData(null);
	}

	@Override
	public void onClick(View v) {
		// Only the back button uses this listener; any other view does nothing.
		if (v == leftBtn) {
			finish();
		}
	}
}
