/*
 * Shows a fixed list of seven city names in a MyListView through CityNameAdapter. The constructor
 * creates the list and onCreate fills it in display order.
 */
package com.cylalix.zhongshang.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeCityActivity extends Activity {

	private MyListView cityListView;
	private List<String> cities;
	Map<String, ArrayList<String>> cityGroups = new HashMap<String, ArrayList<String>>();
	private CityNameAdapter cityNameAdapter = null;
	
	public ChangeCityActivity() {
		cities = new ArrayList<String>();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, which is why it comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_change_city);

		cityListView = (MyListView) findViewById(R.id.activity_city_list);
		cities.add("随州");
		cities.add("荆州");
		cities.add("武汉");
		cities.add("黄石");
		cities.add("黄冈");
		cities.add("十堰");
		cities.add("孝感");
		
		// The adapter is built only after all seven names are in the list.
		cityNameAdapter = new CityNameAdapter(this, cities, this);
		cityListView.setAdapter(cityNameAdapter);
	}
}
