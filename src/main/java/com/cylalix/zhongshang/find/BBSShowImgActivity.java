/*
 * Shows a swipeable pager of images whose URLs come in the launching intent. onCreate reads the
 * URL list and start index, copies the URLs into imageList, attaches an ImagePagerAdapter and then
 * selects the start page.
 */
package com.cylalix.zhongshang.find;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.widget.ExtendedViewPager;

import java.util.ArrayList;
import java.util.List;

public class BBSShowImgActivity extends FragmentActivity {

	private ArrayList urls;
	private int position;

	private ExtendedViewPager viewPager;
	private ImagePagerAdapter adapter;

	List imageList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bbs_show_img);

		urls = (ArrayList) getIntent().getSerializableExtra("urls");
		position = getIntent().getIntExtra("positon", 0);

		imageList = new ArrayList();
		imageList.addAll(urls);

		viewPager = (ExtendedViewPager) findViewById(R.id.viewpager);

		adapter = new ImagePagerAdapter(this);
		viewPager.setAdapter(adapter);
		// The modulo wraps the start index into range, so 7 with 5 URLs opens page 2.
		viewPager.setCurrentItem(position % urls.size());
	}
}
