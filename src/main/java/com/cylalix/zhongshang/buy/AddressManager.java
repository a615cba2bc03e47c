/*
 * Shows the user's delivery addresses in a list and lets them add, edit, delete or set a default
 * address, with each change sent as a signed form POST. getAddress fetches the list and rebuilds
 * the adapter. deleteAddress and updateDefaultAddress send their request and, on result code
 * "0000", call getAddress again. onActivityResult also reloads when the add/edit screen reports an
 * operation. Tapping a row marks it as chosen, which makes its default checkbox visible; each
 * row's buttons and checkbox are wired in AddressAdapter.getView.
 */
package com.cylalix.zhongshang.buy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.bean.DeliveryAddress;
import com.cylalix.zhongshang.buy.manager.DeliveryAddressManager;
import com.cylalix.zhongshang.user.manager.CommonStatusManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.DebugTools;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressManager extends Activity {
	private TextView titlename;
	private ImageButton leftbtn;
	private ListView listview;
	private TextView add;
	/**
	 * Holds the last fetched list. It is null until the first load completes and is replaced, not
	 * modified, on each reload, with the adapter rebuilt around it.
	 */
	private List<DeliveryAddress> addresslist;
	private AddressAdapter address_adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_manager);
		initView();
		initData();
	}
	private void initView() {
		leftbtn = (ImageButton) findViewById(R.id.leftbtn);
		titlename = (TextView) findViewById(R.id.titlename);
		leftbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titlename.setText("收货地址管理");
		listview = (ListView) findViewById(R.id.listview);
		add = (TextView) findViewById(R.id.add);
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddressManager.this, AddAddressActivity.class);
				// The list is null before the first load finishes, so the count is passed only
				// once it is known; until then the add screen gets no "size" extra.
				if(addresslist != null){
					intent.putExtra("size", addresslist.size());
				}
				// Request code 0 marks an add, but onActivityResult does not check the code, so
				// add (0) and modify (2) results take the same reload path.
				startActivityForResult(intent, 0);
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final DeliveryAddress bean = (DeliveryAddress)((Adapter)parent.getAdapter()).getItem(position);
				// Rows that are already chosen are ignored. Otherwise entries equal to the tapped
				// one become chosen and all others are cleared. Example: with three entries,
				// tapping index 1 leaves the ischoose flags as false, true, false, and the redraw
				// shows the checkbox only on that row.
				if(!bean.isIschoose()){
					for(int i=0;i<addresslist.size();i++){
						if(addresslist.get(i).equals(bean)){
							addresslist.get(i).setIschoose(true);
						} else {
							addresslist.get(i).setIschoose(false);
						}
					}
					address_adapter.notifyDataSetChanged();
				}
			}
		});
	}
	private void initData() {
		getAddress();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only when the child returned RESULT_OK with an "operateid" extra; a missing
		// extra reads as -1 and leaves the list as it is.
		if(resultCode == RESULT_OK){
			if(data != null){
				int operateid = data.getIntExtra("operateid", -1);
				if(operateid != -1){
					getAddress();
				}
			}
		}
	}
	
	//地址列表异步任务
	private void getAddress() {
		// A new manager is built on each call, so every reload is an independent request with its
		// own listener.
		DeliveryAddressManager manager = new DeliveryAddressManager(AddressManager.this, "http://203.0.113.10:21001/ecomapi/order/queryalladdress.do");
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<List<DeliveryAddress>>() {
			@Override
			public void OnStart() {
				UiTools.showDialog(AddressManager.this);
			}
			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}
			@Override
			public void OnError(String error) {
				// On error the dialog is closed, but addresslist and the adapter keep their
				// previous contents.
				UiTools.dismissDialog();
			}
			@Override
			public void OnPaserComplete(List<DeliveryAddress> result) {
				UiTools.dismissDialog();
				// A null or empty result still installs an adapter over a fresh empty list, so a
				// successful reply never leaves the old entries on screen.
				if(result != null && result.size()>0){
					addresslist = result;
					address_adapter = new AddressAdapter(AddressManager.this, addresslist);
					listview.setAdapter(address_adapter);
				} else {
					addresslist = new ArrayList<DeliveryAddress>();
					address_adapter = new AddressAdapter(AddressManager.this, addresslist);
					listview.setAdapter(address_adapter);
				}
			}
		});
		// The signature covers only the service name and the user id; the same user id is also
		// sent as a plain field next to it.
		String digitalsign = Tools.getDigitalSign(new String[]{"servicename=queryalladdress",
				"user_id="+Tools.getUserid()});
		List<NameValuePair> paramlist = new ArrayList<NameValuePair>();
		paramlist.add(new BasicNameValuePair("digitalsign", digitalsign));
		paramlist.add(new BasicNameValuePair("user_id", Tools.getUserid()));
		try {
			manager.startManager(new UrlEncodedFormEntity(paramlist, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	//删除地址接口请求
	private void deleteAddress(final DeliveryAddress bean){
		CommonStatusManager manager = new CommonStatusManager(AddressManager.this, "http://203.0.113.10:21001/ecomapi/order/deleteaddress.do");
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String,String>>() {
			@Override
			public void OnStart() {
				UiTools.showDialog(AddressManager.this);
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
			public void OnPaserComplete(Map<String, String> result) {
				UiTools.dismissDialog();
				if(result != null){
					String code = result.get("result_code");
					// Only code "0000" counts as success. Any other code, or a null map, closes
					// the dialog without a message or a reload.
					if("0000".equals(code)){
						Toast.makeText(AddressManager.this, "删除成功", Toast.LENGTH_SHORT).show();
						getAddress();
					}
				}
			}
		});
		String digitalsign = Tools.getDigitalSign(new String[]{"servicename=deleteaddress",
				"user_id="+Tools.getUserid()});
		List<NameValuePair> paramlist = new ArrayList<NameValuePair>();
		paramlist.add(new BasicNameValuePair("digitalsign", digitalsign));
		paramlist.add(new BasicNameValuePair("user_id", Tools.getUserid()));
		// The address id travels as its own field and is not part of the signed strings above.
		paramlist.add(new BasicNameValuePair("addressid", bean.getId()));
		try {
			manager.startManager(new UrlEncodedFormEntity(paramlist, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	//更新地址接口请求
	private void updateDefaultAddress(final DeliveryAddress bean){
		CommonStatusManager manager = new CommonStatusManager(AddressManager.this, "http://203.0.113.10:21001/ecomapi/order/editeaddress.do");
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String,String>>() {
			@Override
			public void OnStart() {
				UiTools.showDialog(AddressManager.this);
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
			public void OnPaserComplete(Map<String, String> result) {
				UiTools.dismissDialog();
				if(result != null){
					String code = result.get("result_code");
					if("0000".equals(code)){
						Toast.makeText(AddressManager.this, "修改成功", Toast.LENGTH_SHORT).show();
						getAddress();
					}
				}
			}
		});
		// If getEntity failed it returns null, and that null is passed straight to the manager.
		manager.startManager(getEntity(bean));
	}
	
	/**
	 * Builds the edit request from the signature, the user id and the whole address serialized to
	 * JSON under "accountaddress". Any exception while building is printed, and the entity stays
	 * null.
	 */
	private HttpEntity getEntity(DeliveryAddress bean){
		List<NameValuePair> paramlist;
		UrlEncodedFormEntity entity = null;
		try {
			String digitalsign = Tools.getDigitalSign(new String[]{"servicename=editeaddress","user_id="+Tools.getUserid()});
			paramlist = new ArrayList<NameValuePair>();
			paramlist.add(new BasicNameValuePair("digitalsign", digitalsign));
			paramlist.add(new BasicNameValuePair("user_id", Tools.getUserid()));
			paramlist.add(new BasicNameValuePair("accountaddress", getAddressJson(bean)));
			entity = new UrlEncodedFormEntity(paramlist,"utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	private String getAddressJson(DeliveryAddress bean){
		JSONObject obj = new JSONObject();
		try {
			obj.put("address_id", bean.getId());
			obj.put("user_id", Tools.getUserid());
			obj.put("user_name", bean.getName());
			obj.put("user_address", bean.getAddress());
			obj.put("user_zipcode", bean.getZipcode());
			obj.put("user_mobilephone", bean.getTel());
			// The landline number is always sent empty and is_default is always 1, so this request
			// only ever makes the given address the default.
			obj.put("user_phone", "");
			obj.put("province", bean.getProvince());
			obj.put("city", bean.getCity());
			obj.put("is_default", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DebugTools.showLogE("addressjson", obj.toString());
		return obj.toString();
	}
	
	class AddressAdapter extends ArrayAdapter<DeliveryAddress>{
		public AddressAdapter(Context context, List<DeliveryAddress> list) {
			// Resource id 0 is passed because getView inflates its own row layout instead of using
			// ArrayAdapter's default view.
			super(context, 0, list);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final DeliveryAddress bean = getItem(position);
			final ViewHolder holder;
			// Rows are recycled. A new row inflates the layout and caches its child views in a
			// ViewHolder tag; a reused row reads them back from that tag.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(AddressManager.this).inflate(R.layout.address_manager_listitem, null);
				holder.modify = (Button) convertView.findViewById(R.id.modify);
				holder.itemview = (LinearLayout) convertView.findViewById(R.id.itemview);
				holder.delete = (Button) convertView.findViewById(R.id.delete);
				holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
				holder.text0 = (TextView) convertView.findViewById(R.id.text0);
				holder.text1 = (TextView) convertView.findViewById(R.id.text1);
				holder.text2 = (TextView) convertView.findViewById(R.id.text2);
				holder.text3 = (TextView) convertView.findViewById(R.id.text3);
				holder.text4 = (TextView) convertView.findViewById(R.id.text4);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Both branches set the checked and enabled state explicitly, so a recycled row never
			// keeps the previous address's checkbox state. A flag of 1 marks the current default,
			// which is shown checked and locked.
			if(bean.getFlag() == 1){
				holder.cb.setChecked(true);
				holder.cb.setEnabled(false);
			} else {
				holder.cb.setChecked(false);
				holder.cb.setEnabled(true);
			}
			// Only the row marked by the list click shows the checkbox and the highlighted
			// background.
			if(bean.isIschoose()){
				holder.cb.setVisibility(View.VISIBLE);
				holder.itemview.setBackgroundResource(R.drawable.bg_home_basic_selected);
			} else {
				holder.cb.setVisibility(View.GONE);
				holder.itemview.setBackgroundResource(R.drawable.bg_home_basic_normal);
			}
			holder.text0.setText(bean.getName());
			holder.text1.setText(bean.getTel());
			holder.text2.setText(bean.getZipcode());
			holder.text3.setText(bean.getProvince() + "  " +bean.getCity());
			holder.text4.setText(bean.getAddress());
			// Listeners are reassigned on every call because a recycled row must act on the bean
			// now bound to it, not on the one captured earlier.
			holder.modify.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(AddressManager.this, AddAddressActivity.class);
					intent.putExtra("bean", bean);
					intent.putExtra("is_update", true);
					// Request code 2 marks an edit, though onActivityResult handles it the same
					// way as an add.
					startActivityForResult(intent, 2);
				}
			});
			holder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteAddress(bean);
				}
			});
			holder.cb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The checkbox is locked as checked before the server replies. A successful
					// reply reloads the list, which redraws the row from the server's flag.
					holder.cb.setChecked(true);
					holder.cb.setEnabled(false);
					updateDefaultAddress(bean);
				}
			});
			return convertView;
		}
		
		/**
		 * Caches the row's child views so findViewById runs only once per inflated row.
		 */
		class ViewHolder{
			public Button modify;
			public Button delete;
			public CheckBox cb;
			public TextView text0;
			public TextView text1;
			public TextView text2;
			public TextView text3;
			public TextView text4;
			public LinearLayout itemview;
		}
	}
}
