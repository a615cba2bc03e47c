/*
 * Lists the current user's coupons in a pull-to-refresh list with pulling disabled, and shows a
 * no-coupon message when the list is empty. loadData posts a signed form request through
 * CounponCollectionManager and shows a loading dialog while it runs. On a result_code of 0000 it
 * replaces the list adapter with one over the returned coupons. CouponAdapter turns each coupon's
 * type, mode and times into its value, usage rule, date range and days remaining.
 */
package com.cylalix.zhongshang.views;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.bean.CounponBean;
import com.cylalix.zhongshang.user.manager.CounponCollectionManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class CounponCollectionView  extends CommonView{
	private PullToRefreshListView pulltofreshview ;
	private ListView listview;
	/**
	 * Holds the list from the latest successful response; each success also replaces adapter.
	 */
	private List<CounponBean> datalist = null;
	private CouponAdapter adapter = null;
	
	public CounponCollectionView(Context context) {
		super(context);
		inflate(context, R.layout.pulltorefresh_listview, this);
		initView();
	}

	private void initView(){
		pulltofreshview = (PullToRefreshListView) findViewById(R.id.pull_refresh_list) ;
		listview = pulltofreshview.getRefreshableView();
		// With pulling disabled, the refresh listener below runs only if a mode is enabled later.
		pulltofreshview.setMode(PullToRefreshBase.Mode.DISABLED);
		
		View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.no_data_view, null);
		TextView nodata = (TextView) emptyView.findViewById(R.id.nodata_text);
		nodata.setText("亲、暂无优惠券");
		// The list shows this view whenever it has no adapter or its adapter has no rows,
		// including before any load.
		pulltofreshview.setEmptyView(emptyView);
		pulltofreshview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down does not reload anything; it just ends the refresh indicator after
				// 3000 ms.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						pulltofreshview.onRefreshComplete();
					}
				}, 3000);
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				
			}
		});
	}
	
	@Override
	public View getView() {
		// Returns itself because the inflated layout was added as this view's child.
		return this;
	}

	@Override
	public void loadData(String param) {
		// Sent as the state parameter; it stays empty on every path that reaches the request.
		String state = "";
		// Params "0" and "1" return at once, with no request and no change to the list.
		if ("0".equals(param) || "1".equals(param)) {
			return ;
		}
		String url = "http://203.0.113.10:21001/ecomapi/coupon/mycoupon.do";
		CounponCollectionManager mmanager = new CounponCollectionManager(getContext(), url);
		mmanager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String,Object>>() {
			@Override
			public void OnStart() {
				UiTools.showDialog(getContext());
			}
			
			@Override
			public void OnPaserComplete(Map<String, Object> t) {
				UiTools.dismissDialog();
				if (t != null) {
					// The map must contain result_code, because toString is called on it directly.
					String result = t.get("result_code").toString() ;
					// Any other code leaves the current list as it is, with the dialog already
					// dismissed.
					if ("0000".equals(result)) {
						datalist = (List<CounponBean>) t.get("list");
						// Unboxing requires totalpage to be present in the map as an Integer.
						int totalpage = (Integer) t.get("totalpage");
						if (datalist != null && datalist.size() > 0) {
							adapter = new CouponAdapter(getContext(),datalist);
							listview.setAdapter(adapter);
						}else{
							// An empty or missing list still sets an empty adapter so the
							// no-coupon view appears.
							adapter = new CouponAdapter(getContext(),new ArrayList<CounponBean>());
							listview.setAdapter(adapter);
						}
					}
				}
			}
			
			@Override
			public void OnError(String error) {
				UiTools.dismissDialog();
			}
			
			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}
		});
		// The signature is built from the service name and user id pairs only.
		String digitalsign = Tools.getDigitalSign(new String[]{
				"servicename=mycoupon",
				"user_id="+Tools.getUserid()
		});
		List<NameValuePair> paramlist = new ArrayList<NameValuePair>();
		paramlist.add(new BasicNameValuePair("digitalsign", digitalsign));
		paramlist.add(new BasicNameValuePair("user_id", Tools.getUserid()));
		paramlist.add(new BasicNameValuePair("state", state));
		
		try {
			// UTF-8 is always available on the platform, so the catch below only satisfies the
			// checked exception.
			mmanager.startManager(new UrlEncodedFormEntity(paramlist, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	class CouponAdapter extends ArrayAdapter<CounponBean> {
		/**
		 * HTML template whose *** placeholder is replaced with the day count, shown in red.
		 */
		private String source = "剩余:<font color='#FF0000'>***</font>天";
		public CouponAdapter(Context context,List<CounponBean> list) {
			super(context, 0, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CounponBean bean = getItem(position);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.counpon_colltion_list_item, null);
					holder.text0 = (TextView) convertView.findViewById(R.id.text0);
					holder.text1 = (TextView) convertView.findViewById(R.id.text1);
					holder.text2 = (TextView) convertView.findViewById(R.id.text2);
					holder.text3 = (TextView) convertView.findViewById(R.id.text3);
					holder.text4 = (TextView) convertView.findViewById(R.id.text4);
					holder.status = (ImageButton) convertView.findViewById(R.id.status);
					convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Type 1 shows a cash amount, 2 a discount rate and 3 an amount off above an order
			// total, while any other type hides both lines. Visibility is set in every branch
			// because a recycled row may have been hidden.
			int coupon_type = bean.getCoupon_type();
			if (coupon_type == 1) {
				holder.text0.setVisibility(View.VISIBLE);
				holder.text1.setVisibility(View.VISIBLE);
				holder.text0.setText("￥:"+bean.getCoupon_sum());
				holder.text1.setText("使用条件:代金券");
			}else if (coupon_type == 2){
				holder.text0.setVisibility(View.VISIBLE);
				holder.text1.setVisibility(View.VISIBLE);
				holder.text0.setText(bean.getCoupon_discount()+"折");
				holder.text1.setText("使用条件:折扣券");
			}else if (coupon_type == 3) {
				holder.text0.setVisibility(View.VISIBLE);
				holder.text1.setVisibility(View.VISIBLE);
				holder.text0.setText("￥:"+bean.getCoupon_minus());
				holder.text1.setText("使用条件:订单满"+bean.getCoupon_minus_target()+"元");
			}else{
				holder.text0.setVisibility(View.GONE);
				holder.text1.setVisibility(View.GONE);
			}
			
			int mode = bean.getCoupon_mode();
			// Mode 1 shows a fixed storewide label, and any other mode shows the coupon's scope
			// text.
			holder.text2.setText("使用条件:"+ (mode == 1?"全场通用":bean.getCoupon_scope()));
			
			holder.text3.setText(Tools.formatDate(bean.getStart_time(), "yyyy/MM/dd")
					+ "-" + Tools.formatDate(bean.getEnd_time(), "yyyy/MM/dd"));
			
			long end_time = bean.getEnd_time();
			long mstart_time = bean.getStart_time();
			// The span is measured from now to end time.
			holder.text4.setText(Html.fromHtml(source.replace("***", getDeltaDay(end_time-System.currentTimeMillis()))));
			return convertView;
		}

		private String getDeltaDay(long deltatime) {
			// Integer division truncates toward zero: 36 hours left gives 1, 12 hours past the end
			// gives 0, and 50 hours past gives -2.
			long day = deltatime/(24*60*60*1000);
			return day+"";
		}

		class ViewHolder {
			ImageButton status ;
			TextView text0 ;
			TextView text1 ;
			TextView text2 ;
			TextView text3 ;
			TextView text4 ;
		}
	}
	
}
