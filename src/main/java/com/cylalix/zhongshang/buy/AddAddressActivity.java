/*
 * Lets the user create a new delivery address or edit an existing one, depending on the
 * "is_update" and "bean" extras. onClick checks the form fields in a fixed order, then calls
 * updateAddress or CreateAddress. Both post a form built by getEntity, whose accountaddress field
 * is JSON from getAddressJson, to their own endpoint through CommonStatusManager. The city picker
 * returns through onActivityResult, and choosing a higher level clears the lower levels. On
 * success the activity returns RESULT_OK with an "operateid" extra (0 for create, 1 for update)
 * and finishes.
 */
package com.cylalix.zhongshang.buy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.bean.DeliveryAddress;
import com.cylalix.zhongshang.user.manager.CommonStatusManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.DebugTools;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressActivity extends Activity implements View.OnClickListener{
	private ImageButton leftbtn;
	private TextView titlename;
	
	private EditText edittext_name,//姓名
	edittext_tel,//电话
	edittext_zipcode,//邮编
	edittext_address;//详细地址
	
	private LinearLayout choose_province,//选择省份
	choose_city,//选择城市
	choose_district;//选择区县
	private Button submit;//提交
	private TextView
	province_text,//省份textview
	city_text,//城市textview
	district_text;//区县textview
	
	/**
	 * Set from the launching Intent in onCreate before initView, which chooses the title from it.
	 */
	private boolean is_update;
	/**
	 * The address being edited; getAddressJson reads its id and flag when is_update is true, so an
	 * update needs a non-null bean.
	 */
	private DeliveryAddress bean=null;
	/**
	 * Used only by getAddressJson: a value above 0 makes a new address non-default.
	 */
	private int size;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_address);
		// The extras are read before initView because the title choice depends on is_update.
		bean=(DeliveryAddress) getIntent().getSerializableExtra("bean");
		is_update=getIntent().getBooleanExtra("is_update",false);
		size=getIntent().getIntExtra("size",0);
		initView();
		
		// Prefilling runs only for an update with a bean; the district text is not prefilled.
		if(is_update&&bean!=null){
			edittext_name.setText(bean.getName());
			edittext_tel.setText(bean.getTel());
			edittext_zipcode.setText(bean.getZipcode());
			edittext_address.setText(bean.getAddress());
			province_text.setText(bean.getProvince());
			city_text.setText(bean.getCity());
		}
	}
	
	private void initView(){
		leftbtn=(ImageButton) findViewById(R.id.leftbtn);
		titlename=(TextView) findViewById(R.id.titlename);
		leftbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		if(is_update){
			titlename.setText("修改地址");
		}else{
			titlename.setText("新增地址");
		}
		edittext_name=(EditText) findViewById(R.id.edittext_name);
		edittext_tel=(EditText) findViewById(R.id.edittext_tel);
		edittext_zipcode=(EditText) findViewById(R.id.edittext_zipcode);
		edittext_address=(EditText) findViewById(R.id.edittext_address);
		choose_province=(LinearLayout) findViewById(R.id.choose_province);
		choose_city=(LinearLayout) findViewById(R.id.choose_city);
		choose_district=(LinearLayout) findViewById(R.id.choose_district);
		province_text=(TextView) findViewById(R.id.province_text);
		city_text=(TextView) findViewById(R.id.city_text);
		district_text=(TextView) findViewById(R.id.district_text);
		submit=(Button) findViewById(R.id.submit);
		
		choose_province.setOnClickListener(this);
		choose_city.setOnClickListener(this);
		choose_district.setOnClickListener(this);
		submit.setOnClickListener(this);
	}
	
	private void CreateAddress(){
		// Only the endpoint, the success toast, the operateid and the service name passed to
		// getEntity differ from updateAddress.
		CommonStatusManager mm = new CommonStatusManager(this, "http://203.0.113.10:21001/ecomapi/order/createaddress.do");
		mm.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String,String>>() {
			@Override
			public void OnStart() {
				UiTools.showDialog(AddAddressActivity.this);
			}
			
			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}
			
			@Override
			public void OnError(String error) {
				UiTools.dismissDialog();
				if(error!=null){
					Toast.makeText(AddAddressActivity.this, error, Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void OnPaserComplete(Map<String,String> t) {
				UiTools.dismissDialog();
				// Success returns RESULT_OK with operateid 0, so the caller can tell a create from
				// an update (1).
				if(t!=null&&"0000".equals(t.get("result_code"))){
					Toast.makeText(AddAddressActivity.this, "创建成功!", Toast.LENGTH_SHORT).show();
					Intent result=new Intent();
					result.putExtra("operateid", 0);
					setResult(RESULT_OK, result);
					finish();
				}else if(t!=null){
					Toast.makeText(AddAddressActivity.this, t.get("result_msg").toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});
		// The service name given to getEntity matches the endpoint and goes into the signature.
		mm.startManager(getEntity("createaddress"));
	}
	
	private void updateAddress(){
		CommonStatusManager mm = new CommonStatusManager(this, "http://203.0.113.10:21001/ecomapi/order/editeaddress.do");
		mm.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String,String>>() {
			@Override
			public void OnStart() {
				UiTools.showDialog(AddAddressActivity.this);
			}
			
			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}
			
			@Override
			public void OnError(String error) {
				UiTools.dismissDialog();
				if(error!=null){
					Toast.makeText(AddAddressActivity.this, error, Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void OnPaserComplete(Map<String,String> t) {
				UiTools.dismissDialog();
				if(t!=null&&"0000".equals(t.get("result_code"))){
					Toast.makeText(AddAddressActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
					Intent result=new Intent();
					result.putExtra("operateid", 1);
					setResult(RESULT_OK, result);
					finish();
				}else if(t!=null){
					Toast.makeText(AddAddressActivity.this, t.get("result_msg").toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});
		mm.startManager(getEntity("editeaddress"));
	}
	
	/**
	 * Returns null if building the signature or the form entity throws; the exception is only
	 * printed.
	 */
	private HttpEntity getEntity(String servicename) {
		UrlEncodedFormEntity entity = null;
		try {
			// The signature covers the service name and user id only; the address JSON and the
			// form values are not part of the signed input.
			String digitalsign = Tools.getDigitalSign(new String[] {"servicename="+servicename,"user_id="+Tools.getUserid()});
			List<NameValuePair> paramlist = new ArrayList<NameValuePair>();
			paramlist.add(new BasicNameValuePair("digitalsign",digitalsign));
			paramlist.add(new BasicNameValuePair("user_id", Tools.getUserid()));
			paramlist.add(new BasicNameValuePair("accountaddress", getAddressJson()));
			entity  = new UrlEncodedFormEntity(paramlist,"utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	/**
	 * These fields are shared by onClick and getAddressJson; each refills them from the views
	 * before use.
	 */
	private String name,//姓名
	address,//详细地址
	tel,//电话
	zipcode,//邮编
	city;//城市
	private String getAddressJson(){
		name=edittext_name.getText().toString();
		address=edittext_address.getText().toString();
		tel=edittext_tel.getText().toString();
		zipcode=edittext_zipcode.getText().toString();
		city=city_text.getText().toString();
		JSONObject obj=new JSONObject();
		try {
			// An edit keeps the existing id and default flag; a new address gets is_default 1 only
			// when size is 0, e.g. size 0 gives 1 and size 3 gives 0.
			if(is_update){
				obj.put("address_id", bean.getId());
				obj.put("is_default", bean.getFlag());
			}else{
				if(size>0){
					obj.put("is_default", 0);
				}else{
					obj.put("is_default", 1);
				}
			}
			obj.put("user_id", Tools.getUserid());
			obj.put("user_name", name);
			obj.put("user_address", address);
			obj.put("user_zipcode", zipcode);
			obj.put("user_mobilephone", tel);
			// The landline field is always sent empty, and province is always the fixed value
			// below whatever province_text shows.
			obj.put("user_phone", "");
			obj.put("province", "湖北");
			obj.put("city", city);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The full address JSON, including name and phone, goes to the debug log.
		DebugTools.showLogE("addressjson",obj.toString());
		return obj.toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Choosing a higher level clears the lower ones: flag 0 (province) clears city and
		// district, flag 1 (city) clears district, flag 2 sets the district only; other or missing
		// flags change nothing.
		if(resultCode==RESULT_OK&&data!=null){
			String name=data.getStringExtra("name");
			int flag=data.getIntExtra("flag", -1);
			if(flag==0){
				province_text.setText(name);
				city_text.setText("");
				district_text.setText("");
			}else if(flag==1){
				city_text.setText(name);
				district_text.setText("");
			}else if(flag==2){
				district_text.setText(name);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The city picker opens with flag 1, request code 0 and the province name fixed, so its
		// result comes back through onActivityResult as a city.
		if(v ==choose_city){
			Intent intent=new Intent(AddAddressActivity.this,CityActivity.class);
			intent.putExtra("flag", 1);
			intent.putExtra("province_name", "湖北");
			startActivityForResult(intent, 0);
		}else if(v == submit){
			// The fields are read again here so validation checks the current text; getAddressJson
			// reads them once more when it builds the JSON.
			name=edittext_name.getText().toString();
			tel=edittext_tel.getText().toString();
			zipcode=edittext_zipcode.getText().toString();
			city=city_text.getText().toString();
			address=edittext_address.getText().toString();
			// The checks run in order and stop at the first failure with a toast; nothing is sent
			// until all of them pass.
			if(TextUtils.isEmpty(name)){
				Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
				return;
			}else if(TextUtils.isEmpty(tel)){
				Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
				return;
			}else if(tel.length()>11){
				Toast.makeText(this, "请输入11位手机号码", Toast.LENGTH_SHORT).show();
				return;
			}else if(TextUtils.isEmpty(zipcode)){
				Toast.makeText(this, "请输入邮编", Toast.LENGTH_SHORT).show();
				return;
			}else if(TextUtils.isEmpty(city)){
				Toast.makeText(this, "请选择城市", Toast.LENGTH_SHORT).show();
				return;
			}else if(TextUtils.isEmpty(address)){
				Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
				return;
			}else if(address.length()>60){
				Toast.makeText(this, "详细地址不能超过60个字符长度", Toast.LENGTH_SHORT).show();
				return;
			}else{
				// is_update alone picks the request, so an edit uses the editeaddress endpoint and
				// service name.
				if(is_update){
					updateAddress();
				}else{
					CreateAddress();
				}
				
			}
		}
	}

	
}
