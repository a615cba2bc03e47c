/*
 * Shows a filter screen with two grids, one of categories and one of cities, each filled from a
 * fixed array through its own FilterGridAdapter. onCreate finds the views, tints and sizes the
 * system-bar placeholders on Android 4.4 and later, and then loads the categories and the cities.
 * The title bar's left button closes the screen with a slide animation.
 */
package com.cylalix.zhongshang.Activity.miaosha;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class BetterkillFilterActivity extends BaseActivity implements View.OnClickListener {

	private Button backButton;

	private MyGridView categoryGrid;

	/**
	 * Stays null until loadCategories builds it; cityAdapter likewise waits for loadCities.
	 */
	private FilterGridAdapter categoryAdapter = null;

	private List categories = new ArrayList();

	private MyGridView cityGrid;

	private FilterGridAdapter cityAdapter = null;

	private List cities = new ArrayList();
	
	@SuppressWarnings("unused")
	private View statusBarView, navigationBarView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_betterkill_filter);
		
		backButton = (Button) findViewById(R.id.title_bar_left_button);
		backButton.setOnClickListener(this);
				
		categoryGrid = (MyGridView) findViewById(R.id.activity_betterkillfilter_categoryGrid);
		cityGrid = (MyGridView) findViewById(R.id.activity_betterkillfilter_cityGrid);
		
		setTintColor(0xFFCF6812);
		
		// Android4.4之以后标题栏（statusBar）
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			navigationBarView = findViewById(R.id.navagationBar);
			statusBarView = findViewById(R.id.statusBar);

			int statusBarHeight = getStatusHeight(this);
			int navigationBarHeight = getNavigationHeight(this);

			// The placeholder views take the status-bar and navigation-bar heights reported by the
			// base activity and fill the width.
			statusBarView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					statusBarHeight));
			navigationBarView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					navigationBarHeight));
		}

		loadCategories();
		loadCities();
	}

	private void loadCategories() {
		String temp[] = { "全部", "时尚女撞", "测试1", "测试2", "测试3", "测试4", "测试5", "测试6", "测试7", "测试8", "测试9", "测试0" };

		for (int i = 0; i < temp.length; i++) {
			CategoryItem category = new CategoryItem();
			// The id is the array index as text, so the first entry gets "0" and the twelfth "11";
			// reordering the array changes the ids.
			category.setId(i + "");
			category.setName(temp[i]);
			categories.add(category);
		}

		// Built after the loop, so the grid receives the complete list in one step.
		categoryAdapter = new FilterGridAdapter(this, this, categories);
		categoryGrid.setAdapter(categoryAdapter);

	}

	private void loadCities() {
		String temp[] = { "武汉", "黄石", "测试0", "测试1", "测试2", "测试3", "测试4", "测试5", "测试6", "测试7", "测试8", "测试9" };

		for (int i = 0; i < temp.length; i++) {
			CityItem city = new CityItem();
			// Same index-as-id scheme as the categories, so a city and a category can share an id.
			city.setId(i + "");
			city.setName(temp[i]);
			cities.add(city);
		}

		cityAdapter = new FilterGridAdapter(this, this, cities);
		cityGrid.setAdapter(cityAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_button:
			this.finish();
			// Called after finish so the slide pair applies to this screen closing.
			this.overridePendingTransition(R.anim.slide_top_in, R.anim.slide_top_out);
			break;
		default:
			break;
		}
	}

}
