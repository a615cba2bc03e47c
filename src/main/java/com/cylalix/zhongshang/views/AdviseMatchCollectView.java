/*
 * Shows the current user's collected suggested outfits in a pull-to-refresh list with pulling
 * switched off. The constructor inflates the layout and wires item clicks. loadData builds a
 * signed request URL and hands it to AdviseMatchCollectManager, whose listener callbacks show and
 * dismiss a progress dialog, then install a fresh adapter or an empty-data view. Tapping a row
 * opens WardrobeManagerActivity with that row's sysadvise id and tab index 1.
 */
package com.cylalix.zhongshang.views;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.clothes.WardrobeManagerActivity;
import com.cylalix.zhongshang.food.bean.AdviseMatchCollectBean;
import com.cylalix.zhongshang.user.manager.AdviseMatchCollectManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.widget.WebImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class AdviseMatchCollectView extends CommonView{
	
	private PullToRefreshListView pulltofreshview;
	private ListView listview;
	/**
	 * Holds the last non-empty result that loadData handed to the adapter.
	 */
	private List<AdviseMatchCollectBean> datalist;

	public AdviseMatchCollectView(Context context) {
		super(context);
		// Inflating into this view must happen before initView, because initView looks up
		// pull_refresh_list among the inflated children.
		inflate(context, R.layout.pulltorefresh_listview, this);
		initView();
	}

	private void initView() {
		pulltofreshview = (PullToRefreshListView)findViewById(R.id.pull_refresh_list);
		listview = pulltofreshview.getRefreshableView();
		// DISABLED turns off the pull gestures, so the list only changes when loadData runs again.
		pulltofreshview.setMode(PullToRefreshBase.Mode.DISABLED);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The bean is read through whatever adapter loadData last installed, so a click
				// maps to the row shown at that moment.
				AdviseMatchCollectBean bean = (AdviseMatchCollectBean) parent.getAdapter().getItem(position);
				Intent intent = new Intent(getContext(),WardrobeManagerActivity.class);
				intent.putExtra("advise_match_id", bean.getSysadvise_id());
				intent.putExtra("tab_index", 1);
				getContext().startActivity(intent);
			}
		});
	}
	
	class AdviseMatchCollectAdapter extends ArrayAdapter<AdviseMatchCollectBean>{

		public AdviseMatchCollectAdapter(Context context,List<AdviseMatchCollectBean> list) {
			// Passes 0 as the resource id because getView inflates its own row layout and never
			// lets ArrayAdapter build rows.
			super(context, 0, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			AdviseMatchCollectBean bean = getItem(position);
			// A new row inflates the layout once and caches its four child views in a ViewHolder
			// tag; a recycled row reuses the cached views and only rebinds them.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.infomation_listitem, null);
				holder.img = (WebImageView)convertView.findViewById(R.id.img);
				holder.name = (TextView)convertView.findViewById(R.id.name);
				holder.author = (TextView)convertView.findViewById(R.id.author);
				holder.collect = (TextView)convertView.findViewById(R.id.collect);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			holder.img.setURLAsync(bean.getMatch_image());
			holder.name.setText(bean.getMatch_name());
			holder.author.setText(bean.getMatch_about());
			// Appends a "people collected" suffix to the count, so a total of 12 shows as "12人收藏".
			holder.collect.setText(bean.getTotalcellect()+"人收藏");
			return convertView;
		}
		
		class ViewHolder{
			WebImageView img;
			TextView name;
			TextView collect;
			TextView author;
		}
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void loadData(String param) {
		
		// The sign covers only servicename and user_id; user_id is also sent as a separate query
		// parameter next to it.
		String digitalSign = Tools.getDigitalSign(new String[]{"servicename=getsysadvisecollect",
				"user_id="+Tools.getUserid()});
		String url="http://203.0.113.10:21001/ecomapi/clientapi/"+
				"getsysadvisecollect.do?digitalsign="+digitalSign
				+"&user_id="+Tools.getUserid();
		
		AdviseMatchCollectManager mgr = new AdviseMatchCollectManager(getContext(), url);
		Log.d("matchlog", "获取推荐搭配列表的url="+url);
		mgr.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<List<AdviseMatchCollectBean>>() {
			
			@Override
			public void OnStart() {
				UiTools.showDialog(getContext());
			}
			
			@Override
			public void OnError(String error) {
				UiTools.dismissDialog();
				// On a failed load the empty-data view is shown in place of the list.
				pulltofreshview.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.no_data_view, null));
			}
			
			@Override
			public void OnPaserComplete(List<AdviseMatchCollectBean> result) {
				UiTools.dismissDialog();
				// A null result and an empty list both take the else branch.
				if(result!=null && result.size() > 0){
					datalist = result;
					AdviseMatchCollectAdapter adapter = new AdviseMatchCollectAdapter(getContext(), datalist);
					listview.setAdapter(adapter);
				}else{
					// An empty adapter replaces any earlier one, so rows from a previous load do
					// not stay visible.
					AdviseMatchCollectAdapter adapter = new AdviseMatchCollectAdapter(getContext(), new ArrayList<AdviseMatchCollectBean>());
					listview.setAdapter(adapter);
					
					pulltofreshview.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.no_data_view, null));
				}
			}
			
			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}
		});
		mgr.startManager();
	}

}
