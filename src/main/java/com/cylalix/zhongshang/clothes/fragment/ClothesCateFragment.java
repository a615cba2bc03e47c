/*
 * Lists the user's wardrobe items for one category under the currently selected parent category,
 * and records which items the user ticks. onStart maps the fragment's title to a child category
 * id, or to none for the all-items title, and calls inflateData. inflateData sends a signed
 * request through GetWardListManager, and its listener shows either the list or the empty layout.
 * ListViewAdapter renders each item and keeps per-row check state. Its click listener adds or
 * removes the item in Global.selectedWardListItems under the key of parent category name plus
 * title. Tapping an item image either opens CateDetailActivity or, when the wardrobe was entered
 * from matching, returns the item to the caller.
 */
package com.cylalix.zhongshang.clothes.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.wicity.core.Log;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.clothes.CateDetailActivity;
import com.cylalix.zhongshang.clothes.bean.WardListItemBean;
import com.cylalix.zhongshang.clothes.global.Global;
import com.cylalix.zhongshang.clothes.manager.GetWardListManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.widget.WebImageView;

import java.util.List;

public class ClothesCateFragment extends Fragment {
	/**
	 * Inflated in onCreateView. onActivityCreated looks up the list and the empty layout inside
	 * it, so those views can only be used from onActivityCreated on.
	 */
	private View root;
	private ListView listView;
	private LinearLayout empty_linear;

	private String title;

	private List<WardListItemBean> wardList;
	/**
	 * The adapter of the last non-empty load. It is null until then, which lets the load handler
	 * tell a first load from a later one.
	 */
	private ListViewAdapter adapter;

	public ClothesCateFragment() {

	}

	/**
	 * title picks the category in onStart. The system recreates fragments through the no-argument
	 * constructor, which leaves title null until onCreate restores it from the saved state.
	 */
	public ClothesCateFragment(String title) {
		this.title = title;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills title only when no constructor set it, so a title passed in is never overwritten.
		if (savedInstanceState != null && title == null) {
			title = savedInstanceState.getString("title");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("title", title);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, and a fresh view is built each time the view is created.
		root = inflater.inflate(R.layout.clothes_fragment_all, null);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = (ListView) root
				.findViewById(R.id.clothes_fragment_all_listView);
		empty_linear = (LinearLayout) root
				.findViewById(R.id.clothes_fragment_empty_linear);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The title 全部 (all items) sends no cate_id, so the request is filtered only by parent
		// category.
		if ("全部".equals(title)) {
			inflateData(null);
		} else {
			String cate_id = Global.getChildCateId(title);
			inflateData(cate_id);
		}
	}

	private void inflateData(String cate_id) {

		String servicename = "wardrobelist";
		String user_id = Tools.getUserid();
		String digitalsign = Tools.getDigitalSign(new String[] {
				"servicename=" + servicename, "user_id=" + user_id });
		// The parent category comes from the shared Global selection, not from this fragment, so
		// every tab queries under the same parent.
		String cate_parentid = Global.getParentCateId(Global.selectedParentCateName);

		String url = "http://203.0.113.10:21001/ecomapi/clientapi/wardrobelist.do" 
				+ "?digitalsign=" + digitalsign 
				+ "&user_id=" + user_id
				+ "&cate_parentid=" + cate_parentid;

		// The cate_id parameter is appended only for a specific category. Without it the query
		// ends at cate_parentid.
		if (cate_id != null) {
			url += "&cate_id=" + cate_id;
		}
		Log.d("wardrobe", "获取分类衣橱列表的url为：" + url);
		
		GetWardListManager manager = new GetWardListManager(getActivity(), url);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<List<WardListItemBean>>() {

			@Override
			public void OnStart() {
				UiTools.showDialog(getActivity());
			}

			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}

			@Override
			public void OnError(String error) {
				UiTools.dismissDialog();
				if (!TextUtils.isEmpty(error)) {
					Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();		
				}
			}

			@Override
			public void OnPaserComplete(List<WardListItemBean> beans) {
				UiTools.dismissDialog();

				// a reload resets the check states, so drop this category's earlier selection too
				if (adapter != null && Global.selectedWardListItems.get(
						Global.selectedParentCateName + title) != null) {
					Global.selectedWardListItems.get(
							Global.selectedParentCateName + title).clear();
				}
				
				if (beans != null && beans.size() > 0) {
					listView.setVisibility(View.VISIBLE);
					empty_linear.setVisibility(View.GONE);
					
					// A new adapter starts with every row unchecked, which matches the selection
					// just cleared above.
					adapter = new ListViewAdapter(beans);
					listView.setAdapter(adapter);
				} else {
					listView.setVisibility(View.GONE);
					empty_linear.setVisibility(View.VISIBLE);
				}
			}
		});
		manager.startManager();
	}

	class ListViewAdapter extends BaseAdapter {
		List<WardListItemBean> data;

		/**
		 * Per-row check state indexed by position and sized to the data. Unlike the row views, it
		 * is not reused between rows.
		 */
		private boolean[] checkStatus;

		public ListViewAdapter(List<WardListItemBean> data) {
			this.data = data;
			checkStatus = new boolean[data.size()];
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			final WardListItemBean bean = data.get(position);

			final int pos = position;
			if (null == convertView) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.clothes_cate_view, null);

				holder = new ViewHolder();
				holder.img = (WebImageView) convertView
						.findViewById(R.id.clothes_cate_view_img);
				holder.cover_linear = (LinearLayout) convertView
						.findViewById(R.id.clothes_cate_cover_linear);

				holder.checkboxLayout = (RelativeLayout) convertView
						.findViewById(R.id.clothes_cate_view_checkbox_layout);
				// The layout's tag drives the toggle in CheckBoxLayoutOnClickListener: not_checked
				// means the next tap checks the row.
				holder.checkboxLayout.setTag("not_checked");
				holder.title = (TextView) convertView
						.findViewById(R.id.clothes_cate_view_title);
				holder.desc = (TextView) convertView
						.findViewById(R.id.clothes_cate_view_desc);
				holder.checkbox = (CheckBox) convertView
						.findViewById(R.id.clothes_cate_view_checkbox);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				// a recycled row keeps the previous row's check tag
				holder.checkboxLayout.setTag(checkStatus[pos] ? "checked" : "not_checked");
			}

			// A new listener is attached on every bind so it holds this row's position and bean. A
			// recycled view's old listener would point at another row.
			holder.checkboxLayout
					.setOnClickListener(new CheckBoxLayoutOnClickListener(
							holder.checkbox, pos, bean));

			holder.img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// When entered from matching, the item is handed back with result code 12 and
					// the activity closes. Otherwise the item's detail screen opens.
					if (!Global.enterWardrobeFromMatch) {
						Intent intent = new Intent(getActivity(), CateDetailActivity.class);
						intent.putExtra("WardListItemBean", bean);
						startActivity(intent);	
					} else {
						Intent intent = new Intent();
						intent.putExtra("WardListItemBean", bean);
						getActivity().setResult(12, intent);
						getActivity().finish();
					}
				}
			});

			// The cover overlay appears only when is_cover is exactly the string "1".
			if ("1".equals(bean.getIs_cover())) {
				holder.cover_linear.setVisibility(View.VISIBLE);
			} else {
				holder.cover_linear.setVisibility(View.GONE);
			}

			// Example: brand B, parent category Tops and category Shirt give the title "B
			// Tops-Shirt".
			holder.title.setText(bean.getBrand_name() + " "
					+ bean.getCate_parentname() + "-" + bean.getCate_name());
			holder.img.setURLAsync(bean.getWardrobe_image());
			
			holder.desc.setText(bean.getWardrobe_about());
			// Set from checkStatus, not from the recycled view's state, so a reused row shows this
			// position's own check.
			holder.checkbox.setChecked(checkStatus[pos]);

			return convertView;
		}

		class CheckBoxLayoutOnClickListener implements View.OnClickListener {

			CheckBox checkBox;
			int index;
			WardListItemBean bean;

			public CheckBoxLayoutOnClickListener(CheckBox box, int index,
					WardListItemBean bean) {
				this.checkBox = box;
				this.index = index;
				this.bean = bean;
			}

			@Override
			public void onClick(View v) {
				// Toggles by the tag rather than the CheckBox, keeping the tag, the CheckBox,
				// checkStatus and the global selection in step. The global map must already hold a
				// collection for the key of parent category name plus title.
				String tag = (String) v.getTag();
				if ("not_checked".equals(tag)) {
					v.setTag("checked");
					checkBox.setChecked(true);
					checkStatus[index] = true;

					// 选择衣橱时将其保存起来
					Global.selectedWardListItems.get(
							Global.selectedParentCateName + title).add(bean);
				} else {
					v.setTag("not_checked");
					checkBox.setChecked(false);
					checkStatus[index] = false;

					// remove finds the instance added earlier through the bean's equality.
					Global.selectedWardListItems.get(
							Global.selectedParentCateName + title).remove(bean);
				}
			}
		}
	}

	/**
	 * Caches the row's child views in the row's tag, so findViewById runs only when a row is first
	 * inflated.
	 */
	private static class ViewHolder {
		WebImageView img;
		RelativeLayout checkboxLayout;
		CheckBox checkbox;
		TextView title;
		TextView desc;
		LinearLayout cover_linear;
	}
}
