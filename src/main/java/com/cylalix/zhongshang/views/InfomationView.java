/*
 * Shows the user's collected information items in a list with pulling disabled, fetched through
 * InfomationManager on each loadData call, and opens a detail screen on tap. The category given to
 * the constructor decides both the request's type parameter and which screen a tap opens. The
 * loadData argument only decides whether the request is skipped.
 */
package com.cylalix.zhongshang.views;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.clothes.WardrobeManagerActivity;
import com.cylalix.zhongshang.food.HealthDetailActivity;
import com.cylalix.zhongshang.food.bean.InfomationBean;
import com.cylalix.zhongshang.user.manager.InfomationManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.widget.WebImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class InfomationView extends CommonView{
	private PullToRefreshListView pulltofreshview;
	private ListView listview;
	/**
	 * Category fixed at construction; '6' routes taps to the wardrobe screen, and '5' lets
	 * loadData skip loading.
	 */
	private String type;
	private List<InfomationBean> datalist;

	public InfomationView(Context context,String type) {
		super(context);
		inflate(context, R.layout.pulltorefresh_listview, this);
		this.type=type;
		initView();
	}
	
	private void initView() {
		pulltofreshview = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		listview = pulltofreshview.getRefreshableView();
		
		// Pulling is off, so the list changes only when loadData is called again.
		pulltofreshview.setMode(PullToRefreshBase.Mode.DISABLED);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				InfomationBean bean=(InfomationBean) ((Adapter)arg0.getAdapter()).getItem(arg2);
				// The info id goes to the wardrobe screen as advise_match_id with the first tab
				// selected, or to the health detail screen as id.
				if("6".equals(type)){
					Intent intent=new Intent(getContext(), WardrobeManagerActivity.class);
					intent.putExtra("advise_match_id", bean.getInfo_id());
					intent.putExtra("tab_index", 0);
					getContext().startActivity(intent);
				}else{
					Intent intent=new Intent(getContext(), HealthDetailActivity.class);
					intent.putExtra("id", bean.getInfo_id());
					getContext().startActivity(intent);
				}
			}
		});
	}
	
	@Override
	public View getView() {
		return this;
	}

	@Override
	public void loadData(String type) {
		// The argument shadows the type field: the request is skipped and the empty view shown
		// only when this view's category is '5' and the argument is not '0'. Example: category '5'
		// with argument '0' fetches; with '2' it shows no data.
		boolean ischeck=!"0".equals(type) && "5".equals(this.type);
		if(ischeck){
			pulltofreshview.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.no_data_view, null));
		}else{
			// Both the service name and the user id are signed, and the same user id is repeated
			// in the query.
			String mapinfo[]={"servicename=getinformationcollect","user_id="+Tools.getUserid()};
			String digitalsign=Tools.getDigitalSign(mapinfo);
			String url="http://203.0.113.10:21001/ecomapi/clientapi/getinformationcollect.do"+
					"?digitalsign="+digitalsign+
					"&user_id="+Tools.getUserid()+
					"&type="+this.type;
			InfomationManager manager=new InfomationManager(getContext(), url);
			manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<List<InfomationBean>>() {
				@Override
				public void OnStart() {
					UiTools.showDialog(getContext());
				}
	
				@Override
				public void OnCancel() {
					UiTools.dismissDialog();
				}
	
				// Errors and cancels only close the dialog; the list keeps whatever adapter it
				// had.
				@Override
				public void OnError(String errorinfo) {
					UiTools.dismissDialog();
				}
	
				@Override
				public void OnPaserComplete(List<InfomationBean> obj) {
					UiTools.dismissDialog();
					if(obj!=null && obj.size()>0){
						// Each successful call replaces the adapter rather than appending, so a
						// reload shows only the latest result.
						datalist=obj;
						InfomationAdapter adapter=new InfomationAdapter(getContext(), datalist);
						listview.setAdapter(adapter);
						
					}else{
						// An empty or null result still installs an empty adapter, so earlier rows
						// are cleared before the no-data view shows.
						InfomationAdapter adapter=new InfomationAdapter(getContext(), new ArrayList<InfomationBean>());
						listview.setAdapter(adapter);
						pulltofreshview.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.no_data_view, null));
					}
				}
			});
			manager.startManager();
		}
	}
	
	//适配器
	class InfomationAdapter extends ArrayAdapter<InfomationBean>{
		public InfomationAdapter(Context context, List<InfomationBean> objects) {
			super(context, 0, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			InfomationBean bean=getItem(position);
			ViewHolder holder;
			if(convertView==null){
				holder=new ViewHolder();
				convertView=LayoutInflater.from(getContext()).inflate(R.layout.infomation_listitem, null);
				holder.img=(WebImageView) convertView.findViewById(R.id.img);
				holder.name=(TextView) convertView.findViewById(R.id.name);
				holder.author=(TextView) convertView.findViewById(R.id.author);
				holder.collect=(TextView) convertView.findViewById(R.id.collect);
				
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			holder.img.setURLAsync(bean.getImage());
			holder.name.setText(bean.getName());
			holder.author.setText(bean.getAuthor());
			// The count is shown with a fixed suffix after the number of users who collected the
			// item.
			holder.collect.setText(bean.getTotalcellect()+"人收藏");
			return convertView;
		}
		
		/**
		 * Caches a row's child views in the convert view's tag so recycled rows skip findViewById.
		 */
		class ViewHolder{
			WebImageView img;
			TextView name;
			TextView author;
			TextView collect;
		}
	}
}
