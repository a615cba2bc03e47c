/*
 * Runs a flash-sale screen where a Gallery timeline sits above a ViewPager of five
 * BetterkillFragment pages. onCreate builds the fragments and the timeline items in equal number,
 * so each timeline entry lines up with the page at the same index. Page changes move the gallery,
 * while the gallery's selection handlers are empty and do not move the pager. The title bar's left
 * button opens BetterkillFilterActivity.
 */
package com.cylalix.zhongshang.Activity.miaosha;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;

import com.cylalix.zhongshang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 限时秒杀界面
 */
public class BetterkillActivity extends FragmentActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener, AdapterView.OnItemSelectedListener {

	private Button filterButton;

	private Gallery gallery;

	private ViewPager viewPager;

	private int pageCount = 5;

	/**
	 * Sized from pageCount when the object is built; changing pageCount afterwards does not resize
	 * it.
	 */
	private Fragment[] fragments = new Fragment[pageCount];

	private List items = new ArrayList();

	int screenWidth;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_betterkill);
		
		filterButton = (Button) findViewById(R.id.title_bar_left_button);
		filterButton.setOnClickListener(this);

		gallery = (Gallery) findViewById(R.id.activity_Betterkill_gallery);
		gallery.setSpacing(0);
		gallery.setOnItemSelectedListener(this);

		viewPager = (ViewPager) findViewById(R.id.activity_Betterkill_viewPager);
		viewPager.setOnPageChangeListener(this);

		for (int i = 0; i < pageCount; i++) {
			fragments[i] = new BetterkillFragment();
		}

		BetterkillPagerAdapter adapter = new BetterkillPagerAdapter(this,
				getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		// A limit of five is more than the four neighbours any page has, so all five fragments
		// stay alive.
		viewPager.setOffscreenPageLimit(pageCount);

		for (int i = 0; i < pageCount; i++) {
			TimeLineItem item = new TimeLineItem();
			// String concatenation, not arithmetic: i from 0 to 4 gives "8:100" through "8:104".
			item.setTime("8:10" + i);
			item.setStatus("已开抢");
			items.add(item);
		}

		gallery.setAdapter(new TimeLineAdapter(this,
				this, items));

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_button:
			startActivity(new Intent(BetterkillActivity.this,
					BetterkillFilterActivity.class));
			// Called right after startActivity so this fade pair replaces the default transition.
			this.overridePendingTransition(R.anim.my_alphaout,
					R.anim.my_alphain);
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the timeline entry at the same index as the newly selected page highlighted.
		gallery.setSelection(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		System.out.println("***********arg1*********" + positionOffset
				+ "%%%%%%%%%%%%%%arg2" + positionOffsetPixels + "&&&&&&&&&&arg0" + position);
		// positionOffsetPixels is the offset within the current page, scaled down by the page
		// count with integer division; an offset of 540 pixels scrolls the gallery to x = 108.
		gallery.scrollTo(positionOffsetPixels / pageCount, 0);
	}

}
