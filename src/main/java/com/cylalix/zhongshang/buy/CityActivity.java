/*
 * Lets the user pick a province, city or district from a bundled JSON tree and returns the chosen
 * name to the caller. The "flag" extra selects the level: 0 lists the top-level entries, 1 the
 * children of province_name, and 2 the children of city_name within province_name.
 * CityDataAsyncTask parses the tree off the main thread, and its onPostExecute stores it in
 * citylist and fills the list. A tap returns the name with the same flag, so the caller can tell
 * which level was picked.
 */
package com.cylalix.zhongshang.buy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.bean.City;
import com.cylalix.zhongshang.utils.UiTools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityActivity extends Activity{
	private ImageButton leftbtn;
	private TextView titlename;
	private ListView listview;
	private List<City> citylist;
	/**
	 * Level requested by the caller. It is -1 when the extra is missing, which matches no branch
	 * in onPostExecute and leaves the list without an adapter.
	 */
	private int flag;
	private String province_name;
	private String city_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_main);
		flag = getIntent().getIntExtra("flag", -1);
		province_name = getIntent().getStringExtra("province_name");
		city_name = getIntent().getStringExtra("city_name");
		initView();
		initData();
	}
	private void initView(){
		leftbtn = (ImageButton) findViewById(R.id.leftbtn);
		titlename = (TextView) findViewById(R.id.titlename);
		leftbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titlename.setText("选择地区");
		listview = (ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 City bean = (City) ((Adapter)parent.getAdapter()).getItem(position);
				 Intent intent = new Intent();
				 intent.putExtra("name", bean.getName());
				 // The flag is echoed back so a single result handler can route province, city and
				 // district picks.
				 intent.putExtra("flag", flag);
				 setResult(RESULT_OK, intent);
				 finish();
			}
		});
	}
	private void initData(){
		new CityDataAsyncTask().execute();
	}
	class CityDataAsyncTask extends AsyncTask<Object, Object, List<City>>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			UiTools.showDialog(CityActivity.this);
		}
		@Override
		protected List<City> doInBackground(Object... params) {
			// Starts as an empty list, so a read or parse failure still hands a non-null list to
			// onPostExecute.
			List<City> list = new ArrayList<City>();
			InputStream is = getResources().openRawResource(R.raw.city);
			try {
				String json = inputStream2String(is);
				JSONArray result = new JSONArray(json);
				list = getCityList(result);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return list;
		}
		/**
		 * Recursively maps each JSON object to a City. "name" becomes its name when non-empty, and
		 * a non-empty "sub" array becomes its children, so leaves get no sublist.
		 */
		private List<City> getCityList(JSONArray sublist){
			List<City> list = new ArrayList<City>();
			if(sublist != null && sublist.length() > 0){
				for(int i=0;i<sublist.length();i++){
					JSONObject item = sublist.optJSONObject(i);
					JSONArray sublist2 = item.optJSONArray("sub");
					City bean = new City();
					if(!TextUtils.isEmpty(item.optString("name"))){
						bean.setName(item.optString("name"));
					}
					if(sublist2 != null && sublist2.length() > 0){
						bean.setSublist(getCityList(sublist2));
					}
					list.add(bean);
				}
				return list;
			} else {
				return list;
			}
		}
		@Override
		protected void onPostExecute(List<City> result) {
			UiTools.dismissDialog();
			citylist = result;
			Log.e("size", citylist.size()+"");
			if(flag == 0){
				RefreshListView(citylist);
			} else if(flag == 1){
				// A missing name skips the refresh, and so does a lookup that finds nothing, since
				// RefreshListView ignores null.
				if(province_name != null){
					RefreshListView(getCityByProvinceName(province_name));
				}
			} else if(flag == 2){
				if(province_name != null && city_name != null){
					RefreshListView(getCityByCityName(province_name,city_name));
				}
			}
			super.onPostExecute(result);
		}
	}
	private void RefreshListView(List<City> items) {
		if(items != null){
			PopuListAdapter adapter = new PopuListAdapter(CityActivity.this, items);
			listview.setAdapter(adapter);
		}
	}
	class PopuListAdapter extends ArrayAdapter<City> {
		public PopuListAdapter(Context context, List<City> list) {
			super(context, 0, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			City item = getItem(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(CityActivity.this).inflate(R.layout.city_list_item, null);
			}
			TextView text = (TextView) convertView.findViewById(R.id.text);
			text.setText(item.getName());
			return convertView;
		}
	}
	/**
	 * Returns the children of the first top-level entry with this name, or null when none matches
	 * or the match has no children.
	 */
	private List<City> getCityByProvinceName(String name){
		List<City> sublist = null;
		for(int i=0;i<citylist.size();i++){
			String p_name = citylist.get(i).getName();
			if(name.equals(p_name)){
				sublist = citylist.get(i).getSublist();
				break;
			}
		}
		return sublist;
	}
	/**
	 * Example: for province "A" and city "B", scans the top-level entries named "A", then their
	 * children for "B", and returns B's children. If one "A" lacks "B", the scan goes on to later
	 * "A" entries; no match at all gives null.
	 */
	private List<City> getCityByCityName(String province_name,String name){
		for(int i=0;i<citylist.size();i++){
			String p_name = citylist.get(i).getName();
			if(province_name.equals(p_name)){
				List<City> sublist2 = citylist.get(i).getSublist();
				if(sublist2 != null){
					for(int j=0;j<sublist2.size();j++){
						String c_name = sublist2.get(j).getName();
						if(name.equals(c_name)){
							return sublist2.get(j).getSublist();
						}
					}
				}
			}
		}
		return null;
	}
	public String inputStream2String(InputStream in) throws IOException{
		// collect raw bytes first so multi-byte characters are not split at buffer boundaries
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for(int n;(n = in.read(b))!=-1;){
			out.write(b, 0, n);
		}
		// Decodes the collected bytes with the platform's default charset.
		return out.toString();
	}
}
