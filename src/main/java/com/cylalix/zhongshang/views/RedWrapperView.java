/*
 * Shows a list of RedWrapperBean entries fetched once from the queryCoupongroup service inside a
 * pull-to-refresh list that has pulling switched off. loadData starts the request only while no
 * list has been loaded yet. The manager callbacks show and hide a progress dialog, and a response
 * carrying result code "0000" installs a new adapter. Tapping a row opens RedWrapperDetail with
 * the row's bean passed as the "bean" extra.
 */
package com.cylalix.zhongshang.views;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.RedWrapperDetail;
import com.cylalix.zhongshang.buy.bean.RedWrapper;
import com.cylalix.zhongshang.buy.bean.RedWrapperBean;
import com.cylalix.zhongshang.buy.manager.RedWrapperListManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class RedWrapperView extends CommonView {

	private PullToRefreshListView pulllistview;
	private ListView listview;
	private List<RedWrapperBean> rwlist;
	private RedWrpperAdapter adapter;

	public RedWrapperView(Context context) {
		super(context);
		inflate(context, R.layout.pulltorefresh_listview, this);
		initView();
	}

	@Override
	public View getView() {
		return this;
	}

	private void initView(){
		pulllistview = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Mode DISABLED switches off both pull directions, which is why the refresh callbacks
		// below can stay empty.
		pulllistview.setMode(PullToRefreshBase.Mode.DISABLED);
		pulllistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				
			}
		});
		listview = pulllistview.getRefreshableView();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The bean is read from the adapter the click came from, at the clicked position,
				// and is sent whole as an intent extra.
				RedWrapperBean bean = (RedWrapperBean) arg0.getAdapter().getItem(arg2);
				Intent intent = new Intent(getContext(),RedWrapperDetail.class);
				intent.putExtra("bean", bean);
				getContext().startActivity(intent);
			}
			
		});
	}
	
	@Override
	public void loadData(String data) {
		// The data argument is ignored. After a successful load later calls do nothing, while a
		// failed or rejected response leaves rwlist null so the next call fetches again.
		if(rwlist==null)
			loadDataByPage();
		
	}
	
	private void loadDataByPage() {
		String par = "servicename=queryCoupongroup";
		// The signature is computed over the single service-name parameter, and the request asks
		// only for the first page of 10 entries.
		String digitalsign = Tools.getDigitalSign(new String[]{par});
		RedWrapperListManager manager = new RedWrapperListManager(getContext(), "http://203.0.113.38:21001/ecomapi/couponGroup/queryCoupongroup.do?digitalsign="+digitalsign+"&pageNum=1&pageSize=10");
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<RedWrapper>() {

			@Override
			public void OnStart() {
				UiTools.showDialog(getContext());
			}

			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}

			@Override
			public void OnError(String errorInfo) {
				UiTools.dismissDialog();
			}

			@Override
			public void OnPaserComplete(RedWrapper t) {
				UiTools.dismissDialog();
				// Anything other than a non-null response with code "0000" is dropped without a
				// message, and the list stays as it was.
				if (t != null && "0000".equals(t.getResult_code())) {
					rwlist = t.getRwlist();
					if(rwlist!=null){
						adapter = new RedWrpperAdapter(getContext(),rwlist);
						listview.setAdapter(adapter);
					}
				}
			}
		});
		manager.startManager();
	}
	
	/**
	 * The resource id is 0 because getView inflates each row itself.
	 */
	class RedWrpperAdapter extends ArrayAdapter<RedWrapperBean>{
		public RedWrpperAdapter(Context context,
				List<RedWrapperBean> list) {
			super(context,0,list);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RedWrapperBean bean = getItem(position);
			ViewHolder holder;
			// A new row gets its three text views cached in a ViewHolder tag, and a recycled row
			// reuses that holder instead of searching its views again.
			if(convertView ==null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.redwrapper_listitem, null);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.tips = (TextView) convertView.findViewById(R.id.tips);
				convertView.setTag(holder);
			}else
				holder = (ViewHolder) convertView.getTag();
			holder.name.setText(bean.getName());
			// Both dates are formatted as yyyy-MM-dd and joined with "--".
			holder.time.setText("活动时间:"+Tools.formatDate(bean.getStatrtime(), "yyyy-MM-dd")+"--"+Tools.formatDate(bean.getEndtime(), "yyyy-MM-dd"));
			// States 1 to 4 each set their own label and background, with 3 and 4 sharing one
			// background. Any other state leaves the tips view as the recycled row last had it.
			int state = bean.getState();
			if(state ==1 ){
				holder.tips.setBackgroundResource(R.drawable.bg_tuangou_standby);
				holder.tips.setText("即将开始");
			}else if(state ==2 ){
				holder.tips.setBackgroundResource(R.drawable.bg_tuangou_selling);
				holder.tips.setText("火热进行中");
			}else if(state ==3 ){
				holder.tips.setText("已结束");
				holder.tips.setBackgroundResource(R.drawable.bg_tuangou_runout);
			}else if(state ==4 ){
				holder.tips.setText("抢光了");
				holder.tips.setBackgroundResource(R.drawable.bg_tuangou_runout);
			}
			return convertView;
		}
		
		class ViewHolder{
			TextView name;
			TextView time;
			TextView tips;
		}
	}

}
