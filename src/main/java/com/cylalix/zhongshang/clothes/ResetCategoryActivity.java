/*
 * Lets the user move one wardrobe item, received in the intent, to another parent and child
 * category, and sends the change to a web service. On start it highlights the parent named by
 * Global.selectedParentCateName, fills the grid with that parent's children from the global
 * category list, and preselects the child whose name matches the item's current one. Tapping a
 * parent row restyles all seven rows and refills the grid, while tapping a grid cell only stores
 * its index in the adapter. The complete button turns that index back into a name and sends the
 * request only when the parent and child pair differs from the item's stored pair.
 */
package com.cylalix.zhongshang.clothes;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.clothes.adapter.ChildCatesGridViewAdapter;
import com.cylalix.zhongshang.clothes.bean.CateBean;
import com.cylalix.zhongshang.clothes.bean.WardDetailBean;
import com.cylalix.zhongshang.clothes.global.Global;
import com.cylalix.zhongshang.clothes.manager.ResetWardCateManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;

import java.util.ArrayList;
import java.util.List;

public class ResetCategoryActivity extends Activity implements View.OnClickListener {
	private ImageButton returnBtn;
	private ImageButton rightBtn;
	private TextView title;
	private LinearLayout shirt_linear;
	private LinearLayout trousers_linear;
	private LinearLayout shoes_linear;
	private LinearLayout skirt_linear;
	private LinearLayout bag_linear;
	private LinearLayout underwear_linear;
	private LinearLayout bijou_linear;

	private ImageView shirt_img;
	private ImageView trousers_img;
	private ImageView shoes_img;
	private ImageView skirt_img;
	private ImageView bag_img;
	private ImageView bijou_img;
	private ImageView underwear_img;

	private TextView shirt_tv;
	private TextView trousers_tv;
	private TextView shoes_tv;
	private TextView skirt_tv;
	private TextView bag_tv;
	private TextView bijou_tv;
	private TextView underwear_tv;

	private GridView childCateGridView;
	private ChildCatesGridViewAdapter adapter;
	/**
	 * The item being edited, which supplies the current parent and child names and the wardrobe
	 * id. init dereferences it with no null check, so the caller must put the extra.
	 */
	private WardDetailBean wardDetailBean;
	/**
	 * Set by selecteParentCate and again by setSelectedParentCateName. It is sent in the request
	 * and returned to the caller on success.
	 */
	private String selectedParentCateName;
	/**
	 * The reference is captured when the activity is constructed, but getSelectedChildCate reads
	 * Global.allCatesList anew on each call.
	 */
	private List<CateBean> allCatesList = Global.allCatesList;
	/**
	 * Set in init only when a child name matches the item. The complete button overwrites it from
	 * the adapter's selected index.
	 */
	private String selectedChildCateName;// 最终选中的子分类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_category);

		wardDetailBean = (WardDetailBean) getIntent().getSerializableExtra(
				"WardDetailBean");

		returnBtn = (ImageButton) findViewById(R.id.leftbtn);
		returnBtn.setOnClickListener(this);
		title = (TextView) findViewById(R.id.titlename);
		title.setText("设置分类");
		rightBtn = (ImageButton) findViewById(R.id.rightbtn);
		rightBtn.setImageResource(R.drawable.ic_act_complete_selector);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(this);
		init();
	}

	private void init() {
		childCateGridView = (GridView) findViewById(R.id.reset_cate_child_cate_gridView);
		childCateGridView.setOnItemClickListener(new MyGridViewItemClickListener());
		// The adapter starts with an empty list and is attached to the grid only once
		// inflateChildCatesGridView finds a matching parent.
		adapter = new ChildCatesGridViewAdapter(this, new ArrayList<CateBean>());
		shirt_linear = (LinearLayout) findViewById(R.id.reset_cate_linear_shirt);
		shirt_linear.setOnClickListener(this);

		trousers_linear = (LinearLayout) findViewById(R.id.reset_cate_linear_trousers);
		trousers_linear.setOnClickListener(this);

		shoes_linear = (LinearLayout) findViewById(R.id.reset_cate_linear_shoes);
		shoes_linear.setOnClickListener(this);

		skirt_linear = (LinearLayout) findViewById(R.id.reset_cate_linear_skirt);
		skirt_linear.setOnClickListener(this);

		bag_linear = (LinearLayout) findViewById(R.id.reset_cate_linear_bag);
		bag_linear.setOnClickListener(this);

		bijou_linear = (LinearLayout) findViewById(R.id.reset_cate_linear_bijou);
		bijou_linear.setOnClickListener(this);

		underwear_linear = (LinearLayout) findViewById(R.id.reset_cate_linear_underwear);
		underwear_linear.setOnClickListener(this);


		shirt_img = (ImageView) findViewById(R.id.reset_cate_img_shirt);

		trousers_img = (ImageView) findViewById(R.id.reset_cate_img_trousers);

		shoes_img = (ImageView) findViewById(R.id.reset_cate_img_shoes);

		skirt_img = (ImageView) findViewById(R.id.reset_cate_img_skirt);

		bag_img = (ImageView) findViewById(R.id.reset_cate_img_bag);

		bijou_img = (ImageView) findViewById(R.id.reset_cate_img_bijou);

		underwear_img = (ImageView) findViewById(R.id.reset_cate_img_underwear);

		shirt_tv = (TextView) findViewById(R.id.reset_cate_tv_shirt);

		trousers_tv = (TextView) findViewById(R.id.reset_cate_tv_trousers);

		shoes_tv = (TextView) findViewById(R.id.reset_cate_tv_shoes);

		skirt_tv = (TextView) findViewById(R.id.reset_cate_tv_skirt);

		bag_tv = (TextView) findViewById(R.id.reset_cate_tv_bag);

		bijou_tv = (TextView) findViewById(R.id.reset_cate_tv_bijou);

		underwear_tv = (TextView) findViewById(R.id.reset_cate_tv_underwear);

		// This must run after every view lookup and after the adapter is created, because
		// selecteParentCate calls resetAll, which touches the adapter and the grid.
		selecteParentCate(Global.selectedParentCateName);
		inflateChildCatesGridView(Global.selectedParentCateName);
		// This is the list set by inflateChildCatesGridView, or the initial empty list when no
		// parent name matched.
		List<CateBean> childCates = adapter.getData();
		
		//设置子分类为选中状态
		if(null != childCates && childCates.size() > 0) {
			// For example, with children [A, B, C] and item name B, index 1 is selected. The loop
			// has no break, so if names repeat, the last match wins.
			for(int i =0;i<childCates.size();i++) {
				String name = childCates.get(i).getCate_name();
				// The item's cate_name must be non-null here, since equals is called on it.
				if(wardDetailBean.getCate_name().equals(name)){
					adapter.setSelectedIndex(i);
					adapter.notifyDataSetChanged();
					childCateGridView.setAdapter(adapter);
					selectedChildCateName = wardDetailBean.getCate_name();
				}
			}
		}
	}

	// 获取当前选中的子分类
	private String getSelectedChildCate(String selectedParentCate) {
		// Finds the parent entry by name, takes its child list, and maps the adapter's selected
		// index to a name. With three children and index 2 this gives the third name. An index of
		// -1, as set by resetAll, or one out of range gives null, which onClick turns into the
		// "choose a category" prompt.
		String selectedChildCate = null;
		List<CateBean> allCates = Global.allCatesList;
		if (null == allCates || TextUtils.isEmpty(selectedParentCate))
			return selectedChildCate;
		for (CateBean cateBean : allCates) {
			String parentName = cateBean.getCate_name();
			if (selectedParentCate.equals(parentName)) {
				// The matching parent's child list must be non-null, because size() is called on
				// it.
				List<CateBean> childCates = cateBean.getChildCateList();
				int index = adapter.getSelectedIndex();
				if (index >= 0 && index < childCates.size())
					selectedChildCate = childCates.get(index).getCate_name();
				// Only the first parent entry with this name is considered.
				break;
			}
		}
		return selectedChildCate;

	}

	// 填充对应的子分类列表
	private void inflateChildCatesGridView(String selectedParentCateName) {
		// A null list or an empty name returns early and leaves the previous children in the grid.
		// There is no break, so if several entries share the name, the last one's children are
		// shown.
		if (null == allCatesList || TextUtils.isEmpty(selectedParentCateName))
			return;
		for (CateBean cateBean : allCatesList) {
			String cateName = cateBean.getCate_name();
			if (selectedParentCateName.equals(cateName)) {
				List<CateBean> childCateBeans = cateBean.getChildCateList();
				// The selected index is not cleared here. Callers rely on selecteParentCate having
				// reset it to -1 first.
				adapter.setData(childCateBeans);
				adapter.notifyDataSetChanged();
				childCateGridView.setAdapter(adapter);
			}
		}
	}


	/**
	 * Builds a GET request from the current selection, with the two ids supplied by the caller,
	 * and runs it through ResetWardCateManager. The listener shows a progress dialog on start and
	 * dismisses it in every other callback.
	 */
	private void resetCate(String cate_parentid, String cate_id) {
		String servicename = "resetwardrobecate";
		String user_id = Tools.getUserid();
		String wardrobe_id = wardDetailBean.getWardrobe_id();
		// Only the service name and user id go into the signature. The other query parameters are
		// not part of it.
		String digitalsign = Tools.getDigitalSign(new String[] {
				"servicename=" + servicename, "user_id=" + user_id });
		// The two names pass through Uri.encode because they can hold non-ASCII text. The ids and
		// the wardrobe id are appended as they are.
		String url = "http://203.0.113.10:21001/ecomapi/clientapi/resetwardrobecate.do?"
				+ "digitalsign=" + digitalsign + "&user_id=" + user_id
				+ "&wardrobe_id=" + wardrobe_id + "&cate_parentname="
				+ Uri.encode(selectedParentCateName) + "&cate_parentid=" + cate_parentid
				+ "&cate_name=" + Uri.encode(selectedChildCateName) + "&cate_id=" + cate_id;
		ResetWardCateManager manager = new ResetWardCateManager(this, url);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<String>() {
			@Override
			public void OnStart() {
				UiTools.showDialog(ResetCategoryActivity.this);
			}

			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}

			@Override
			public void OnPaserComplete(String result) {
				UiTools.dismissDialog();
				// An empty result shows nothing and leaves the activity open.
				if (!TextUtils.isEmpty(result)) {
					// Only this exact result string counts as success. Any other non-empty result
					// shows the failure toast and keeps the screen open, so the user can choose
					// again.
					if ("0000".equals(result)) {
						Toast.makeText(ResetCategoryActivity.this, "设置成功",
								Toast.LENGTH_SHORT).show();
						Intent intent = new Intent();
						intent.putExtra("cate_parentname",
								selectedParentCateName);
						intent.putExtra("cate_name", selectedChildCateName);
						// The caller receives this result code with the two names as extras, and
						// the two broadcasts notify any receivers registered for those actions.
						setResult(123, intent);
						sendBroadcast(new Intent("refresh_action"));
						sendBroadcast(new Intent("refresh_my_wardrobe"));
						finish();
					} else {
						Toast.makeText(ResetCategoryActivity.this, "设置失败",
								Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void OnError(String msg) {
				UiTools.dismissDialog();
				if (!TextUtils.isEmpty(msg)) {

					Toast.makeText(ResetCategoryActivity.this, msg,
							Toast.LENGTH_SHORT).show();
				}

			}
		});
		manager.startManager();
	}

	// 选中对应的父分类并更新其样式
	private void selecteParentCate(String cateName) {
		// The name is stored for any input. Only the seven known names reset every row and then
		// highlight the matching row's background, icon and text (-1 is opaque white). An unknown
		// name leaves the styling and the grid selection untouched.
		setSelectedParentCateName(cateName);
		if ("上衣".equals(cateName)) {
			resetAll();
			shirt_linear
					.setBackgroundResource(R.drawable.bg_wardrobe_classify_a_selected);
			shirt_img
					.setImageResource(R.drawable.ic_wardrobe_shirt_small_selected);
			shirt_tv.setTextColor(-1);
		} else if ("裙子".equals(cateName)) {
			resetAll();
			skirt_linear
					.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_selected);
			skirt_img
					.setImageResource(R.drawable.ic_wardrobe_skirt_small_selected);
			skirt_tv.setTextColor(-1);
		} else if ("裤子".equals(cateName)) {
			resetAll();
			trousers_linear
					.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_selected);
			trousers_img
					.setImageResource(R.drawable.ic_wardrobe_trousers_small_selected);
			trousers_tv.setTextColor(-1);
		} else if ("配饰".equals(cateName)) {
			resetAll();
			bijou_linear
					.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_selected);
			bijou_img
					.setImageResource(R.drawable.ic_wardrobe_bijou_small_selected);
			bijou_tv.setTextColor(-1);
		} else if ("包包".equals(cateName)) {
			resetAll();
			bag_linear
					.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_selected);
			bag_img.setImageResource(R.drawable.ic_wardrobe_bag_small_selected);
			bag_tv.setTextColor(-1);
		} else if ("鞋子".equals(cateName)) {
			resetAll();
			shoes_linear
					.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_selected);
			shoes_img
					.setImageResource(R.drawable.ic_wardrobe_shoe_small_selected);
			shoes_tv.setTextColor(-1);
		} else if ("内衣".equals(cateName)) {
			resetAll();
			underwear_linear
					.setBackgroundResource(R.drawable.bg_wardrobe_classify_b_selected);
			underwear_img
					.setImageResource(R.drawable.ic_wardrobe_underwear_small_selected);
			underwear_tv.setTextColor(-1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reset_cate_linear_shirt:
			// Calling selecteParentCate before the inflate clears the grid selection through
			// resetAll. Without that step, the old index would carry over onto the new parent's
			// children.
			selecteParentCate("上衣");
			setSelectedParentCateName("上衣");
			inflateChildCatesGridView("上衣");
			break;

		case R.id.reset_cate_linear_trousers:
			selecteParentCate("裤子");
			inflateChildCatesGridView("裤子");
			setSelectedParentCateName("裤子");
			break;

		case R.id.reset_cate_linear_shoes:
			selecteParentCate("鞋子");
			inflateChildCatesGridView("鞋子");
			setSelectedParentCateName("鞋子");

			break;

		case R.id.reset_cate_linear_skirt:
			selecteParentCate("裙子");
			inflateChildCatesGridView("裙子");
			setSelectedParentCateName("裙子");
			break;

		case R.id.reset_cate_linear_bag:
			selecteParentCate("包包");
			inflateChildCatesGridView("包包");
			setSelectedParentCateName("包包");
			break;

		case R.id.reset_cate_linear_bijou:
			selecteParentCate("配饰");
			inflateChildCatesGridView("配饰");
			setSelectedParentCateName("配饰");
			break;

		case R.id.reset_cate_linear_underwear:
			selecteParentCate("内衣");
			inflateChildCatesGridView("内衣");
			setSelectedParentCateName("内衣");
			break;

		case R.id.leftbtn:
			finish();
			break;

		case R.id.rightbtn:
			// The child name is recomputed from the adapter's current index, replacing the one
			// preselected in init. Both ids are looked up before the emptiness check below.
			selectedChildCateName = getSelectedChildCate(selectedParentCateName);
			String cate_parentid = Global.getParentCateId(selectedParentCateName);
			String cate_id = Global.getChildCateId(selectedChildCateName);
			// With no parent or no selected child, the toast is shown and the screen stays open.
			if(TextUtils.isEmpty(selectedParentCateName) || TextUtils.isEmpty(selectedChildCateName)) {
				Toast.makeText(this, "请选择分类", Toast.LENGTH_SHORT).show();
				break;
			}
			
			// An unchanged pair closes the screen without a request and without setResult, so the
			// caller gets the default canceled result.
			if(selectedParentCateName.equals(wardDetailBean.getCate_parentname()) && selectedChildCateName.equals(wardDetailBean.getCate_name())) {
				Toast.makeText(this, "分类没有改变", Toast.LENGTH_SHORT).show();
				finish();
				break;
			}
			
			
			resetCate(cate_parentid, cate_id);

			break;

		default:

			break;
		}

	}

	private void setSelectedParentCateName(String cateName) {
		selectedParentCateName = cateName;
	}

	private void resetImages() {
		shirt_img.setImageResource(R.drawable.ic_wardrobe_shirt_small_normal);
		trousers_img
				.setImageResource(R.drawable.ic_wardrobe_trousers_small_normal);
		shoes_img.setImageResource(R.drawable.ic_wardrobe_shoe_small_normal);
		skirt_img.setImageResource(R.drawable.ic_wardrobe_skirt_small_normal);
		bag_img.setImageResource(R.drawable.ic_wardrobe_bag_small_normal);
		bijou_img.setImageResource(R.drawable.ic_wardrobe_bijou_small_normal);
		underwear_img
				.setImageResource(R.drawable.ic_wardrobe_underwear_small_normal);
	}

	private void resetTextColor() {
		shirt_tv.setTextColor(getResources().getColor(R.color.text_gray_color));
		trousers_tv.setTextColor(getResources().getColor(
				R.color.text_gray_color));
		shoes_tv.setTextColor(getResources().getColor(R.color.text_gray_color));
		skirt_tv.setTextColor(getResources().getColor(R.color.text_gray_color));
		bag_tv.setTextColor(getResources().getColor(R.color.text_gray_color));
		bijou_tv.setTextColor(getResources().getColor(R.color.text_gray_color));
		underwear_tv.setTextColor(getResources().getColor(
				R.color.text_gray_color));
	}

	/**
	 * Each row goes back to its own background variant (a, b or c), the same variants
	 * selecteParentCate uses for its selected state.
	 */
	private void resetLinears() {

		shirt_linear
				.setBackgroundResource(R.drawable.bg_wardrobe_classify_a_normal);
		trousers_linear
				.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_normal);
		shoes_linear
				.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_normal);
		skirt_linear
				.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_normal);
		bag_linear
				.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_normal);
		bijou_linear
				.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_normal);
		underwear_linear
				.setBackgroundResource(R.drawable.bg_wardrobe_classify_b_normal);

	}

	/**
	 * Also clears the grid selection to -1. The null checks let this run before init has created
	 * the adapter or found the grid.
	 */
	private void resetAll() {
		resetImages();
		resetLinears();
		resetTextColor();
		if(null != adapter && null != childCateGridView) {
			adapter.setSelectedIndex(-1);
			adapter.notifyDataSetChanged();
			childCateGridView.setAdapter(adapter);
		}
	}
	
	private class MyGridViewItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Only the position is stored here. It is turned into a name when the complete button
			// is pressed. Re-setting the adapter redraws the highlighted cell.
			adapter.setSelectedIndex(position);
			adapter.notifyDataSetChanged();
			childCateGridView.setAdapter(adapter);
		}
	}
}
