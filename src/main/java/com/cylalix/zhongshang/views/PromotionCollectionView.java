/*
 * Lists the current user's saved promotions in a pull-to-refresh list whose pull gestures are
 * turned off. loadData maps a page index to a request type, fetches the list with a signed request
 * and sets an adapter. When the result is empty it shows an empty view with no rows instead.
 * Tapping a row opens the promotion's detail screen with its id.
 */
package com.cylalix.zhongshang.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.GroupPurchaseDetailActivity;
import com.cylalix.zhongshang.buy.bean.GroupPurchaseBean;
import com.cylalix.zhongshang.user.manager.PromotionCollectionManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.widget.WebImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PromotionCollectionView extends CommonView{
	private PullToRefreshListView pulltofreshview;
	private ListView listview;
	private List<GroupPurchaseBean> datalist = null;
	private PromotionAdapter adapter = null;
	public PromotionCollectionView(Context context) {
		super(context);
		inflate(context, R.layout.pulltorefresh_listview, this);
		initView();
	}
	
	private void initView(){
		pulltofreshview = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Row clicks and adapters are attached to the ListView inside the pull-to-refresh wrapper,
		// not to the wrapper itself.
		listview = pulltofreshview.getRefreshableView();
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The row object is taken from the clicked AdapterView's own adapter, and its
				// promotion id is passed to the detail screen as the "id" extra.
				GroupPurchaseBean bean = (GroupPurchaseBean) arg0.getAdapter().getItem(arg2);
				Intent intent = new Intent(getContext(),GroupPurchaseDetailActivity.class);
				intent.putExtra("id", bean.getPromotion_id());
				getContext().startActivity(intent);
			}
		});
		
		// With the mode set to DISABLED, pull gestures are off, so the refresh listener below runs
		// only if the mode is changed later.
		pulltofreshview.setMode(PullToRefreshBase.Mode.DISABLED);
		pulltofreshview
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// ends the refresh animation after three seconds
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						pulltofreshview.onRefreshComplete();
					}
				}, 3000);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				
			}
		});
	}
	@Override
	public View getView() {
		return this;
	}
	@Override
	public void loadData(String param) {
		// maps the page index to the request type
		String type = "";
		// "0", "1" and "2" map to types "1", "2" and "3"; any other param leaves type empty, and
		// the request is then sent with "&type=".
		if("0".equals(param)){
			type="1";
		}else if("1".equals(param)){
			type="2";
		}else if("2".equals(param)){
			type = "3";
		}
		// The signature covers only the service name and user id; type is not included.
		String digitalsign = Tools.getDigitalSign(new String[]{
				"servicename=getactivityuserrss",
				"user_id=" + Tools.getUserid()
			});
		PromotionCollectionManager manager = new PromotionCollectionManager(getContext(), "http://203.0.113.10:21001/ecomapi/clientapi" + "/getactivityuserrss.do?digitalsign=" + digitalsign +
				"&user_id=" + Tools.getUserid() + "&type=" + type);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String, Object>>() {

			@Override
			public void OnStart() {
				UiTools.showDialog(getContext());
			}

			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}

			@Override
			public void OnError(String error) {
				UiTools.dismissDialog();
				if(error != null)Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void OnPaserComplete(Map<String, Object> t) {
				UiTools.dismissDialog();
				if(t != null){
					// The raw map value is compared with equals, so it matches only when the
					// parser stored the String "0000".
					if("0000".equals(t.get("result_code"))){
						datalist = (List<GroupPurchaseBean>) t.get("list");
						if(datalist != null && datalist.size() > 0){
							adapter = new PromotionAdapter(getContext(),datalist);
							listview.setAdapter(adapter);
						}else{
							// An empty adapter is set along with the empty view so that rows from
							// an earlier load are cleared.
							pulltofreshview.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.no_data_view,  null));
							adapter = new PromotionAdapter(getContext(), new ArrayList<GroupPurchaseBean>());
							listview.setAdapter(adapter);
						}
					}
				}
			}
		});
		manager.startManager();
	}
	
	/**
	 * Renders one saved promotion per row: image, name, current and old price, date range and how
	 * many users saved it.
	 */
	class PromotionAdapter extends ArrayAdapter<GroupPurchaseBean>{
		public PromotionAdapter(Context context, List<GroupPurchaseBean> list) {
			super(context, 0, list);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GroupPurchaseBean bean = getItem(position);
			ViewHolder holder;
			// The view lookups run only when a row is first inflated; recycled rows get their
			// holder back from the tag.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.promotion_collection_listitem, null);
				holder.text0 = (TextView) convertView.findViewById(R.id.text0);
				holder.text1 = (TextView) convertView.findViewById(R.id.text1);
				holder.text2 = (TextView)convertView.findViewById(R.id.text2);
				holder.text3 = (TextView)convertView.findViewById(R.id.text3);
				holder.text4 = (TextView) convertView.findViewById(R.id.text4);
				holder.img = (WebImageView)convertView.findViewById(R.id.img);
	            convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			holder.img.setURLAsync(bean.getImgurl(), R.drawable.default_market_list);
			holder.text0.setText(bean.getPromotion_name());
			holder.text1.setText("￥" + bean.getPrice());
			holder.text2.setText("￥" + bean.getOldprice());
			// setFlags replaces all paint flags with strike-through plus anti-aliasing, so the old
			// price is drawn crossed out.
			holder.text2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			// Both the start and end times are formatted as yyyy-MM-dd and joined with "---".
			holder.text3.setText("活动时间:" + Tools.formatDate(bean.getStarttime(), "yyyy-MM-dd") + "---" + Tools.formatDate(bean.getEndtime(), "yyyy-MM-dd"));
			holder.text4.setText(bean.getTotalrss() + "人收藏");
			return convertView;
		}
		
		  /**
		   * Caches a row's child views so that scrolling does not repeat the findViewById calls.
		   */
		  class ViewHolder {
	    	  TextView text0;
	    	  TextView text1;
	    	  TextView text2;
	    	  TextView text3;
	    	  TextView text4;
	    	  WebImageView img;
	      }
	}
}
