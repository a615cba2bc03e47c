/*
 * Lets the user pick a region from a province/city/district tree stored as a raw JSON resource,
 * then posts the choice to the server and saves it. onCreate reads flag, province_name and
 * city_name from the intent. CityDataAsyncTask parses the resource off the main thread into
 * citylist. Based on flag, onPostExecute shows the provinces (0), the cities of province_name (1),
 * or the districts of city_name within that province (2). Tapping a row at any level sends that
 * row's name as user_city, paired with the intent's province_name. On success both are stored in
 * preferences and RESULT_OK is returned.
 */
package com.cylalix.zhongshang.user;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.bean.City;
import com.cylalix.zhongshang.user.manager.CommonStatusManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.PreferenceUtils;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 修改地区
 */
public class ModifyAreaActivity extends Activity {
	private ImageButton leftbtn;
	private TextView titlename;
	private ListView listview;
	private int flag;//0获取省，1根据省获取市，2根据市获取区
	private String province_name,city_name;
	/**
	 * Stays null until onPostExecute assigns the parsed tree; both lookup methods depend on it.
	 */
	private List<City> citylist;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_main);
		// A missing extra gives -1, which matches no branch in onPostExecute, so the list stays
		// empty.
		flag = getIntent().getIntExtra("flag", -1);
		province_name = getIntent().getStringExtra("province_name");
		city_name = getIntent().getStringExtra("city_name");
		initView();
		initData();
	}
	
	private void initView(){
		leftbtn= (ImageButton)findViewById(R.id.leftbtn);
		titlename = (TextView)findViewById(R.id.titlename);
		leftbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titlename.setText("选择地区");
		listview = (ListView)findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Rows come from PopuListAdapter, so each item is a City.
				final City bean = (City)parent.getAdapter().getItem(position);
				changeprocity(bean.getName());
			}
		});
	}
	
	
	private void changeprocity(final String cityname){
		String url = "http://203.0.113.10:21001/ecomapi/clientapi/changeprocity.do";
		CommonStatusManager manager = new CommonStatusManager(this, url);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String, String>>() {

			@Override
			public void OnStart() {
				UiTools.showDialog(ModifyAreaActivity.this, "正在修改..");
			}

			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}

			@Override
			public void OnError(String error) {
				UiTools.dismissDialog();
			}

			@Override
			public void OnPaserComplete(Map<String, String> t) {
				UiTools.dismissDialog();
				// Only "0000" counts as success. OnError only closes the dialog and shows nothing,
				// so a failed request leaves the list on screen for another tap.
				if(t!=null&&"0000".equals(t.get("result_code"))){
					PreferenceUtils.getInstance().SetSettingString("user_province", province_name);
					PreferenceUtils.getInstance().SetSettingString("user_city", cityname);
					Intent intent = new Intent();
					// The result carries no extras; the new province and city exist only in the
					// preferences written above.
					setResult(Activity.RESULT_OK, intent);
					finish();
				}else if(t!=null){
					Toast.makeText(ModifyAreaActivity.this, t.get("result_msg"), Toast.LENGTH_SHORT).show();
				}
			}
			
		});
		
		// The signature covers only the service name and user id, not the province and city values
		// in the body.
		String digitalsign = Tools.getDigitalSign(new String[]{"servicename=changeprocity","user_id="+Tools.getUserid()});
		List<NameValuePair> paramlist = new ArrayList<NameValuePair>();
		paramlist.add(new BasicNameValuePair("digitalsign", digitalsign));
		paramlist.add(new BasicNameValuePair("user_id", Tools.getUserid()));
		paramlist.add(new BasicNameValuePair("user_province", province_name));
		paramlist.add(new BasicNameValuePair("user_city", cityname));
		try {
			// The parameters go as a form-encoded UTF-8 body. If the encoding is rejected, the
			// exception is printed and no request is started.
			manager.startManager(new UrlEncodedFormEntity(paramlist,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	private void initData(){
		new CityDataAsyncTask().execute();
	}
	
	
	/**
	 * A null list, meaning no name matched, leaves the ListView without an adapter.
	 */
	private void RefreshListView(List<City> list) {
		if (list != null) {
			PopuListAdapter adapter = new PopuListAdapter(this, list);
			listview.setAdapter(adapter);
		}
	}
	
	/**
	 * Linear search by exact name. It returns the first matching province's sublist, which is null
	 * when that province had no non-empty "sub" array in the JSON.
	 */
	private List<City> getCityByProvinceName(String province_name){
		for(int i=0;i<citylist.size();i++){
			if(province_name.equals(citylist.get(i).getName())){
				return citylist.get(i).getSublist();
			}
		}
		return null;
	}
	
	/**
	 * Checks every province with the given name and returns the districts of the first city named
	 * city_name inside one of them; otherwise returns null.
	 */
	private List<City> getCityByCityName(String province_name,String city_name){
		for(int i=0;i<citylist.size();i++){
			if(province_name.equals(citylist.get(i).getName())){
				List<City> sublist = citylist.get(i).getSublist();
				if(sublist!=null){
					for(int j=0;j<sublist.size();j++){
						if(city_name.equals(sublist.get(j).getName())){
							return sublist.get(j).getSublist();
						}
					}
				}
			}
		}
		return null;
	}
	
	
	
	
	class CityDataAsyncTask extends AsyncTask{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			UiTools.showDialog(ModifyAreaActivity.this);
		}
		
		@Override
		protected Object doInBackground(Object... params) {
			List<City> list = new ArrayList<City>();
			// The raw resource is read fully. Any read or parse error is printed and the empty
			// list is returned, so onPostExecute still runs and closes the dialog.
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
		 * Recursive: each object's "sub" array becomes its sublist. For example,
		 * [{"name":"A","sub":[{"name":"B"}]}] yields one City A whose sublist holds B, and B gets
		 * no sublist set. A name is set only when non-empty.
		 */
		private List<City> getCityList(JSONArray sublist){
			List<City> list = new ArrayList<City>();
			if(sublist!=null&&sublist.length()>0){
				for(int i=0;i<sublist.length();i++){
					JSONObject item = sublist.optJSONObject(i);
					JSONArray sublist2 = item.optJSONArray("sub");
					City bean = new City();
					if(!TextUtils.isEmpty(item.optString("name"))){
						bean.setName(item.optString("name"));
					}
					if(sublist2!=null&&sublist2.length()>0){
						bean.setSublist(getCityList(sublist2));
					}
					list.add(bean);
				}
			}
			return list;
		}
		
		
		@Override
		protected void onPostExecute(Object result) {
			UiTools.dismissDialog();
			// The cast holds because doInBackground always returns a List<City>.
			citylist = (List<City>)result;
			Log.e("size", citylist.size()+"");
			// Levels 1 and 2 also need the matching names from the intent; without them nothing is
			// shown.
			if(flag==0){
				RefreshListView(citylist);
			}else if(flag==1){
				if(province_name!=null){
					RefreshListView(getCityByProvinceName(province_name));
				}
			}else if(flag==2){
				if(province_name!=null&&city_name!=null){
					RefreshListView(getCityByCityName(province_name,city_name));
				}
			}
			super.onPostExecute(result);
		}
		
	}
	
	/**
	 * 读取流，转成String
	 * @param in
	 * @return
	 * @throws IOException
	 */
	public String inputStream2String(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		// Copies in 4096-byte chunks until read returns -1; toString() then decodes the bytes with
		// the platform default charset.
		for (int n; (n = in.read(b)) != -1;) {
			out.write(b, 0, n);
		}
		return out.toString();
	}
	
	
	class PopuListAdapter extends ArrayAdapter<City> {
		public PopuListAdapter(Context context, List<City> list) {
			// Resource id 0 is passed because getView inflates its own row layout.
			super(context, 0, list);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			City item = getItem(position);
			// Recycled rows are reused and only their text is replaced.
			if(convertView==null){
				convertView = LayoutInflater.from(ModifyAreaActivity.this).inflate(R.layout.city_list_item,null);
			}
			TextView text = (TextView)convertView.findViewById(R.id.text);
			text.setText(item.getName());
			return convertView;
		}
	}
}
