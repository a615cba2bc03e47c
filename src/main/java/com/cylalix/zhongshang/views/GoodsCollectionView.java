/*
 * Shows the current user's collected goods in a list inside a pull-to-refresh container whose pull
 * gesture is disabled. loadData stores a tag and fetches the collection from the web API through
 * GoodsCollectionManager. The parse callback filters the goods by that tag: "0" keeps only goods
 * whose state is 5, and "1" keeps all the others. It then binds them through GoodsCommonAdapter or
 * shows a no-data view. The same tag decides what a row click does: under "0" it opens
 * GoodsDetailActivity with the goods id, and otherwise it shows a toast.
 */
package com.cylalix.zhongshang.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.GoodsDetailActivity;
import com.cylalix.zhongshang.buy.bean.GoodsBean;
import com.cylalix.zhongshang.user.manager.GoodsCollectionManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.widget.WebImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsCollectionView extends CommonView
{
	private PullToRefreshListView pulllistview;
	private ListView listview;
	private List<GoodsBean> goodslist;
	private GoodsCommonAdapter adapter;
	/**
	 * Set only by loadData; the filter and the click handler both compare it with "0" and "1", so
	 * any other value yields an empty list.
	 */
	private String tag;

	public GoodsCollectionView(Context context)
	{
		super(context);
		// Inflates the layout into this view itself, so initView can find the list by id right
		// after.
		inflate(context, R.layout.pulltorefresh_listview, this);
		initView();
	}

	private void initView()
	{
		pulllistview = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Pull gestures are turned off, so data comes in through loadData rather than by pulling.
		pulllistview.setMode(PullToRefreshBase.Mode.DISABLED);
		listview = pulllistview.getRefreshableView();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{ 
				// Only the "0" list opens details; for any other tag a click just shows a short
				// message.
				if("0".equals(tag)){
					GoodsBean bean = (GoodsBean) parent.getAdapter().getItem(position);
					Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
					intent.putExtra("goods_id", bean.getGoods_id());
					getContext().startActivity(intent);
				}else{
					Toast.makeText(getContext(), "商品已下架", Toast.LENGTH_SHORT).show();
				}
			}
		});
		pulllistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
		{

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// Clears the old data before reloading so the callback builds a fresh list and
				// adapter.
				goodslist = null;
				adapter = null;
				getCollectionList();
			}
		});

	}

	@Override
	public View getView()
	{
		return this;
	}

	// getgoodscollectbyuserid
	private void getCollectionList()
	{
		// The signature covers the service name and the user id, and the same user id is also sent
		// as a plain query parameter.
		String digitalsign = Tools.getDigitalSign(new String[]
		{ "servicename=getgoodscollectbyuserid", "user_id=" + Tools.getUserid() });
		String url = "http://203.0.113.10:21001/ecomapi/clientapi/getgoodscollectbyuserid.do?digitalsign=" + digitalsign + "&user_id=" + Tools.getUserid();
		
		// A new manager is built for each request, and the listener is attached before
		// startManager so the start, cancel, error and parse callbacks reach this view.
		GoodsCollectionManager manager = new GoodsCollectionManager(getContext(), url);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String, Object>>()
		{

			@Override
			public void OnStart()
			{
				// Shows a progress dialog, which each of the other three callbacks dismisses.
				UiTools.showDialog(getContext());
			}

			@Override
			public void OnCancel()
			{
				UiTools.dismissDialog();
				pulllistview.onRefreshComplete();
			}

			@Override
			public void OnError(String why)
			{
				UiTools.dismissDialog();
				pulllistview.onRefreshComplete();
				// A null reason ends the request silently, without a toast.
				if (why != null)
				{
					Toast.makeText(getContext(), why, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void OnPaserComplete(Map<String, Object> result)
			{
				UiTools.dismissDialog();
				pulllistview.onRefreshComplete();
				// Only a result code of "0000" counts as success; a null result or any other code
				// shows the no-data view.
				if (result != null && "0000".equals(result.get("result_code")))
				{
					// A fresh list is built for each response, so goods from an earlier load are
					// not mixed in.
					goodslist = new ArrayList<GoodsBean>();
					if("0".equals(tag)){
						List<GoodsBean> resultlist = (List<GoodsBean>) result.get("list");
						if (resultlist != null && resultlist.size() > 0)
						{
							for (int i = 0; i < resultlist.size(); i++)
							{  
								// Example: states [5, 3, 5] give two rows under tag "0" and one
								// row under tag "1".
								if(resultlist.get(i).getState() == 5)
								goodslist.add(resultlist.get(i));
							}
						}
					}else if("1".equals(tag)){
						List<GoodsBean> resultlist = (List<GoodsBean>) result.get("list");
						if (resultlist != null && resultlist.size() > 0)
						{
							for (int i = 0; i < resultlist.size(); i++)
							{
								if(resultlist.get(i).getState() != 5)
								goodslist.add(resultlist.get(i));
							}
						}
					}
					// An adapter is created only when something survived the filter; otherwise the
					// empty view is installed and the list keeps whatever adapter it had.
					if (goodslist.size() > 0)
					{
						adapter = new GoodsCommonAdapter(getContext(), goodslist);
						listview.setAdapter(adapter);
					}else{
						pulllistview.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.no_data_view, null));
					}
				}else{
					pulllistview.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.no_data_view, null));
				}
			}
		});
		manager.startManager();
	}

	@Override
	public void loadData(String param)
	{
		// The tag is stored before the request starts because the callbacks read it when the
		// response arrives.
		tag = param;
		getCollectionList();
	}
	
	/**
	 * Binds GoodsBean rows into goods_list_item views; the resource id 0 passed to super goes
	 * unused because getView inflates its own layout.
	 */
	class GoodsCommonAdapter extends ArrayAdapter<GoodsBean>
	{

		public GoodsCommonAdapter(Context context, List<GoodsBean> objects)
		{
			super(context, 0, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			GoodsBean bean = (GoodsBean) getItem(position);
			ViewHolder holder;
			// A recycled row keeps its ViewHolder in the view tag, so the findViewById lookups
			// happen only once per inflated row.
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.goods_list_item, null);
				holder.img = (WebImageView) convertView.findViewById(R.id.img);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.collect_num = (TextView) convertView.findViewById(R.id.collect_num);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.oldprice = (TextView) convertView.findViewById(R.id.oldprice);
				holder.tag_bus = (ImageView)convertView.findViewById(R.id.tag_bus);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			holder.img.setURLAsync(bean.getImgurl(), R.drawable.default_market_list, true);
			holder.name.setText(bean.getGoods_name());
			// Every field is set again on each bind because a recycled row still holds the
			// previous item's values.
			holder.collect_num.setVisibility(View.VISIBLE);
			holder.collect_num.setText(bean.getCol_num() + "人收藏");
			holder.price.setText("￥:" + bean.getGoods_price());
			holder.oldprice.setText(bean.getGoods_oldprice() + "");
			// setFlags replaces all paint flags with strike-through plus anti-aliasing, so the old
			// price is drawn crossed out.
			holder.oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			
			// 角标设置
			int tag_bus = bean.getTag_business();
			// A tag_business of 1 shows the new badge and 2 shows the hot badge; 0 or any other
			// value hides it.
			if(tag_bus==0){
				holder.tag_bus.setVisibility(View.GONE);
			}else if(tag_bus==1){
				holder.tag_bus.setVisibility(View.VISIBLE);
				holder.tag_bus.setImageResource(R.drawable.bg_new);
			}else if(tag_bus==2){
				holder.tag_bus.setVisibility(View.VISIBLE);
				holder.tag_bus.setImageResource(R.drawable.bg_hot);
			}else{
				holder.tag_bus.setVisibility(View.GONE);
			}
			return convertView;
		}

		/**
		 * Caches a row's child views so a recycled row is rebound without new lookups.
		 */
		class ViewHolder
		{
			WebImageView img;
			TextView name;
			TextView collect_num;
			TextView price;
			TextView oldprice;
			ImageView tag_bus;
		}
	}
}
