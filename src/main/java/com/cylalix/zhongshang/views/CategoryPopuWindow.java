/*
 * Shows a popup with an "all categories" button above a list of top-level categories, and each row
 * carries a grid of its subcategories. The CategotyBean objects passed to setData hold the shared
 * selection state: each click rewrites their isselected flags at both levels so the other entries
 * are cleared, and isall records whether the all button is the active choice. A click on a new
 * choice restyles the views, calls the OnPopuClickLinster with its name and id, and dismisses,
 * while a click on the current choice only dismisses. Use the (Context, View) constructor before
 * setData, because the adapters inflate rows with mcontext.
 */
package com.cylalix.zhongshang.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.bean.CategotyBean;
import com.cylalix.zhongshang.widget.MyGridView;
import com.cylalix.zhongshang.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class CategoryPopuWindow extends PopupWindow{
	/**
	 * True while no category or subcategory is chosen; it starts true so the all button is drawn
	 * selected when first shown.
	 */
	boolean isall = true ;
	private TextView allcategory;
	private MyListView listview;
	private Context mcontext;
	/**
	 * Same list object that backs the adapter, so flag changes made in click handlers appear after
	 * notifyDataSetChanged.
	 */
	private List<CategotyBean> datalist;
	private OnPopuClickLinster mlintener;
	private PopuListAdapter adapter;
	public CategoryPopuWindow(View contentView, int width, int height) {
		super(contentView, width, height);
		// Focusable and outside-touchable with a non-null background, so a tap outside the popup
		// closes it.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		// Runs before the other constructor stores mcontext, so initView must not need the
		// context; it only binds views and styles the all button while isall is still true.
		initView(contentView);
	}
	
	public CategoryPopuWindow(Context context ,View contentView) {
		this(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.mcontext = context ;
	}
	
	public void setOnPopuClickLinster(OnPopuClickLinster lintener) {
		this.mlintener = lintener ;
	}

	public void setData(List<CategotyBean> list){
		// A null or empty list is ignored, which leaves any earlier adapter and data in place.
		if (list != null && list.size() > 0) {
			this.datalist = list ;
			adapter = new PopuListAdapter(mcontext,datalist);
			listview.setAdapter(adapter);
		}
	}
	
	private void initView(View mcontentView) {
		allcategory = (TextView) mcontentView.findViewById(R.id.allcategory) ;
		listview = (MyListView) mcontentView.findViewById(R.id.listview) ;
		
		allcategory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// When all is already chosen, the click only dismisses and no callback fires.
				if (!isall) {
					// Clears the flag on every category and every subcategory so no row or grid
					// cell stays highlighted.
					for (int i = 0; i < datalist.size(); i++) {
						CategotyBean bean = datalist.get(i);
						bean.setIsselected(false);
						List<CategotyBean> sublist = bean.getSublist();
						if (sublist != null) {
							for (int j = 0; j < sublist.size(); j++) {
								CategotyBean subbean = sublist.get(j);
								subbean.setIsselected(false);
							}
						}
					}
					isall = true ;
					setAllCategoryState(isall);
					if (mlintener != null) {
						// The all choice is reported with an empty category id.
						mlintener.OnPopuClick("全部分类", "");
					}
				}
				 dismiss() ;
			}
		});
		
		setAllCategoryState(isall);
	}
	
	/**
	 * Styling follows the isall field: the selected drawable with white text, or else the selector
	 * drawable with state-based text colors.
	 */
	private void setAllCategoryState(boolean flag) {
		if (isall) {
			allcategory.setBackgroundResource(R.drawable.bt_googds_tab_selected);
			allcategory.setTextColor(0xFFFFFFFF);
		}else {
			allcategory.setBackgroundResource(R.drawable.bt_goods_tab_selector);
			ColorStateList csl = mcontext.getResources().getColorStateList(R.color.good_top_textcolor_selector);
			allcategory.setTextColor(csl);
		}
	}
	/**
	 * Binds one row per top-level category, with its name as a tab and its subcategories in an
	 * embedded grid.
	 */
	class PopuListAdapter extends ArrayAdapter<CategotyBean>{

		public PopuListAdapter(Context context, List<CategotyBean> list) {
			super(context, 0, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final CategotyBean item = getItem(position);
			ListViewHolder holder;
			// Recycled rows keep their holder in the view tag, so every field below is rebound on
			// each call.
			if (convertView == null) {
				holder = new ListViewHolder();
				convertView = LayoutInflater.from(mcontext).inflate(R.layout.category_popu_listitem, null);
				holder.text = (TextView) convertView.findViewById(R.id.categoryname) ;
				holder.gridview = (MyGridView) convertView.findViewById(R.id.subcategory) ;
				convertView.setTag(holder);
			}else {
				holder = (ListViewHolder) convertView.getTag();
			}
			
			// Style is reset on each bind because a recycled row may still show a previous item's
			// selection.
			if (item.isIsselected()) {
				holder.text.setBackgroundResource(R.drawable.bt_googds_tab_selected);
				holder.text.setTextColor(0xFFFFFFFF);
			}else {
				holder.text.setBackgroundResource(R.drawable.bt_goods_tab_selector);
				ColorStateList csl = getContext().getResources().getColorStateList(R.color.good_top_textcolor_selector);
				holder.text.setTextColor(csl);
			}
			
			
			// A new listener on each bind captures this row's item, so a recycled view reports the
			// item it now shows.
			holder.text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					
					if (!item.isIsselected()) {
						// Marks only the categories whose id equals the clicked one and clears
						// every subcategory; ids must be non-null because equals is called on the
						// clicked id.
						for (int i = 0; i < datalist.size(); i++) {
							CategotyBean bean = datalist.get(i);
							if (item.getId().equals(bean.getId())) {
								bean.setIsselected(true);
							}else{
								bean.setIsselected(false);
							}
							List<CategotyBean> sublist = bean.getSublist();
							if (sublist != null) {
								for (int j = 0; j < sublist.size(); j++) {
									CategotyBean subbean = sublist.get(j);
									subbean.setIsselected(false);
								}
							}
						}
						isall = false ;
						setAllCategoryState(isall);
						// Rebinding all rows restyles them and rebuilds each grid from the updated
						// flags.
						adapter.notifyDataSetChanged();
						if (mlintener != null) {
							mlintener.OnPopuClick(item.getName(), item.getId());
						}
					}
					
					dismiss();
				}
			});
			
			// A null sublist gets an empty grid rather than no adapter, and each bind builds a new
			// grid adapter over the bean's own sublist.
			final MyGridAdapter gridadapter = new MyGridAdapter(mcontext,item.getSublist() != null ? item.getSublist() : new ArrayList<CategotyBean>());
			holder.gridview.setAdapter(gridadapter);
			
			holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					CategotyBean subbean = (CategotyBean) ((Adapter)arg0.getAdapter()).getItem(arg2);
					if (!subbean.isIsselected()) {
						// Clears every top-level flag and, in every group, selects each
						// subcategory whose id matches; a subcategory id that repeats in two
						// groups gets both cells selected.
						for (int i = 0; i < datalist.size(); i++) {
							CategotyBean bean = datalist.get(i);
							bean.setIsselected(false);
							List<CategotyBean> sublist = bean.getSublist();
							if (sublist != null) {
								for (int j = 0; j < sublist.size(); j++) {
									if (subbean.getId().equals(sublist.get(j).getId())) {
										sublist.get(j).setIsselected(true);
									}else {
										sublist.get(j).setIsselected(false);
									}
								}
							}
						}
						
						isall = false ;
						setAllCategoryState(isall);
						// The grid redraw covers the clicked group, and the list redraw rebuilds
						// the other groups' grids so their old selection disappears.
						gridadapter.notifyDataSetChanged();
						adapter.notifyDataSetChanged();
						if (mlintener != null) {
							mlintener.OnPopuClick(subbean.getName(), subbean.getId());
						}
					}
					dismiss();
				}
			});
			
			holder.text.setText(item.getName());
			return convertView;
		}
		
		class MyGridAdapter extends ArrayAdapter<CategotyBean> {
			public MyGridAdapter(Context context, List<CategotyBean> list) {
				super(context, 0, list);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				CategotyBean bean = getItem(position);
				ViewHolder holder;
				if (convertView == null) {
					holder = new ViewHolder() ;
					convertView = LayoutInflater.from(mcontext).inflate(R.layout.goods_buy_griditem, null);
					holder.itemview = (LinearLayout) convertView.findViewById(R.id.itemview) ;
					holder.text = (TextView) convertView.findViewById(R.id.text);
					convertView.setTag(holder);
				}else {
					holder = (ViewHolder) convertView.getTag() ;
				}
				// Selection here colors the whole cell container, not only the text, and it uses a
				// different text color selector from the top-level rows.
				if (bean.isIsselected()) {
					holder.itemview.setBackgroundResource(R.drawable.bt_googds_tab_selected);
					holder.text.setTextColor(0xFFFFFFFF);
				}else {
					holder.itemview.setBackgroundResource(R.drawable.bt_goods_tab_selector);
					ColorStateList csl = getContext().getResources().getColorStateList(R.color.pop_item_textcolor_selector);
					holder.text.setTextColor(csl);
				}
				
				holder.text.setText(bean.getName());
				return convertView;
			}
			
			class ViewHolder {
				LinearLayout itemview ;
				TextView text ;
			}
		}
		
		
		class ListViewHolder {
			TextView text ;
			MyGridView gridview ;
		}
	}
	
	public interface OnPopuClickLinster {
		/**
		 * category_id is the chosen bean's id, or an empty string for the all choice.
		 */
		public void OnPopuClick(String name , String category_id);
	}
}
