/*
 * Screen for adding a clothing item: the user gathers pictures, types a description and a brand,
 * and picks a parent and a child category, and the complete button sends it all to a web service.
 * Picture paths come in through the launching intent or onActivityResult and are kept both in
 * uploadImagePathList for upload and in the grid adapter for display. Category and brand choices
 * are shared with other screens through static fields of Global, which init reads to preselect a
 * tile. createWardrobe sends the first picture with the creation request, and once the server
 * returns a wardrobe id, upLoadImages sends the rest before the detail screen opens.
 */
package com.cylalix.zhongshang.clothes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.wicity.core.Log;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.clothes.adapter.AddClothesPicsGridAdapter;
import com.cylalix.zhongshang.clothes.adapter.ChildCatesGridViewAdapter;
import com.cylalix.zhongshang.clothes.bean.BrandBean;
import com.cylalix.zhongshang.clothes.bean.CateBean;
import com.cylalix.zhongshang.clothes.bean.WardListItemBean;
import com.cylalix.zhongshang.clothes.global.Global;
import com.cylalix.zhongshang.clothes.manager.AddWardrobeImageManager;
import com.cylalix.zhongshang.clothes.manager.CreateWardrobeManager;
import com.cylalix.zhongshang.clothes.manager.SearchBrandManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Most state lives in the views and in Global's static fields. Global.selectedParentCateName,
 * selectedBrandId and selectedChildCateName are written here and read back on submit, so other
 * screens that set them beforehand change what this screen preselects.
 */
public class AddClothesActivity extends Activity implements View.OnClickListener {
	private EditText descEditText;
	private TextView numTextView;
	private TextView remainPicNumTextView;
	private LinearLayout sy_linear;
	private ImageView sy_img;
	private TextView sy_tv;
	private LinearLayout kz_linear;
	private ImageView kz_img;
	private TextView kz_tv;
	private LinearLayout xz_linear;
	private ImageView xz_img;
	private TextView xz_tv;
	private LinearLayout qz_linear;
	private ImageView qz_img;
	private TextView qz_tv;
	private LinearLayout bb_linear;
	private ImageView bb_img;
	private TextView bb_tv;
	private LinearLayout ps_linear;
	private ImageView ps_img;
	private TextView ps_tv;
	private LinearLayout ny_linear;
	private ImageView ny_img;
	private TextView ny_tv;
	private ImageButton returnBtn;
	private ImageButton rightBtn;
	private TextView title;
	private GridView picsGridView;
	private GridView childCateGridView;
	private AddClothesPicsGridAdapter addClothesPicsGridAdapter;
	private ChildCatesGridViewAdapter childCatesGridViewAdapter;
	private AutoCompleteTextView brandTextView;
	private LinearLayout downArrow;// 显示品牌历史的下拉箭头

	/**
	 * Built in createWardrobe from the submitted values. It gets the server's wardrobe_id on
	 * success and is then passed to CateDetailActivity, from either createWardrobe or
	 * upLoadImages.
	 */
	private WardListItemBean wardListItemBean;

	/**
	 * Upload order matters: index 0 goes with the creation request as the single "file" part, and
	 * indexes 1 and up are sent later as "files" parts once a wardrobe id exists.
	 */
	private List<String> uploadImagePathList = new ArrayList<String>();

	/**
	 * Holds the last non-empty brand search result, where each map has "brand_name" and
	 * "brand_id". getBrandId falls back to it when no brand was picked from the drop-down.
	 */
	private List<Map<String, String>> brandList = new ArrayList<Map<String, String>>();// 品牌数据列表

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_clothes);
		// init must run first because showSelectedImage reaches the grid adapter and text view
		// that init creates.
		init();
		showSelectedImage(null);
	}

	/**
	 * 显示用户选择(拍照)的那张图片
	 * 
	 * @param intent
	 *            : 上一个界面的返回数据
	 */
	private void showSelectedImage(Intent intent) {
		// A null intent means the screen's own launching intent is read, as in onCreate, and a
		// non-null one is the result data from the picture picker. Both carry the path under
		// "bitmap".
		String filePath = null;
		if (null == intent) {
			filePath = getIntent().getStringExtra("bitmap");
		} else {
			filePath = intent.getStringExtra("bitmap");
		}
		// A missing or empty path is ignored, so no blank entry reaches either list.
		if (!TextUtils.isEmpty(filePath)) {
			// The path goes into two lists that must stay in step: this one drives the upload, and
			// the adapter drives the display and the ten-picture limit.
			uploadImagePathList.add(filePath);
			addPicToGridView(filePath);
		}
	}

	/**
	 * Used both as the SharedPreferences file name and as the key of the single string inside it.
	 */
	private static final String BRAND_HISTORY_NAME = "brand_history";

	/**
	 * 保存每一次成功添加衣橱的品牌
	 * 
	 * @param brandName
	 */
	private void saveBrand(String brandName) {
		// Reads the whole history, adds the name only when no stored entry has an equal name, and
		// writes the whole list back as one JSON string.
		SharedPreferences sp = getSharedPreferences(BRAND_HISTORY_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		List<BrandBean> tempList = getBrandHistory();// 获取历史记录中的品牌
		boolean isExists = false;// 先假设此品牌在历史记录中不存在
		BrandBean brandBean = new BrandBean();
		brandBean.setName(brandName);
		// getBrandHistory returns null when nothing is stored yet, so a fresh list starts the
		// history with this brand.
		if (null == tempList) {
			tempList = new ArrayList<BrandBean>();
		} else {// 如果已经存在此品牌，那么就不再保存到历史记录中
			// The loop keeps going after a match, but the result only depends on whether any name
			// matched. For example, history [A, B] with brandName "B" stays [A, B], while "C"
			// gives [A, B, C].
			for (BrandBean b : tempList) {
				String name = b.getName();
				if (brandName.equals(name)) {
					isExists = true;
				}
			}
		}
		if (!isExists) {
			tempList.add(brandBean);
		}

		JSONArray jsonArray = new JSONArray(tempList);
		editor.putString(BRAND_HISTORY_NAME, jsonArray.toString());
		// commit writes synchronously before the upload starts, so the brand is kept even if the
		// later creation request fails.
		editor.commit();
	}

	/**
	 * 获取品牌历史记录
	 * 
	 * @return
	 */
	private List<BrandBean> getBrandHistory() {
		// Returns null, not an empty list, when nothing is stored, the stored array is empty, or
		// parsing fails. Callers therefore test for null.
		SharedPreferences sp = getSharedPreferences(BRAND_HISTORY_NAME,
				Context.MODE_PRIVATE);
		String jsonStr = sp.getString(BRAND_HISTORY_NAME, null);

		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				JSONArray jsonArray = new JSONArray(jsonStr);
				if (null != jsonArray && jsonArray.length() > 0) {
					List<BrandBean> tempList = new ArrayList<BrandBean>();
					for (int i = 0; i < jsonArray.length(); i++) {
						BrandBean brandBean = new BrandBean();
						// Each entry is read as a JSON object, and only its "name" field is used.
						// optString gives an empty string when the field is absent.
						brandBean.setName(jsonArray.getJSONObject(i).optString(
								"name"));
						tempList.add(brandBean);
					}
					return tempList;
				}
			} catch (JSONException e) {
				// On a parse failure the stack trace is printed and the method falls through to
				// return null, as if there were no history.
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 将用户拍的照片批量添加至可以滚动的图片显示列表上
	 * 
	 * @param filePath
	 *            : 图片的本地存储路径
	 */
	private void addPicToGridView(String filePath) {
		// The adapter is re-set after notifyDataSetChanged so the grid rebuilds with the new path.
		addClothesPicsGridAdapter.addPicPath(filePath);
		addClothesPicsGridAdapter.notifyDataSetChanged();
		picsGridView.setAdapter(addClothesPicsGridAdapter);

		int num = addClothesPicsGridAdapter.getPicPathSize();
		// The count includes every path in the adapter. With 3 pictures the label reads 10 - 3 = 7
		// remaining.
		remainPicNumTextView.setText("还可以上传" + (10 - num) + "张");
	}

	private void init() {
		returnBtn = (ImageButton) findViewById(R.id.leftbtn);// 返回按钮
		returnBtn.setOnClickListener(this);
		title = (TextView) findViewById(R.id.titlename);
		title.setText("添加衣物");

		rightBtn = (ImageButton) findViewById(R.id.rightbtn);
		rightBtn.setImageResource(R.drawable.ic_act_complete_selector);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(this);

		numTextView = (TextView) findViewById(R.id.add_clothes_desc_tv);
		remainPicNumTextView = (TextView) findViewById(R.id.add_clothes_remain_pic_num);

		descEditText = (EditText) findViewById(R.id.add_clothes_desc_et);// 添加描述的文本框录入控件

		// One watcher class serves both the description and the brand field, and the id passed
		// here selects which branch of onTextChanged runs.
		descEditText.addTextChangedListener(new MyTextWatcher(
				R.id.add_clothes_desc_et));

		downArrow = (LinearLayout) findViewById(R.id.img_down);// 显示品牌历史的下拉箭头
		downArrow.setOnClickListener(this);

		sy_linear = (LinearLayout) findViewById(R.id.add_clothes_sy_linear);
		sy_linear.setOnClickListener(this);
		kz_linear = (LinearLayout) findViewById(R.id.add_clothes_kz_linear);
		kz_linear.setOnClickListener(this);
		xz_linear = (LinearLayout) findViewById(R.id.add_clothes_xz_linear);
		xz_linear.setOnClickListener(this);
		qz_linear = (LinearLayout) findViewById(R.id.add_clothes_qz_linear);
		qz_linear.setOnClickListener(this);
		bb_linear = (LinearLayout) findViewById(R.id.add_clothes_bb_linear);
		bb_linear.setOnClickListener(this);
		ps_linear = (LinearLayout) findViewById(R.id.add_clothes_ps_linear);
		ps_linear.setOnClickListener(this);
		ny_linear = (LinearLayout) findViewById(R.id.add_clothes_ny_linear);
		ny_linear.setOnClickListener(this);

		sy_img = (ImageView) findViewById(R.id.add_clothes_sy_img);
		kz_img = (ImageView) findViewById(R.id.add_clothes_kz_img);
		xz_img = (ImageView) findViewById(R.id.add_clothes_xz_img);
		qz_img = (ImageView) findViewById(R.id.add_clothes_qz_img);
		bb_img = (ImageView) findViewById(R.id.add_clothes_bb_img);
		ps_img = (ImageView) findViewById(R.id.add_clothes_ps_img);
		ny_img = (ImageView) findViewById(R.id.add_clothes_ny_img);

		sy_tv = (TextView) findViewById(R.id.add_clothes_sy_text);
		kz_tv = (TextView) findViewById(R.id.add_clothes_kz_text);
		xz_tv = (TextView) findViewById(R.id.add_clothes_xz_text);
		qz_tv = (TextView) findViewById(R.id.add_clothes_qz_text);
		bb_tv = (TextView) findViewById(R.id.add_clothes_bb_text);
		ps_tv = (TextView) findViewById(R.id.add_clothes_ps_text);
		ny_tv = (TextView) findViewById(R.id.add_clothes_ny_text);

		brandTextView = (AutoCompleteTextView) findViewById(R.id.add_clothes_brand);
		// Every text change in the brand field clears the chosen brand id and fires a search. See
		// MyTextWatcher.
		brandTextView.addTextChangedListener(new MyTextWatcher(
				R.id.add_clothes_brand));

		picsGridView = (GridView) findViewById(R.id.add_clothes_pic_gridView);// 默认显示一个照相机按钮
		addClothesPicsGridAdapter = new AddClothesPicsGridAdapter(this);
		// The adapter starts without paths. A grid cell with no image tag is treated as the camera
		// cell by MyGridItemClickListener.
		picsGridView.setAdapter(addClothesPicsGridAdapter);
		picsGridView.setOnItemClickListener(new MyGridItemClickListener(
				R.id.add_clothes_pic_gridView));

		// 新增衣橱时，选择具体的类型
		childCateGridView = (GridView) findViewById(R.id.add_clothes_child_cate_gridView);
		// The child adapter starts with an empty list and is filled by inflateChildCatesGridView
		// once a parent category is known.
		childCatesGridViewAdapter = new ChildCatesGridViewAdapter(this,
				new ArrayList<CateBean>());
		childCateGridView
				.setOnItemClickListener(new MyGridItemClickListener(
						R.id.add_clothes_child_cate_gridView));

		// The child grid is filled here and again by setSelectedParentCate, which also calls
		// inflateChildCatesGridView with the same name.
		if (!TextUtils.isEmpty(Global.selectedParentCateName)) {
			inflateChildCatesGridView(Global.selectedParentCateName);
		}

		setSelectedParentCate();// 设置选择中的父级分类
	}

	/**
	 * 收到某个界面返回的数据后的处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The branch is chosen on resultCode, not requestCode. Only a result code of 3 adds a
		// picture, whatever request it answers.
		switch (resultCode) {
		case 3:
			showSelectedImage(data);
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void searchBrand(String searchKey) {
		// Looks up brands on the server for the typed text. A non-empty reply becomes the field's
		// drop-down list and replaces brandList.
		String servicename = "brandsearch";
		String user_id = Tools.getUserid();
		String brand_name = searchKey;
		String servicernameStr = "servicename=" + servicename;
		String user_idStr = "user_id=" + user_id;
		// The signature is computed only from the service name and user id, not from the brand
		// text.
		String digital_sign = Tools.getDigitalSign(new String[] {
				servicernameStr, user_idStr });
		// Only the brand text is URL-encoded, so spaces or non-ASCII characters in a brand are
		// escaped. For example "Le Coq" is sent as "Le+Coq".
		String urlStr = "http://203.0.113.10:21001/ecomapi/clientapi" + "/"
				+ servicename + ".do?" + "digitalsign=" + digital_sign
				+ "&user_id=" + user_id + "&brand_name="
				+ encodeQueryValue(brand_name);
		SearchBrandManager manager = new SearchBrandManager(
				AddClothesActivity.this, urlStr);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<List<Map<String, String>>>() {
			@Override
			public void OnStart() {

			}

			@Override
			public void OnCancel() {

			}

			// Start, cancel and error are ignored, so after a failed search the previous drop-down
			// and brandList stay in place.
			@Override
			public void OnError(String error) {

			}

			@Override
			public void OnPaserComplete(final List<Map<String, String>> t) {
				// An empty or null result also leaves brandList and the adapter unchanged, so an
				// old list can still back getBrandId.
				if (null != t && t.size() > 0) {
					brandList = t;
					Log.d("yubo", "搜索到品牌数据");

					List<String> strs = new ArrayList<String>();
					for (int i = 0; i < t.size(); i++) {
						// The maps are kept in the same order as the strings, but the click
						// handler below matches by name rather than by position.
						strs.add(t.get(i).get("brand_name"));// 将brand_name的内容提取出来，并作为下拉选择框的数据源
					}
					ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
							AddClothesActivity.this,
							R.layout.auto_complete_text_view_item,
							R.id.auto_complete_textview, strs);
					brandTextView.setAdapter(arrayAdapter);
					brandTextView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0,
										View arg1, int arg2, long arg3) {
									// arg2 is a position in the adapter shown, which may be
									// filtered or hold the history, so the picked text is
									// looked up in t by name.
									Object item = arg0.getItemAtPosition(arg2);
									// The first map whose brand_name equals the picked text wins,
									// and both values are trimmed before being stored in Global.
									// If nothing matches, Global keeps the empty values set by the
									// text watcher.
									for (Map<String, String> map : t) {
										if (null != item && item.toString().equals(map.get("brand_name"))) {
											Global.selectedBrandName = map.get(
													"brand_name").toString().trim();
											Global.selectedBrandId = map.get("brand_id")
													.toString().trim();
											break;
										}
									}
								}

							});
				}
			}

		});
		// Starts the request built above. The listener is attached first so the callbacks are in
		// place before the request runs.
		manager.startManager();
	}

	/**
	 * A single listener class serves both grids, and the id passed at construction picks the
	 * branch.
	 */
	private class MyGridItemClickListener implements
			AdapterView.OnItemClickListener {

		int id;

		public MyGridItemClickListener(int id) {
			this.id = id;
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			switch (id) {
			case R.id.add_clothes_pic_gridView:
				// The view's tag under R.string.image_key holds the picture path. A null tag marks
				// the cell that opens the picture picker.
				String imagePath = (String) arg1.getTag(R.string.image_key);// 照片路径

				if (null != imagePath) {
					Intent intent = new Intent(AddClothesActivity.this,
							ShowPictureActivity.class);
					intent.putExtra("image_bitmap", imagePath);
					startActivity(intent);
				} else {// 调取相机，开始照相/
					// The limit is checked against the adapter's count. With 10 pictures already
					// shown the picker is not opened and a toast is shown instead.
					if (addClothesPicsGridAdapter.getPicPathSize() < 10) {
						Intent intent = new Intent(AddClothesActivity.this,
								SelectPicActivity.class);
						intent.putExtra("flag", "flag");
						// The request code 0 is not checked later. onActivityResult only looks at
						// the result code.
						startActivityForResult(intent, 0);
					} else {
						Toast.makeText(AddClothesActivity.this,
								"最多只能添加10张图片哟亲~",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.add_clothes_child_cate_gridView:
				int index = arg2;
				// Marks the clicked position as selected. getSelectedChildCate later reads this
				// index back against the same parent's child list.
				childCatesGridViewAdapter.setSelectedIndex(index);
				childCatesGridViewAdapter.notifyDataSetChanged();
				childCateGridView.setAdapter(childCatesGridViewAdapter);
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Looks up the parent by name in Global.allCatesList and shows its children. A null list or an
	 * empty name leaves the child grid as it was.
	 */
	private void inflateChildCatesGridView(String parentCateName) {
		if (null != Global.allCatesList && !TextUtils.isEmpty(parentCateName)) {
			Iterator<CateBean> iterator = Global.allCatesList.iterator();
			while (iterator.hasNext()) {
				CateBean bean = iterator.next();
				String name = bean.getCate_name();
				// There is no break, so with duplicate parent names the last match's children end
				// up shown.
				if (parentCateName.equals(name)) {
					List<CateBean> childList = bean.getChildCateList();
					childCatesGridViewAdapter.setData(childList);
					childCatesGridViewAdapter.notifyDataSetChanged();
					childCateGridView.setAdapter(childCatesGridViewAdapter);
				}
			}

		} else {
			return;
		}
	}

	/**
	 * Maps the grid's selected index back to a child name under the given parent. It returns null
	 * when the list is missing, the parent is not found, or the index is out of range.
	 */
	private String getSelectedChildCate(String parentCateName) {
		String selectedChildCate = null;
		if (null != Global.allCatesList && !TextUtils.isEmpty(parentCateName)) {
			Iterator<CateBean> iterator = Global.allCatesList.iterator();
			while (iterator.hasNext()) {
				CateBean bean = iterator.next();
				String name = bean.getCate_name();
				if (parentCateName.equals(name)) {
					List<CateBean> childList = bean.getChildCateList();
					int index = childCatesGridViewAdapter.getSelectedIndex();
					// The index is -1 after resetAll, so switching parents without picking a child
					// gives null, and the submit is then refused as incomplete.
					if (index >= 0 && index < childList.size()) {
						selectedChildCate = childList.get(index).getCate_name();
					}
					break;
				}
			}

		} else {
			return selectedChildCate;
		}

		return selectedChildCate;
	}

	private void setSelectedParentCate() {
		String parentCateName = Global.selectedParentCateName;
		// Highlights the tile whose name equals the stored parent. A name matching no tile leaves
		// all tiles untouched, since resetAll runs only inside a matched branch.
		if ("上衣".equals(parentCateName)) {
			resetAll();
			sy_linear
					.setBackgroundResource(R.drawable.bg_wardrobe_classify_a_selected);
			sy_img.setImageResource(R.drawable.ic_wardrobe_shirt_small_selected);
			sy_tv.setTextColor(Color.WHITE);
		} else if ("裙子".equals(parentCateName)) {
			resetAll();
			qz_linear
					.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_selected);
			qz_img.setImageResource(R.drawable.ic_wardrobe_skirt_small_selected);
			qz_tv.setTextColor(Color.WHITE);
		} else if ("包包".equals(parentCateName)) {
			resetAll();
			bb_linear
					.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_selected);
			bb_img.setImageResource(R.drawable.ic_wardrobe_bag_small_selected);
			bb_tv.setTextColor(Color.WHITE);
		} else if ("配饰".equals(parentCateName)) {
			resetAll();
			ps_linear
					.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_selected);
			ps_img.setImageResource(R.drawable.ic_wardrobe_bijou_small_selected);
			ps_tv.setTextColor(Color.WHITE);
		} else if ("裤子".equals(parentCateName)) {
			resetAll();
			kz_linear
					.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_selected);
			kz_img.setImageResource(R.drawable.ic_wardrobe_trousers_small_selected);
			kz_tv.setTextColor(Color.WHITE);
		} else if ("内衣".equals(parentCateName)) {
			resetAll();
			ny_linear
					.setBackgroundResource(R.drawable.bg_wardrobe_classify_b_selected);
			ny_img.setImageResource(R.drawable.ic_wardrobe_underwear_small_selected);
			ny_tv.setTextColor(Color.WHITE);

		} else if ("鞋子".equals(parentCateName)) {
			resetAll();
			xz_linear
					.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_selected);
			xz_img.setImageResource(R.drawable.ic_wardrobe_shoe_small_selected);
			xz_tv.setTextColor(Color.WHITE);
		}

		// This runs even when no tile matched. inflateChildCatesGridView then simply finds no
		// parent with that name.
		inflateChildCatesGridView(Global.selectedParentCateName);
	}

	private void showBrandHistory() {
		// getBrandHistory returns null for no history, which goes to the toast branch like an
		// empty list.
		List<BrandBean> dataList = getBrandHistory();
		if (null != dataList && dataList.size() > 0) {
			Log.d("brand", "brand list = " + dataList.toString());
			List<String> strs = new ArrayList<String>();
			for (BrandBean bean : dataList) {
				strs.add(bean.getName());
			}
			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
					R.layout.auto_complete_text_view_item,
					R.id.auto_complete_textview, strs);
			// Swaps the history list into the drop-down. The item listener from the last
			// searchBrand stays attached and only matches names from that search's result.
			brandTextView.setAdapter(arrayAdapter);
			brandTextView.showDropDown();
		} else {
			Toast.makeText(this, "没有历史记录", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id. All seven category tiles follow the same steps: clear every tile,
		// highlight the clicked one, fill its children, then record it in Global.
		switch (v.getId()) {
		case R.id.img_down:// 显示下拉的品牌历史
			showBrandHistory();
			break;
		case R.id.add_clothes_sy_linear:
			resetAll();
			sy_linear
					.setBackgroundResource(R.drawable.bg_wardrobe_classify_a_selected);
			sy_img.setImageResource(R.drawable.ic_wardrobe_shirt_small_selected);
			sy_tv.setTextColor(Color.WHITE);
			// resetAll runs first so the old child selection (index -1) does not carry over to the
			// new parent's children.
			inflateChildCatesGridView("上衣");
			setSelectedParentCateName("上衣");
			break;
		case R.id.add_clothes_kz_linear:
			resetAll();
			kz_linear
					.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_selected);
			kz_img.setImageResource(R.drawable.ic_wardrobe_trousers_small_selected);
			kz_tv.setTextColor(Color.WHITE);
			inflateChildCatesGridView("裤子");
			setSelectedParentCateName("裤子");
			break;
		case R.id.add_clothes_xz_linear:
			resetAll();
			xz_linear
					.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_selected);
			xz_img.setImageResource(R.drawable.ic_wardrobe_shoe_small_selected);
			xz_tv.setTextColor(Color.WHITE);
			inflateChildCatesGridView("鞋子");
			setSelectedParentCateName("鞋子");
			break;
		case R.id.add_clothes_qz_linear:
			resetAll();
			qz_linear
					.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_selected);
			qz_img.setImageResource(R.drawable.ic_wardrobe_skirt_small_selected);
			qz_tv.setTextColor(Color.WHITE);
			inflateChildCatesGridView("裙子");
			setSelectedParentCateName("裙子");
			break;
		case R.id.add_clothes_bb_linear:
			resetAll();
			bb_linear
					.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_selected);
			bb_img.setImageResource(R.drawable.ic_wardrobe_bag_small_selected);
			bb_tv.setTextColor(Color.WHITE);
			inflateChildCatesGridView("包包");
			setSelectedParentCateName("包包");
			break;
		case R.id.add_clothes_ps_linear:
			resetAll();
			ps_linear
					.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_selected);
			ps_img.setImageResource(R.drawable.ic_wardrobe_bijou_small_selected);
			ps_tv.setTextColor(Color.WHITE);
			inflateChildCatesGridView("配饰");
			setSelectedParentCateName("配饰");
			break;
		case R.id.add_clothes_ny_linear:
			resetAll();
			ny_linear
					.setBackgroundResource(R.drawable.bg_wardrobe_classify_b_selected);
			ny_img.setImageResource(R.drawable.ic_wardrobe_underwear_small_selected);
			ny_tv.setTextColor(Color.WHITE);
			inflateChildCatesGridView("内衣");
			setSelectedParentCateName("内衣");
			break;
		case R.id.leftbtn:
			finish();
			break;
		case R.id.rightbtn:
			// 云数据处理
			String descStr = descEditText.getText().toString().trim();
			String brandStr = brandTextView.getText().toString().trim();

			String parentCateName = Global.selectedParentCateName;
			Log.d("yubo", "parentCateName = " + parentCateName);
			// The child name is stored in Global before validation, so a null result also
			// overwrites any earlier value.
			Global.selectedChildCateName = getSelectedChildCate(parentCateName);
			// All four values must be non-empty. A missing parent, brand, description or child
			// category leads to the toast.
			if (!isStrsEmpty(descStr, brandStr, parentCateName,
					Global.selectedChildCateName)) {

				String wardrobe_about = descStr;
				String brand_name = brandStr;
				String brand_id;
				// A brand picked from the drop-down supplies its id directly. A typed brand is
				// looked up in brandList, and one not found there is sent with id "0".
				if (!TextUtils.isEmpty(Global.selectedBrandId)) {
					brand_id = Global.selectedBrandId;
				} else {
					brand_id = getBrandId(brand_name);
				}

				Log.d("yubo", "wardrobe_about = " + wardrobe_about);
				Log.d("yubo", "brand_name = " + brand_name);
				Log.d("yubo", "brand_id = " + brand_id);
				Log.d("yubo", "parentCateName = " + Global.selectedParentCateName);
				Log.d("yubo",
						"parentCateId = "
								+ Global.getParentCateId(Global.selectedParentCateName));
				Log.d("yubo", "childCateName = " + Global.selectedChildCateName);
				Log.d("yubo",
						"childCateId = "
								+ Global.getChildCateId(Global.selectedChildCateName));

				// The brand is added to history before the request, whatever the server later
				// answers.
				saveBrand(brand_name);

				// Parent and child ids come from Global's lookups by name. Their values are passed
				// on as returned, and encodeQueryValue turns a null into the text "null".
				createWardrobe(wardrobe_about, brand_name, brand_id,
						parentCateName,
						Global.getParentCateId(Global.selectedParentCateName),
						Global.selectedChildCateName,
						Global.getChildCateId(Global.selectedChildCateName));
			} else {
				Toast.makeText(this, "请将数据填写完整哟亲~", Toast.LENGTH_SHORT).show();
			}

			 break;

		default:
			break;
		}

	}

	/**
	 * 在用户点击右上角完成按钮后，将所有数据拼接到接口上，并通过后台去保存数据到网络上
	 * 
	 * @param wardrobe_about
	 *            衣橱的描述，也可以加上品牌和类型(商品描述)
	 * @param brand_name
	 *            品牌名称
	 * @param brand_id
	 *            品牌ID
	 * @param parentCateName
	 *            衣橱大类别名称
	 * @param childCateName
	 *            衣橱具体的类别名称
	 * @param parentCateId
	 *            衣橱大类别ID
	 * @param childCateId
	 *            衣橱具体的类别ID
	 */
	private void createWardrobe(String wardrobe_about, String brand_name,
			String brand_id, String parentCateName, String parentCateId,
			String childCateName, String childCateId) {
		try {

			wardListItemBean = new WardListItemBean();
			wardListItemBean.setBrand_name(brand_name);
			wardListItemBean.setCate_name(childCateName);
			wardListItemBean.setCate_parentname(parentCateName);

			String servicename = "addwardrobe";
			String user_id = Tools.getUserid();
			String servicernameStr = "servicename=" + servicename;
			String user_idStr = "user_id=" + user_id;
			// The signature covers only the service name and user id, and the other parameters are
			// appended after it.
			String digital_sign = Tools.getDigitalSign(new String[] {
					servicernameStr, user_idStr });
			String urlStr = "http://203.0.113.10:21001/ecomapi/clientapi" + "/"
					+ servicename + ".do";

			// With an empty picture list, get(0) throws. The catch at the end prints the trace and
			// no request is sent.
			File f = new File(uploadImagePathList.get(0));

			// Each user-supplied value is URL-encoded. For example a description "a b" is sent as
			// "a+b".
			urlStr += "?digitalsign=" + digital_sign + "&user_id=" + user_id
					+ "&wardrobe_about=" + encodeQueryValue(wardrobe_about)
					+ "&brand_name=" + encodeQueryValue(brand_name)
					+ "&brand_id=" + encodeQueryValue(brand_id)
					+ "&cate_parentname=" + encodeQueryValue(parentCateName)
					+ "&cate_parentid=" + encodeQueryValue(parentCateId)
					+ "&cate_name=" + encodeQueryValue(childCateName)
					+ "&cate_id=" + encodeQueryValue(childCateId);
			Log.d("yubo", "新增衣橱的请求url=" + urlStr);

			MultipartEntity entity = new MultipartEntity();
			FileBody fileBody = new FileBody(f);
			// Only the first picture goes with the creation call, and the rest wait for the
			// server's wardrobe id.
			entity.addPart("file", fileBody);

			CreateWardrobeManager manager = new CreateWardrobeManager(
					AddClothesActivity.this, urlStr);
			manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String, String>>() {
				@Override
				public void OnStart() {
					// The dialog opened here stays up through upLoadImages, whose own start
					// callback does nothing, and is closed in whichever callback ends the chain.
					UiTools.showDialog(AddClothesActivity.this);
				}

				@Override
				public void OnCancel() {
					UiTools.dismissDialog();
				}

				@Override
				public void OnError(String error) {
					UiTools.dismissDialog();
					if (!TextUtils.isEmpty(error)) {
						Toast.makeText(AddClothesActivity.this, error,
								Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void OnPaserComplete(Map<String, String> t) {
					if (null != t) {
						String result_code = t.get("result_code");
						// Only a result code of "0000" counts as success, and both broadcasts tell
						// other screens to reload.
						if ("0000".equals(result_code)) {// 创建衣橱成功，发送更新衣橱的广播
							Intent refreshIntent = new Intent(
									"refresh_my_wardrobe");
							sendBroadcast(refreshIntent);
							
							sendBroadcast(new Intent("refresh_action"));

							String newWardrobeId = t.get("wardrobe_id");
							wardListItemBean.setWardrobe_id(newWardrobeId);

							// With more than one picture the dialog and navigation are handed over
							// to upLoadImages. With a single picture the screen opens the detail
							// view right away.
							if (uploadImagePathList.size() > 1) {// 有图片需要上传
								upLoadImages(newWardrobeId);
							} else {
								UiTools.dismissDialog();
								deleteTempFiles();
								Intent intent = new Intent(
										AddClothesActivity.this,
										CateDetailActivity.class);
								intent.putExtra("WardListItemBean",
										wardListItemBean);// 传递当前的衣服数据到详情界面
								startActivity(intent);
								finish();
							}

						} else {
							UiTools.dismissDialog();
							Toast.makeText(AddClothesActivity.this, "创建衣橱失败",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						// A null parse result only closes the dialog, and the user stays on this
						// screen with the input intact.
						UiTools.dismissDialog();
					}
				}

			});
			// The multipart entity is handed to the manager together with the start call.
			manager.startManager(entity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据新增衣橱接口返回的WardrobeId, 去给新增的衣橱批量上传图片(第二张图片开始)
	 * 
	 * @param wardrobeId
	 *            衣橱的id
	 */
	private void upLoadImages(String wardrobeId) {
		Log.d("yubo", "开始向新建的衣橱中上传图片");
		// Sends every picture after the first to the new wardrobe in one multipart request, all as
		// "files" parts. With one or zero pictures nothing is sent.
		if (uploadImagePathList.size() > 1) {
			MultipartEntity entity = new MultipartEntity();
			// The loop starts at 1 because index 0 was already sent with the creation request.
			for (int i = 1; i < uploadImagePathList.size(); i++) {
				File f = new File(uploadImagePathList.get(i));
				entity.addPart("files", new FileBody(f));
			}

			String servicename = "addwardrobeimage";
			String user_id = Tools.getUserid();
			String servicernameStr = "servicename=" + servicename;
			String user_idStr = "user_id=" + user_id;
			String digital_sign = Tools.getDigitalSign(new String[] {
					servicernameStr, user_idStr });
			// The wardrobe id comes from the creation reply and is encoded, since it is a value
			// taken from the server.
			String urlStr = "http://203.0.113.10:21001/ecomapi/clientapi" + "/"
					+ servicename + ".do" + "?digitalsign=" + digital_sign
					+ "&user_id=" + user_id + "&wardrobe_id="
					+ encodeQueryValue(wardrobeId);

			AddWardrobeImageManager manager = new AddWardrobeImageManager(
					AddClothesActivity.this, urlStr);
			manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<String>() {
				@Override
				public void OnStart() {

				}

				@Override
				public void OnCancel() {
					UiTools.dismissDialog();
				}

				@Override
				public void OnError(String error) {
					UiTools.dismissDialog();
					if (!TextUtils.isEmpty(error)) {
						Toast.makeText(AddClothesActivity.this, error,
								Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void OnPaserComplete(String t) {
					UiTools.dismissDialog();
					// Temporary files are deleted whatever the result code, but the screen only
					// closes when the reply is "0000".
					deleteTempFiles();// 删除本地生成的临时文件

					if (!TextUtils.isEmpty(t) && "0000".equals(t)) {
						Toast.makeText(AddClothesActivity.this, "上传图片完成",
								Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(AddClothesActivity.this,
								CateDetailActivity.class);
						intent.putExtra("WardListItemBean", wardListItemBean);// 传递当前的衣服数据到详情界面
						startActivity(intent);
						finish();
					}
				}

			});
			manager.startManager(entity);
		}
	}

	/**
	 * 删除外部存储根目录下本地生成的临时图片文件
	 */
	public static void deleteTempFiles() {
		// Lists the root of external storage and deletes every entry whose name contains
		// "tempFile". A null listing, for example when the storage is unavailable, returns without
		// doing anything.
		File f = Environment.getExternalStorageDirectory();
		File[] files = f.listFiles();
		if (files == null) {
			return;
		}
		for(File file : files){ 
            if(file.getName().contains("tempFile")){
                // The result of delete is not checked, so a file that cannot be deleted is left
                // behind.
                file.delete();
            }
		}
	}

	/**
	 * Returns the id of the first entry in brandList whose name equals the given one, and "0" when
	 * the list is empty, the name is empty, or nothing matches.
	 */
	private String getBrandId(String name) {
		if (brandList.size() > 0 && !TextUtils.isEmpty(name)) {
			Iterator<Map<String, String>> iterator = brandList.iterator();
			while (iterator.hasNext()) {
				Map<String, String> map = iterator.next();
				String brand_name = map.get("brand_name");
				if (name.equals(brand_name)) {
					return map.get("brand_id");
				}
			}
		} else {
			return "0";
		}
		return "0";
	}

	private void setSelectedParentCateName(String name) {
		Global.selectedParentCateName = name;
	}

	private static String encodeQueryValue(String value) {
		// String.valueOf turns null into the text "null", so a null value is still sent.
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this fallback does not run
			// in practice.
			return text;
		}
	}

	/**
	 * Returns true as soon as any argument is null or empty. For example ("x", "", null) stops at
	 * the second value.
	 */
	private boolean isStrsEmpty(String... strs) {
		boolean isEmpty = false;
		for (String s : strs) {
			if (TextUtils.isEmpty(s)) {
				isEmpty = true;
				break;
			}
		}
		return isEmpty;
	}

	private void resetImages() {
		sy_img.setImageResource(R.drawable.ic_wardrobe_shirt_small_normal);
		kz_img.setImageResource(R.drawable.ic_wardrobe_trousers_small_normal);
		xz_img.setImageResource(R.drawable.ic_wardrobe_shoe_small_normal);
		qz_img.setImageResource(R.drawable.ic_wardrobe_skirt_small_normal);
		bb_img.setImageResource(R.drawable.ic_wardrobe_bag_small_normal);
		ps_img.setImageResource(R.drawable.ic_wardrobe_bijou_small_normal);
		ny_img.setImageResource(R.drawable.ic_wardrobe_underwear_small_normal);
	}

	private void resetTextColor() {
		sy_tv.setTextColor(getResources().getColor(R.color.text_gray_color));
		kz_tv.setTextColor(getResources().getColor(R.color.text_gray_color));
		xz_tv.setTextColor(getResources().getColor(R.color.text_gray_color));
		qz_tv.setTextColor(getResources().getColor(R.color.text_gray_color));
		bb_tv.setTextColor(getResources().getColor(R.color.text_gray_color));
		ps_tv.setTextColor(getResources().getColor(R.color.text_gray_color));
		ny_tv.setTextColor(getResources().getColor(R.color.text_gray_color));
	}

	private void resetLinears() {
		sy_linear
				.setBackgroundResource(R.drawable.bg_wardrobe_classify_a_normal);

		kz_linear
				.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_normal);
		xz_linear
				.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_normal);
		qz_linear
				.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_normal);
		bb_linear
				.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_normal);
		ps_linear
				.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_normal);

		ny_linear
				.setBackgroundResource(R.drawable.bg_wardrobe_classify_b_normal);
	}

	/**
	 * Returns all seven tiles to their normal look and clears the child selection to -1, so
	 * getSelectedChildCate returns null until a child is picked again.
	 */
	private void resetAll() {
		resetImages();
		resetLinears();
		resetTextColor();
		// The null check lets resetAll run even before init has created the child grid and its
		// adapter.
		if (null != childCatesGridViewAdapter && null != childCateGridView) {
			childCatesGridViewAdapter.setSelectedIndex(-1);
			childCatesGridViewAdapter.notifyDataSetChanged();
			childCateGridView.setAdapter(childCatesGridViewAdapter);
		}
	}

	/**
	 * 本界面被销毁后，删除暂时储存于本地的图片
	 * 
	 */
	@Override
	protected void onDestroy() {
		// Deletes the file behind every path the picture adapter holds, on success and on cancel
		// alike. The null check covers destruction before init has run.
		super.onDestroy();
		if (null == addClothesPicsGridAdapter) {
			return;
		}
		int size = addClothesPicsGridAdapter.getPicPathSize();
		for (int i = 0; i < size; i++) {
			String path = addClothesPicsGridAdapter.getPicPath(i);
			if (!TextUtils.isEmpty(path)) {
				File f = new File(path);
				if (f.exists()) {
					f.delete();
				}
			}
		}
	}

	/**
	 * The id chosen at construction decides whether a change updates the character counter or
	 * starts a brand search.
	 */
	private class MyTextWatcher implements TextWatcher {

		private int id;

		public MyTextWatcher(int id) {
			this.id = id;
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			switch (id) {
			case R.id.add_clothes_desc_et:
				int len = s.length();
				// Shows 100 minus the current length. For example, after typing 37 characters the
				// label reads 63.
				numTextView.setText(100 - len + "");
				break;
			case R.id.add_clothes_brand:
				String searchStr = s.toString().trim();
				// Typing invalidates any earlier pick, so the stored brand is cleared before each
				// search. A later pick from the drop-down sets it again in searchBrand's item
				// listener.
				Global.selectedBrandName = "";
				Global.selectedBrandId = "";
				// A search request is started on every change, including when the field becomes
				// empty.
				searchBrand(searchStr);
				break;

			default:
				break;
			}
		}

	}

}
