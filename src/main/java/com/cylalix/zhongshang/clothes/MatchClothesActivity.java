/*
 * Lets the user build an outfit from wardrobe items placed in seven slots and submit it to a
 * server. Touching one of three mode tabs sets selectedRadioIndex and shows the main-garment slots
 * that mode uses. Clicking a slot stores it in the selected* fields, looks up a model reference id
 * and fetches wardrobe category counts, then opens CategoryActivity for a result. When an item
 * comes back with result code 12, the slot shows its image, its flag is set and a JSON tag is
 * stored on its layout. The complete button checks that at least two slots valid for the mode are
 * filled, then posts the flagged slots' tags as a JSON array.
 */
package com.cylalix.zhongshang.clothes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.wicity.core.Log;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.clothes.bean.MatchListItemBean;
import com.cylalix.zhongshang.clothes.bean.WardListItemBean;
import com.cylalix.zhongshang.clothes.bean.WardrobeSumBean;
import com.cylalix.zhongshang.clothes.global.Global;
import com.cylalix.zhongshang.clothes.manager.AddMatchManager;
import com.cylalix.zhongshang.clothes.manager.GetMyMatchManager;
import com.cylalix.zhongshang.clothes.manager.GetWardrobeSumManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.widget.WebImageView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tab touches arrive through onTouch and slot, back and complete clicks through onClick; onCreate
 * and init register both listeners.
 */
public class MatchClothesActivity extends Activity implements View.OnTouchListener, View.OnClickListener {

	// 变量标识用户点击了哪个选项,默认为第一个选项
	private int selectedRadioIndex = 0;

	private ImageButton returnBtn;
	private TextView title;
	private ImageButton rightBtn;

	// 长裤 导航图标
	private ImageView radio_trousers_img;
	// 短裙 导航图标
	private ImageView radio_short_img;
	// 长裙 导航图标
	private ImageView radio_skirt_img;
	// 长裙 导航文本
	private TextView radio_skirt_tv;
	// 短裙 导航文本
	private TextView radio_short_tv;
	// 长裤 导航文本
	private TextView radio_trousers_tv;

	// 长裤 layout
	private LinearLayout radio_trousers;
	// 短裙 layout
	private LinearLayout radio_short;
	// 长裙 layout
	private LinearLayout radio_skirt;

	// 长裤 item
	// 图片
	private ImageView trousers_img;
	// 文本
	private TextView trousers_tv;
	private WebImageView webImgTrousers;
	// 长裤子布局
	private LinearLayout trousers_linear;

	// 短裙 item
	// 图片
	private ImageView short_img;
	// 文本
	private TextView short_tv;
	// 短裙子布局
	private LinearLayout short_linear;
	private WebImageView webImgShort;

	// 长裙 item
	// 图片
	private ImageView skirt_img;
	// 文本
	private TextView skirt_tv;
	// 长裙子布局
	private LinearLayout skirt_linear;
	private WebImageView webImgSkirt;

	// 上衣item
	// 图片
	private ImageView shirt_img;
	// 文本
	private TextView shirt_tv;
	// 上衣布局
	private LinearLayout shirt_linear;
	private WebImageView webImgShirt;

	// 鞋子item
	// 图片
	private ImageView shoes_img;
	// 文本
	private TextView shoes_tv;
	// 鞋子布局
	private LinearLayout shoes_linear;
	private WebImageView webImgShoes;

	// 配饰item
	// 图片
	private ImageView bijou_img;
	// 文本
	private TextView bijou_tv;
	// 配饰布局
	private LinearLayout bijou_linear;
	private WebImageView webImgBijou;

	// 包包item
	// 图片
	private ImageView bag_img;
	// 文本
	private TextView bag_tv;
	// 包包布局
	private LinearLayout bag_linear;
	private WebImageView webImgBag;
	// *******************************************
	// 当前被选中的 item
	private LinearLayout selectedLinear;
	// 当前被选中的 item 的 图片
	private ImageView selectedImg;
	// 当前被选中的 item 的 文本
	private TextView selectedTv;
	/**
	 * Image view of the clicked slot that onActivityResult fills with the picked item's picture.
	 * It stays null until a slot has been clicked.
	 */
	private WebImageView selectedWebImg;
	// 选择了哪种品类
	private String selectedCateName;

	/**
	 * Computed in selectPicture from the mode and category at click time, then copied into the
	 * slot's JSON tag. withModelRef later overwrites that key using the mode current at submit
	 * time.
	 */
	private String modelref_id;

	private WardListItemBean wardListItemBean;

	// 用于标记哪些选项卡已被选中 ,顺序为 如下顺序:0:shirt, 1:trousers, 2:short, 3 :skirt, 4:
	// bijou, 5:bag,6:shoes
	private boolean[] flags = new boolean[7];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before init, because every findViewById call depends on this layout.
		setContentView(R.layout.activity_match_clothes);
		for(int i = 0; i < flags.length; i++){
			flags[i] = false;
		}
		// Sets the shared Global flag before any category screen can be opened from here.
		Global.enterWardrobeFromMatch = true;
		returnBtn = (ImageButton) findViewById(R.id.leftbtn);
		returnBtn.setOnClickListener(this);
		title = (TextView) findViewById(R.id.titlename);
		title.setText("搭配衣服");
		rightBtn = (ImageButton) findViewById(R.id.rightbtn);
		// The right title button becomes the complete button, and onClick sends its clicks to
		// submit.
		rightBtn.setImageResource(R.drawable.ic_act_complete_selector);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(this);
		init();
	}

	/**
	 * Looks up every tab, slot and WebImageView. Tab layouts get this activity as touch listener
	 * and slot layouts as click listener. The WebImageViews get no listener and only display
	 * picked items.
	 */
	private void init() {
		radio_trousers_img = (ImageView) findViewById(R.id.radio_trousers_img);
		radio_trousers_tv = (TextView) findViewById(R.id.radio_trousers_title);
		radio_short_img = (ImageView) findViewById(R.id.radio_short_img);
		radio_short_tv = (TextView) findViewById(R.id.radio_short_title);
		radio_skirt_img = (ImageView) findViewById(R.id.radio_skirt_img);
		radio_skirt_tv = (TextView) findViewById(R.id.radio_skirt_title);
		radio_trousers = (LinearLayout) findViewById(R.id.radio_trousers);
		radio_trousers.setOnTouchListener(this);
		trousers_img = (ImageView) findViewById(R.id.trousers_img);
		trousers_tv = (TextView) findViewById(R.id.trousers_tv);
		trousers_linear = (LinearLayout) findViewById(R.id.trousers_linear);
		trousers_linear.setOnClickListener(this);
		radio_short = (LinearLayout) findViewById(R.id.radio_short);
		radio_short.setOnTouchListener(this);
		short_img = (ImageView) findViewById(R.id.short_img);
		short_tv = (TextView) findViewById(R.id.short_tv);
		short_linear = (LinearLayout) findViewById(R.id.short_linear);
		short_linear.setOnClickListener(this);
		radio_skirt = (LinearLayout) findViewById(R.id.radio_skirt);
		radio_skirt.setOnTouchListener(this);
		skirt_img = (ImageView) findViewById(R.id.skirt_img);
		skirt_tv = (TextView) findViewById(R.id.skirt_tv);
		skirt_linear = (LinearLayout) findViewById(R.id.skirt_linear);
		skirt_linear.setOnClickListener(this);
		shirt_linear = (LinearLayout) findViewById(R.id.shirt_linear);
		shirt_linear.setOnClickListener(this);
		shirt_img = (ImageView) findViewById(R.id.shirt_img);
		shirt_tv = (TextView) findViewById(R.id.shirt_tv);
		shoes_linear = (LinearLayout) findViewById(R.id.shoes_linear);
		shoes_linear.setOnClickListener(this);
		shoes_img = (ImageView) findViewById(R.id.shoes_img);
		shoes_tv = (TextView) findViewById(R.id.shoes_tv);
		bijou_linear = (LinearLayout) findViewById(R.id.bijou_linear);
		bijou_linear.setOnClickListener(this);
		bijou_tv = (TextView) findViewById(R.id.bijou_tv);
		bijou_img = (ImageView) findViewById(R.id.bijou_img);
		bag_linear = (LinearLayout) findViewById(R.id.bag_linear);
		bag_linear.setOnClickListener(this);
		bag_img = (ImageView) findViewById(R.id.bag_img);
		bag_tv = (TextView) findViewById(R.id.bag_tv);
		webImgSkirt = (WebImageView) findViewById(R.id.skirt_img_bg);
		webImgShirt = (WebImageView) findViewById(R.id.shirt_img_bg);
		webImgShort = (WebImageView) findViewById(R.id.short_img_bg);
		webImgTrousers = (WebImageView) findViewById(R.id.trousers_img_bg);
		webImgShoes = (WebImageView) findViewById(R.id.shoes_img_bg);
		webImgBag = (WebImageView) findViewById(R.id.bag_img_bg);
		webImgBijou = (WebImageView) findViewById(R.id.bijou_img_bg);
	}

	/**
	 * Requests the user's per-category wardrobe counts, then opens CategoryActivity with request
	 * code 2 and the count for cate_name. The digital sign covers user_id and servicename, but
	 * only user_id and the sign go into the query string.
	 */
	public void getWardrobeSum(final String cate_name) {
		final String servicename = "wardrobe_sum";
		final String user_id = Tools.getUserid();

		final String baseURL = "http://203.0.113.10:21001/ecomapi/clientapi/wardrobe_sum.do?";
		final String digitalsign = Tools.getDigitalSign(new String[] { "user_id=" + user_id, "servicename=" + servicename });

		final String urlStr = baseURL + "user_id=" + user_id + "&digitalsign=" + digitalsign;
		Log.d("yubo", "获取衣橱信息汇总url=" + urlStr);
		final GetWardrobeSumManager manager = new GetWardrobeSumManager(this, urlStr);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<WardrobeSumBean>() {

			@Override
			public void OnStart() {
				// Shows the progress dialog that each of the other three callbacks dismisses.
				UiTools.showDialog(MatchClothesActivity.this);
			}

			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}

			@Override
			public void OnError(String error) {
				UiTools.dismissDialog();
				// A null error message only dismisses the dialog, with no toast.
				if (null != error) {
					Toast.makeText(MatchClothesActivity.this, error, Toast.LENGTH_SHORT).show();
				}
			}

			// Stores the counts in Global and picks one count field for cate_name. Example: 短裙
			// sets the parent category to 裙子 and sends the same skirt total as 长裙. A name that
			// matches no branch starts the screen without a sum extra.
			private void setData(WardrobeSumBean t) {
				Global.wardrobeSumBean = t;
				Intent intent = new Intent(MatchClothesActivity.this, CategoryActivity.class);
				intent.putExtra("flag", "match");
				intent.putExtra("match_cate_name", cate_name);
				if ("长裙".equals(cate_name)||"短裙".equals(cate_name)) {
					Global.selectedParentCateName = "裙子";
					intent.putExtra("sum", Integer.parseInt(t.getWardrobe_qzsum()));
				} else {
					Global.selectedParentCateName = cate_name;
					if ("上衣".equals(cate_name)) {
						intent.putExtra("sum", Integer.parseInt(t.getWardrobe_sysum()));
					} else if ("裤子".equals(cate_name)) {
						Log.d("yubo", "裤子数量：" + t.getWardrobe_kzsum());
						intent.putExtra("sum", Integer.parseInt(t.getWardrobe_kzsum()));
					} else if ("包包".equals(cate_name)) {
						intent.putExtra("sum", Integer.parseInt(t.getWardrobe_bbsum()));
					} else if ("配饰".equals(cate_name)) {
						intent.putExtra("sum", Integer.parseInt(t.getWardrobe_pssum()));
					} else if ("内衣".equals(cate_name)) {
						intent.putExtra("sum", Integer.parseInt(t.getWardrobe_nysum()));
					} else if ("鞋子".equals(cate_name)) {
						intent.putExtra("sum", Integer.parseInt(t.getWardrobe_xzsum()));
					} 
				}
				// The request code is 2, but onActivityResult ignores request codes and checks
				// only the result code.
				startActivityForResult(intent, 2);
			}

			@Override
			public void OnPaserComplete(WardrobeSumBean t) {
				UiTools.dismissDialog();
				if (null != t) {
					setData(t);
				}else {
					WardrobeSumBean bean = new WardrobeSumBean();
					bean.setWardrobe_bbsum("0");
					bean.setWardrobe_sysum("0");
					bean.setWardrobe_nysum("0");
					bean.setWardrobe_kzsum("0");
					bean.setWardrobe_xzsum("0");
					bean.setWardrobe_qzsum("0");
					bean.setWardrobe_pssum("0");
					setData(bean);
				}
			}
		});
		manager.startManager();
	}

	/**
	 * Handles only ACTION_DOWN and returns false, so the touch is never reported as consumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each tab swaps icon and text colour and shows its slots. Mode 0 shows shirt and
			// trousers, mode 1 shows shirt and short skirt, and mode 2 shows only the long skirt.
			// Accessory, bag and shoe slots are never hidden.
			switch (v.getId()) {
			case R.id.radio_trousers:
				selectedRadioIndex = 0;
				radio_trousers_img.setImageResource(R.drawable.ic_match_trousers_selected);
				radio_trousers_tv.setTextColor(getResources().getColor(R.color.menu_text_color));
				radio_short_img.setImageResource(R.drawable.ic_match_short_noraml);
				radio_short_tv.setTextColor(getResources().getColor(R.color.gray));
				radio_skirt_img.setImageResource(R.drawable.ic_match_skrit_normal);
				radio_skirt_tv.setTextColor(getResources().getColor(R.color.gray));
				shirt_linear.setVisibility(View.VISIBLE);
				trousers_linear.setVisibility(View.VISIBLE);
				skirt_linear.setVisibility(View.GONE);
				short_linear.setVisibility(View.GONE);
				break;
			case R.id.radio_short:
				selectedRadioIndex = 1;
				radio_trousers_img.setImageResource(R.drawable.ic_match_trousers_normal);
				radio_trousers_tv.setTextColor(getResources().getColor(R.color.gray));
				radio_short_img.setImageResource(R.drawable.ic_match_short_selected);
				radio_short_tv.setTextColor(getResources().getColor(R.color.menu_text_color));
				radio_skirt_img.setImageResource(R.drawable.ic_match_skrit_normal);
				radio_skirt_tv.setTextColor(getResources().getColor(R.color.gray));
				shirt_linear.setVisibility(View.VISIBLE);
				short_linear.setVisibility(View.VISIBLE);
				trousers_linear.setVisibility(View.GONE);
				skirt_linear.setVisibility(View.GONE);
				break;
			case R.id.radio_skirt:
				selectedRadioIndex = 2;
				radio_trousers_img.setImageResource(R.drawable.ic_match_trousers_normal);
				radio_trousers_tv.setTextColor(getResources().getColor(R.color.gray));
				radio_short_img.setImageResource(R.drawable.ic_match_short_noraml);
				radio_short_tv.setTextColor(getResources().getColor(R.color.gray));
				radio_skirt_img.setImageResource(R.drawable.ic_match_skrit_selected);
				radio_skirt_tv.setTextColor(getResources().getColor(R.color.menu_text_color));
				// The skirt mode hides the shirt slot as well, which matches canSubmit skipping
				// index 0 in mode 2.
				shirt_linear.setVisibility(View.GONE);
				trousers_linear.setVisibility(View.GONE);
				short_linear.setVisibility(View.GONE);
				skirt_linear.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			break;

		}
		return false;
	}

	/**
	 * Only result code 12 is handled. Everything updated here is whatever slot the last onClick
	 * stored in the selected* fields.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == 12){
			WardListItemBean bean = (WardListItemBean) data.getSerializableExtra("WardListItemBean");
			if (null != bean) {
				wardListItemBean = bean;
				// The image loads asynchronously from the item's URL. The slot's placeholder image
				// and label are hidden in its place.
				selectedWebImg.setURLAsync(bean.getWardrobe_image());
				selectedWebImg.setVisibility(View.VISIBLE);
				selectedImg.setVisibility(View.GONE);
				selectedTv.setVisibility(View.GONE);
                selectedLinear.setBackgroundColor(Color.TRANSPARENT);
				// The flag is set before the tag is built. The tag is attached only after all
				// three puts succeed.
				setFlag(selectedLinear);
				// The tag holds modelref_id, ext_id (the wardrobe item id) and ext_type "1".
				// initJsonArray later reads it back from the layout.
				JSONObject obj = new JSONObject();
				try {
					obj.put("modelref_id", modelref_id);
					obj.put("ext_id", bean.getWardrobe_id());
					obj.put("ext_type", "1");
					selectedLinear.setTag(obj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// The super call runs whatever the result code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Matches the slot layout by identity to its flags index; any other view leaves flags
	 * unchanged. Picking the same slot again keeps its flag true and only replaces its tag.
	 */
	private void setFlag(LinearLayout linear){
		if(linear == shirt_linear){
			flags[0] = true;
		} else if(linear == trousers_linear){
			flags[1] = true;
		} else if (linear == short_linear){
			flags[2] = true;
		} else if (linear == skirt_linear){
			flags[3] = true;
		} else if (linear == bijou_linear){
			flags[4] = true;
		} else if (linear == bag_linear){
			flags[5] = true;
		} else if (linear == shoes_linear){
			flags[6] = true;
		} 
	}
	
	/**
	 * Returns early with a toast unless canSubmit passes. Otherwise it signs servicename and
	 * user_id and posts a UTF-8 url-encoded form to the addmatch service.
	 */
	private void submit(){
		if(!canSubmit()){
			Toast.makeText(this, "搭配数量小于两件时无法提交", Toast.LENGTH_SHORT).show();
			return;
		}
		final String servicename = "addmatch";
		final String user_id = Tools.getUserid();
		final String digitalsign = Tools.getDigitalSign(new String[]{"servicename=" + servicename, "user_id=" + user_id});
		final String urlStr = "http://203.0.113.10:21001/ecomapi/clientapi/addmatch.do?";
		JSONArray jsonArr = initJsonArray();
		
		List<NameValuePair> paramlist = new ArrayList<NameValuePair>();  
		paramlist.add(new BasicNameValuePair("digitalsign", digitalsign));  
		paramlist.add(new BasicNameValuePair("user_id", user_id));  
		// The mode index is sent as text, so the skirt tab sends matchmodel_id=2.
		paramlist.add(new BasicNameValuePair("matchmodel_id", selectedRadioIndex + ""));  
		// matchlist is the serialized array from initJsonArray, built after the count check.
		paramlist.add(new BasicNameValuePair("matchlist", jsonArr.toString()));  
		Log.d("yubo", "JSONArr = " + jsonArr.toString());
		final AddMatchManager manager = new AddMatchManager(this, urlStr);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<String>() {
			
			@Override
			public void OnStart() {
				UiTools.showDialog(MatchClothesActivity.this);
			}
			
			@Override
			public void OnError(String error) {
				UiTools.dismissDialog();
				if (!TextUtils.isEmpty(error)) {
					Toast.makeText(MatchClothesActivity.this, error, Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}
			
			@Override
			public void OnPaserComplete(String t) {
				UiTools.dismissDialog();
				if (!TextUtils.isEmpty(t)) {
					// A response of "0000" returns result 100 with flag=refresh and closes the
					// screen. Any other non-empty text shows a failure toast, and an empty
					// response only dismisses the dialog.
					if("0000".equals(t)){
						Toast.makeText(MatchClothesActivity.this, "添加搭配成功", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent();
						intent.putExtra("flag", "refresh");
						setResult(100,intent);
						finish();
					} else {
						Toast.makeText(MatchClothesActivity.this, "添加搭配失败", Toast.LENGTH_SHORT).show();
					}
				}
				
			}
		});
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(paramlist, "utf-8");
			manager.startManager(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Collects the tags of flagged slots that belong to the current mode in a fixed order: main
	 * garments first, then 配饰, 包包 and 鞋子. Example: mode 1 with shirt, short skirt and bag flagged
	 * gives three objects in that order. A trousers flag set earlier is left out.
	 */
	private JSONArray initJsonArray() {
		JSONArray arr = new JSONArray();
		try {
			switch (selectedRadioIndex) {
			case 0:
				if(flags[0]){
					JSONObject obj = withModelRef((JSONObject) shirt_linear.getTag(), "上衣");
					arr.put(obj);
				} 
				if(flags[1]){
					JSONObject obj = withModelRef((JSONObject) trousers_linear.getTag(), "裤子");
					arr.put(obj);
				}
				break;
			case 1:
				if(flags[0]){
					JSONObject obj = withModelRef((JSONObject) shirt_linear.getTag(), "上衣");
					arr.put(obj);
				} 
				if(flags[2]){
					JSONObject obj = withModelRef((JSONObject) short_linear.getTag(), "短裙");
					arr.put(obj);
				}
				break;
			// Mode 2 adds only the long skirt before the accessory checks. Execution then reaches
			// default, which just breaks.
			case 2:
				if(flags[3]){
					JSONObject obj = withModelRef((JSONObject) skirt_linear.getTag(), "长裙");
					arr.put(obj);
				} 
			default:
				break;
			}
			
			// These three slots count in every mode, so their flags are checked outside the
			// switch.
			if(flags[4]){
				JSONObject obj = withModelRef((JSONObject) bijou_linear.getTag(), "配饰");
				arr.put(obj);
			} 
			if(flags[5]){
				JSONObject obj = withModelRef((JSONObject) bag_linear.getTag(), "包包");
				arr.put(obj);
			} 
			if(flags[6]){
				JSONObject obj = withModelRef((JSONObject) shoes_linear.getTag(), "鞋子");
				arr.put(obj);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arr;
	}

	/**
	 * Changes the stored tag object in place. It sets modelref_id from the mode at submit time and
	 * the given category, replacing the value saved when the item was picked.
	 */
	private JSONObject withModelRef(JSONObject obj, String cate_name) throws JSONException {
		obj.put("modelref_id", Global.getModelRefId(selectedRadioIndex, cate_name));
		return obj;
	}
	
	
	/**
	 * Fetches page 1 with page size 5 of the user's saved matches. A non-empty list opens
	 * MatchListActivity with the MatchList extra. A null or empty list opens MatchEmptyActivity.
	 */
	public void getMyMatch(){
		final String servicename = "mymatch";
		final String user_id = Tools.getUserid();
		final String currentpage = "1";
		final String pagesize = "5";
		final String digitalsign = Tools.getDigitalSign(new String[]{"servicename=" + servicename, "user_id=" + user_id});
		final String urlStr = "http://203.0.113.10:21001/ecomapi/clientapi/mymatch.do?digitalsign=" + digitalsign + "&user_id=" + user_id + "&currentpage="
				+ currentpage + "&pagesize=" + pagesize;
		Log.d("yubo", "获取我的搭配的url = " + urlStr);
		final GetMyMatchManager manager = new GetMyMatchManager(this, urlStr);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<List<MatchListItemBean>>() {
			@Override
			public void OnStart() {
				UiTools.showDialog(MatchClothesActivity.this);
			}
			
			@Override
			public void OnError(String error) {
				UiTools.dismissDialog();
				if (!TextUtils.isEmpty(error)) {
					Toast.makeText(MatchClothesActivity.this, error, Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}
			
			@Override
			public void OnPaserComplete(List<MatchListItemBean> t) {
				UiTools.dismissDialog();
				if(t!=null){
					if(t.size()>0){
						Bundle bundle = new Bundle();
						// The list is passed as a Serializable bundle extra, so MatchListActivity
						// has to read it back with the same key.
						bundle.putSerializable("MatchList", (Serializable)t);
						startAct(MatchListActivity.class, bundle);
					}else{
						startAct(MatchEmptyActivity.class, null);
					}
				}else{
					startAct(MatchEmptyActivity.class, null);
				}
					
			}
		});
		manager.startManager();
	}
	
	
	
	/**
	 * Adds the bundle's extras only when it is non-null, then starts cls without expecting a
	 * result.
	 */
	public void startAct(Class<?> cls, Bundle b){
		Intent intent = new Intent(this, cls);
		if (b != null) {
			intent.putExtras(b);
		}
		startActivity(intent);
	}
	
	/**
	 * 判断至少为两件衣服才能提交搭配
	 */
	private boolean canSubmit(){
		// Counts flagged slots visible in the current mode. Mode 0 skips indexes 2 and 3, mode 1
		// skips 1 and 3, and mode 2 skips 0, 1 and 2. Example: mode 0 with shirt and shoes flagged
		// gives 2 and passes. Mode 2 with only the skirt flagged gives 1 and fails, even if a
		// shirt was picked earlier under mode 0.
		boolean temp = true;
		// Counts flagged slots allowed for the mode. Submission needs at least two.
		int count = 0;
		switch (selectedRadioIndex) {
		case 0:
			for(int i = 0; i < flags.length; i++){
				if(i == 2 || i == 3){
					continue;
				}
				if(flags[i]){
					count++;
				}
			}
			break;
		case 1:
			for(int i = 0; i < flags.length; i++){
				if(i == 1 || i == 3){
					continue;
				}
				if(flags[i]){
					count++;
				}
			}
			break;
		case 2:
			for(int i = 0; i < flags.length; i++){
				if(i == 0 || i == 1 || i == 2){
					continue;
				}
				if(flags[i]){
					count++;
				}
			}
			break;

		// An index outside 0 to 2 leaves count at 0, so submission is refused.
		default:
			break;
		}
		Log.d("yubo", "index = " + selectedRadioIndex + ", count = " + count);
		// A count of 0 or 1 fails. For example, mode 1 with only shoes flagged gives count 1 and
		// shows the toast in submit.
		if(count <= 1){
			temp = false;
		}
		return temp;
	}
	

	/**
	 * A slot click stores that slot's layout, placeholder image, label and WebImageView in the
	 * selected* fields, which onActivityResult fills later, and then starts the category flow.
	 * Back finishes without setting a result, and complete calls submit.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.skirt_linear:
			selectedCateName = "长裙";
			selectedLinear = skirt_linear;
			selectedImg = skirt_img;
			selectedTv = skirt_tv;
			selectedWebImg = webImgSkirt;
			selectPicture("长裙");
			break;
		case R.id.shirt_linear:
			selectedCateName = "上衣";
			selectedLinear = shirt_linear;
			selectedImg = shirt_img;
			selectedTv = shirt_tv;
			selectedWebImg = webImgShirt;
			selectPicture("上衣");
			break;
		case R.id.trousers_linear:
			selectedCateName = "裤子";
			selectedLinear = trousers_linear;
			selectedImg = trousers_img;
			selectedTv = trousers_tv;
			selectedWebImg = webImgTrousers;
			selectPicture("裤子");
			break;
		case R.id.short_linear:
			selectedCateName = "短裙";
			selectedLinear = short_linear;
			selectedImg = short_img;
			selectedTv = short_tv;
			selectedWebImg = webImgShort;
			selectPicture("短裙");
			break;
		case R.id.bijou_linear:
			selectedCateName = "饰品";
			selectedLinear = bijou_linear;
			selectedImg = bijou_img;
			selectedTv = bijou_tv;
			selectedWebImg = webImgBijou;
			// selectPicture receives 配饰, and that is the name Global.getModelRefId and the count
			// mapping in setData see.
			selectPicture("配饰");
			break;
		case R.id.bag_linear:
			selectedCateName = "包包";
			selectedLinear = bag_linear;
			selectedImg = bag_img;
			selectedTv = bag_tv;
			selectedWebImg = webImgBag;
			selectPicture("包包");
			break;
		case R.id.shoes_linear:
			selectedCateName = "鞋子";
			selectedLinear = shoes_linear;
			selectedImg = shoes_img;
			selectedTv = shoes_tv;
			selectedWebImg = webImgShoes;
			selectPicture("鞋子");
			break;
		case R.id.leftbtn:
			finish();
			break;
		case R.id.rightbtn:
			submit();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Caches the model reference id for the current mode and this category, then starts the counts
	 * request, which opens the category screen when it completes.
	 */
	private void selectPicture(String cate_name) {
		modelref_id = Global.getModelRefId(selectedRadioIndex, cate_name);
		Log.d("yubo", "选择了：" + cate_name + "得到模板详情id："+ modelref_id);
		getWardrobeSum(cate_name);
	}
}
