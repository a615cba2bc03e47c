/*
 * Shows a two-level category picker: a list of parent categories passed in through the Intent and
 * a grid of the selected parent's subcategories. Choosing a parent marks it selected and rebuilds
 * the grid from its sublist. Choosing a subcategory broadcasts its name and id under the
 * "category" action and closes the screen. The first parent is selected when the screen opens.
 */
package com.cylalix.zhongshang.buy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.bean.CategotyBean;
import com.cylalix.zhongshang.widget.WebImageView;

import java.util.ArrayList;
import java.util.List;

public class GoodsCategoryActivity extends Activity {
	private ImageButton leftbtn;
	private TextView titlename;
	private ListView listview;
	private GridView gridview;
	/**
	 * Parent categories from the Intent. Their isselected flags, set only by setItem, drive the
	 * list highlight.
	 */
	private ArrayList<CategotyBean> datalist;
	private List<CategotyBean> childlist;
	private FatherCategoryAdapter f_adapter = null;
	private ChildCategoryAdapter c_adapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_category);

		// The extra must hold a non-empty list, since initView selects its first entry.
		datalist = (ArrayList<CategotyBean>)getIntent().getSerializableExtra("datalist");
		
		initView();
	}
	
	private void initView(){
		leftbtn = (ImageButton)findViewById(R.id.leftbtn);
		titlename = (TextView)findViewById(R.id.titlename);
		leftbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		titlename.setText("选择分类");
		
		listview = (ListView)findViewById(R.id.listview);
		gridview = (GridView)findViewById(R.id.gridview);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Parent rows hand the tapped bean to setItem.
				CategotyBean bean = (CategotyBean)parent.getAdapter().getItem(position);
				setItem(bean);
			}
		});
		
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CategotyBean bean = (CategotyBean)parent.getAdapter().getItem(position);
				// The pick is delivered as a broadcast with action "category", so only a receiver
				// registered for that action gets the subcategory name and id.
				Intent intent = new Intent("category");
				intent.putExtra("categoryname", bean.getName());
				intent.putExtra("categoryid", bean.getId());
				sendBroadcast(intent );
				finish();
			}
		});
		f_adapter = new FatherCategoryAdapter(GoodsCategoryActivity.this,datalist);
		listview.setAdapter(f_adapter);
		setItem(datalist.get(0));   //默认选择第一个
	}
	
	/**
	 * Marks bean as the only selected parent, matching by id. It then replaces the grid adapter
	 * with one over bean's sublist, or over an empty list when it has none, so the previous
	 * children are cleared.
	 */
	private void setItem(CategotyBean bean){
		// An already selected parent skips the loop, but the list is still refreshed and the grid
		// rebuilt.
		if(!bean.isIsselected()){
			for (int i = 0; i < datalist.size(); i++) {
				if(bean.getId().equals(datalist.get(i).getId())){
					datalist.get(i).setIsselected(true);
				}else{
					datalist.get(i).setIsselected(false);
				}
			}
		}
		f_adapter.notifyDataSetChanged();
		
		childlist = bean.getSublist();
		
		if(childlist != null){
			c_adapter = new ChildCategoryAdapter(GoodsCategoryActivity.this,childlist);
			gridview.setAdapter(c_adapter);
		}else{
			c_adapter = new ChildCategoryAdapter(GoodsCategoryActivity.this,new ArrayList<CategotyBean>());
			gridview.setAdapter(c_adapter);
		}
	}
	
	/**
	 * Draws each parent row. Selected rows get a white background, a colored left bar and text in
	 * the same color; other rows get a grey background and a right divider.
	 */
	@SuppressLint("ResourceAsColor")
	class FatherCategoryAdapter extends ArrayAdapter<CategotyBean>{

		public FatherCategoryAdapter(Context context, List<CategotyBean> list) {
			super(context, 0, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CategotyBean bean = getItem(position);
			ViewHolder holder;
			if(convertView == null){
				// A row is inflated only when no recycled view is given; recycled rows reuse the
				// holder stored in their tag.
				convertView = LayoutInflater.from(GoodsCategoryActivity.this).inflate(R.layout.goods_category_listitem, null);
				holder = new ViewHolder();
				holder.itemview = (LinearLayout)convertView.findViewById(R.id.itemview);
				holder.leftview = convertView.findViewById(R.id.leftview);
				holder.rightview = convertView.findViewById(R.id.rightview);
				holder.textview = (TextView)convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			boolean isselected = bean.isIsselected();
			
			if(isselected){
				holder.itemview.setBackgroundColor(Color.WHITE);
				holder.leftview.setBackgroundColor(0xFF4DCEBC);
				holder.rightview.setBackgroundColor(Color.TRANSPARENT);
				holder.textview.setTextColor(0xFF4DCEBC);
			}else{
				holder.itemview.setBackgroundColor(0xFFF8F8F8);
				holder.leftview.setBackgroundColor(Color.TRANSPARENT);
				holder.rightview.setBackgroundColor(0xFFDEDEDE);
				holder.textview.setTextColor(Color.BLACK);
			}
			// The name is set on every call, so a recycled row always shows the current item.
			holder.textview.setText(bean.getName());
			return convertView;
		}
		
		class ViewHolder{
			LinearLayout itemview;
			View leftview,rightview;
			TextView textview;
		}
	}
	
	/**
	 * Draws each subcategory as an icon above its name, reusing cells through a ViewHolder tag.
	 */
	class ChildCategoryAdapter extends ArrayAdapter<CategotyBean>{
		
		public ChildCategoryAdapter(Context context, List<CategotyBean> list) {
			super(context, 0, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CategotyBean bean = getItem(position);
			ViewHolder holder;
			if(convertView == null){
				convertView = LayoutInflater.from(GoodsCategoryActivity.this).inflate(R.layout.goods_category_griditem, null);
				holder = new ViewHolder();
				holder.text = (TextView)convertView.findViewById(R.id.text);
				holder.img = (WebImageView)convertView.findViewById(R.id.img);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			// With no icon URL the image is cleared, so a recycled cell does not keep an earlier
			// item's icon.
			if(!TextUtils.isEmpty(bean.getIcon())){
				holder.img.setURLAsync(bean.getIcon());
			}else{
				holder.img.setImageDrawable(null);
			}
			holder.text.setText(bean.getName());
			
			return convertView;
		}
		class ViewHolder{
			WebImageView img;
			TextView text;
		}
		
	}
}
