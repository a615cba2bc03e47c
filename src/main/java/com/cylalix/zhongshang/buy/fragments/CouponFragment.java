/*
 * Shows a paged list of coupons fetched from a web service and lets the user claim one from each
 * row. The fragment keeps its inflated root across view recreations, wires the title bar and a
 * pull-to-refresh list in initView, and loads the first page only while datalist is still null.
 * Each pull-up advances page and calls getCounponList, whose listener appends results to datalist
 * through the adapter, steps page back on error and disables further pulls after the last page. A
 * row's button calls getcoupon, which opens the login screen when the user is not logged in and
 * otherwise posts a signed claim request.
 */
package com.cylalix.zhongshang.buy.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.bean.CounponBean;
import com.cylalix.zhongshang.buy.manager.CounponListManager;
import com.cylalix.zhongshang.user.LoginActivity;
import com.cylalix.zhongshang.user.manager.CommonStatusManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager.OnWebLoadListener;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class CouponFragment extends Fragment {

	private View root;
	private TextView nodata;
	private ImageButton leftbtn;
	private TextView titlename;

	private PullToRefreshListView pulltofreshview;
	private ListView listview;

	/**
	 * The "***" marker is replaced in getView with the whole days left, and Html.fromHtml renders
	 * that number in red.
	 */
	private String source = "剩余:<font color='#FF0000'>***</font>天";

	/**
	 * Stays null until the first non-empty successful page arrives; after that it is the very list
	 * the adapter wraps, so later pages are appended to it in place.
	 */
	private List<CounponBean> datalist = null;
	private CouponAdapter adapter = null;
	/**
	 * One-based page number sent as pagenum; it is advanced before a load-more request and stepped
	 * back on failure, so a failed pull retries the same page.
	 */
	private int page = 1;
	private int pagesize = 10;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		if (null == datalist) {
			getCounponList();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reusing the root keeps the loaded list on screen when the view is recreated; it is
		// detached from any old parent because a View that already has a parent cannot be added to
		// a new container.
		if (null == root) {
			root = inflater.inflate(R.layout.counpon_main, null);
		}
		ViewGroup parent = (ViewGroup) root.getParent();
		if (parent != null) {
			parent.removeView(root);
		}
		return root;
	}

	private void initView() {
		nodata = (TextView) root.findViewById(R.id.nodata_text);
		nodata.setText("亲,暂无优惠券");
		leftbtn = (ImageButton) root.findViewById(R.id.leftbtn);
		titlename = (TextView) root.findViewById(R.id.titlename);
		leftbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		titlename.setText("优惠券");

		pulltofreshview = (PullToRefreshListView) root
				.findViewById(R.id.pull_refresh_list);
		listview = pulltofreshview.getRefreshableView();
		// Only pulling from the end is enabled, so onPullUpToRefresh is the callback that loads
		// more; the pull-down callback is left empty.
		pulltofreshview.setMode(Mode.PULL_FROM_END);
		pulltofreshview
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The page is advanced before the request so the request carries the next
						// page number; OnError undoes this if the load fails.
						page++;
						getCounponList();
					}
				});
	}

	/**
	 * Builds a manager for the coupon page endpoint, attaches the result listener, then posts
	 * digitalsign, pagenum and pagerow as a UTF-8 form body; the signature covers only the service
	 * name, not the paging values.
	 */
	private void getCounponList() {
		CounponListManager manager = new CounponListManager(getActivity(),
				"http://203.0.113.38:21001/ecomapi/coupon/querycouponpage.do");
		manager.setManagerListener(new OnWebLoadListener<Map<String, Object>>() {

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
				pulltofreshview.onRefreshComplete();
				// Only pages above 1 are stepped back, so page never drops to zero; for example a
				// failed load of page 3 returns page to 2 and the next pull asks for 3 again.
				if (page > 1) {
					page--;
				}
				if (null != error) {
					Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT)
							.show();
				}
			}

			@SuppressWarnings("unchecked")
			@Override
			public void OnPaserComplete(Map<String, Object> t) {
				UiTools.dismissDialog();
				pulltofreshview.onRefreshComplete();
				if (null != t
						&& "0000".equals(t.get("result_code")
								.toString())) {
					List<CounponBean> list = (List<CounponBean>) t.get("list");
					if (null != list && list.size() > 0) {
						// Example: with totalpage 3, pages 1 and 2 keep pull-up enabled and page 3
						// disables it; an empty list also disables it.
						int totalpage = (Integer) t.get("totalpage");
						if (page < totalpage) {
							pulltofreshview.setMode(Mode.PULL_FROM_END);
						} else {
							pulltofreshview.setMode(Mode.DISABLED);
						}

						// The first page creates the adapter around the returned list; later pages
						// are added to that same list and the adapter is told to redraw.
						if (null == adapter) {
							datalist = list;
							adapter = new CouponAdapter(getActivity(),
									datalist);
							listview.setAdapter(adapter);
						} else {
							datalist.addAll(list);
							adapter.notifyDataSetChanged();
						}
					} else {
						pulltofreshview.setMode(Mode.DISABLED);
					}
				} else if (null != t) {
					Toast.makeText(getActivity(),
							t.get("result_msg").toString(),
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		String digitalsign = Tools.getDigitalSign(new String[] { "servicename=querycouponpage" });
		List<NameValuePair> paramlist = new ArrayList<NameValuePair>();
		paramlist.add(new BasicNameValuePair("digitalsign", digitalsign));
		paramlist.add(new BasicNameValuePair("pagenum", page + ""));
		paramlist.add(new BasicNameValuePair("pagerow", pagesize + ""));

		try {
			manager.startManager(new UrlEncodedFormEntity(paramlist, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends a claim for one coupon id; without a login it only starts LoginActivity and sends no
	 * request.
	 */
	private void getcoupon(final String couponid) {
		if (!Tools.isLogin()) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
		} else {
			CommonStatusManager manager = new CommonStatusManager(getActivity(),
					"http://203.0.113.38:21001/ecomapi/coupon/getcoupon.do");
			manager.setManagerListener(new OnWebLoadListener<Map<String, String>>() {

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
					if (null != error) {
						Toast.makeText(getActivity(), error,
								Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void OnPaserComplete(Map<String, String> t) {
					UiTools.dismissDialog();
					if (null != t
							&& "0000".equals(t.get("result_code")
									.toString())) {
						Toast.makeText(getActivity(), "领取成功",
								Toast.LENGTH_SHORT).show();
					} else if (null != t) {
						Toast.makeText(getActivity(),
								t.get("result_msg").toString(),
								Toast.LENGTH_SHORT).show();
					}
				}
			});

			// The signature is built from the service name and the user id, while couponid is
			// posted alongside without being part of it.
			String digitalsign = Tools.getDigitalSign(new String[] {
					"servicename=getcoupon",
					"user_id=" + Tools.getUserid() });
			List<NameValuePair> paramlist = new ArrayList<NameValuePair>();
			paramlist.add(new BasicNameValuePair("digitalsign", digitalsign));
			paramlist.add(new BasicNameValuePair("user_id", Tools
					.getUserid()));
			paramlist.add(new BasicNameValuePair("couponid",couponid));

			try {
				manager.startManager(new UrlEncodedFormEntity(paramlist,
						"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Resource id 0 is passed to ArrayAdapter because getView inflates its own row layout.
	 */
	class CouponAdapter extends ArrayAdapter<CounponBean> {

		public CouponAdapter(Context context, List<CounponBean> list) {
			super(context, 0, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final CounponBean bean = getItem(position);
			ViewHolder holder;
			// New rows are inflated once and their child views cached in a ViewHolder tag;
			// recycled rows reuse it, and each type branch below resets visibility so a row hidden
			// for one coupon shows again for the next.
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.counpon_list_item, null);
				holder.text0 = (TextView) convertView.findViewById(R.id.text0);
				holder.text1 = (TextView) convertView.findViewById(R.id.text1);
				holder.text2 = (TextView) convertView.findViewById(R.id.text2);
				holder.text3 = (TextView) convertView.findViewById(R.id.text3);
				holder.text4 = (TextView) convertView.findViewById(R.id.text4);
				holder.get = (ImageButton) convertView.findViewById(R.id.get);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Type 1 shows a fixed amount, type 2 a discount, type 3 an amount with an order
			// threshold; any other type hides both lines.
			int coupon_type = bean.getCoupon_type();
			if (coupon_type == 1) {
				holder.text0.setVisibility(View.VISIBLE);
				holder.text1.setVisibility(View.VISIBLE);
				//红包  代金券
				holder.text0.setText("￥"+ bean.getCoupon_sum());
				holder.text1.setText("使用条件:代金券");
			} else if (coupon_type == 2) {
				holder.text0.setVisibility(View.VISIBLE);
				holder.text1.setVisibility(View.VISIBLE);
				//折扣券
				holder.text0.setText(bean.getCoupon_discount() + "折");
				holder.text1.setText("使用条件:折扣券");
			} else if (coupon_type == 3) {
				holder.text0.setVisibility(View.VISIBLE);
				holder.text1.setVisibility(View.VISIBLE);
				//满减券  
				holder.text0.setText("￥:" + bean.getCoupon_minus());
				holder.text1.setText("使用条件:订单满" + bean.getCoupon_minus_target() + "元");
			}else{
				holder.text0.setVisibility(View.GONE);
				holder.text1.setVisibility(View.GONE);
			}
			
			// Mode 1 is shown as valid on all products, any other value as valid on some products.
			holder.text2.setText("使用范围:"
					+ (bean.getCoupon_mode() == 1 ? "全场通用" : "部分商品可用"));
			holder.text3.setText(Tools.formatDate(bean.getStart_time(),"yyyy/MM/dd") + "-"
					+ Tools.formatDate(bean.getEnd_time(),"yyyy/MM/dd"));
			

			// The span is end minus the current time, so the count falls as expiry approaches.
			holder.text4.setText(Html.fromHtml(source.replace("***",
					getDeltaDay(bean.getEnd_time()-System.currentTimeMillis()))));
			
			// A new listener is set on each bind, capturing this row's bean so a recycled row
			// claims the coupon it now shows.
			holder.get.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getcoupon(bean.getCoupon_id());
				}
			});
			return convertView;
		}

		
		/**
		 * Long division truncates toward zero: 2.5 days (216,000,000 ms) gives 2, any span under a
		 * full day gives 0, and a coupon more than a day past its end gives a negative count.
		 */
		private String getDeltaDay(long deltatime){
			long day = deltatime/(24*60*60*1000);
			return day+"";
		}
		
		/**
		 * Holds the row's child views so findViewById runs only when a row is first inflated.
		 */
		class ViewHolder {
			TextView text0;
			TextView text1;
			TextView text2;
			TextView text3;
			TextView text4;
			ImageButton get;
		}
	}
}
