/*
 * Shows the user's coupon groups in a list and lets each coupon be looked up by store or shared.
 * loadData turns its argument into a state filter, and loadMygroupCounpon fetches the list through
 * MyCouponGroupManager and binds it to RedWrppersAdapter. The groupid from that response is kept
 * in a field and used later by the row's send button and by doshareCounpon. While the view is
 * attached, a broadcast receiver listens for "doshare" and acts only when the broadcast's uuid
 * matches this instance's. A successful share reloads the list, and searchStore fetches outlets
 * for a coupon and shows them in an OutLetDialog.
 */
package com.cylalix.zhongshang.views;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.bean.CounponBean;
import com.cylalix.zhongshang.buy.bean.OutLet;
import com.cylalix.zhongshang.user.ShareCounponActivity;
import com.cylalix.zhongshang.user.manager.CommonStatusManager;
import com.cylalix.zhongshang.user.manager.MyCouponGroupManager;
import com.cylalix.zhongshang.user.manager.OutLetListManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.DebugTools;
import com.cylalix.zhongshang.utils.PreferenceUtils;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.widget.WebImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * 显示我的红包列表
 */
public class MyRedWrppersView extends CommonView {

	/**
	 * Pull gestures are switched off in initView, so this wrapper only supplies the inner listview
	 * and the empty view.
	 */
	private PullToRefreshListView pulllistview;
	private ListView listview;
	private LinearLayout bottomview;
	/**
	 * Replaced on every successful load, and then passed straight to a new adapter.
	 */
	private List<CounponBean> datalist;
	RedWrppersAdapter adapter;
	/**
	 * Query value sent to the list service, either "0" or "1". loadData sets it before each load,
	 * and a reload after sharing reuses whatever value was last set.
	 */
	private String state;
	private TextView tips;
	/**
	 * Taken from the most recent successful list response and null before the first one. The send
	 * button intent and the doshare broadcast both read it.
	 */
	private String groupid;
	/**
	 * Random for each instance, so a "doshare" broadcast reaches only the view whose uuid it
	 * carries, even when several of these views are registered at once.
	 */
	private String uuid;
	private CounponBean cb = null;
	BroadcastReceiver shareReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter only adds "doshare", but the action is checked again here.
			if ("doshare".equals(intent.getAction())) {
				String id = intent.getStringExtra("counponref_id");
				String m_uuid = intent.getStringExtra("uuid");
				DebugTools.showLogE("uuid", m_uuid+"---------"+uuid);
				// A broadcast without a uuid extra is ignored. uuid itself is set in the
				// constructor, so calling equals on it is fine. The share runs as type 2 with a
				// null tel, which skips the self-share check and sends no userphone.
				if(m_uuid != null && uuid.equals(m_uuid))
					doshareCounpon(id, 2, null, groupid);
			}
		}
	};
	private IntentFilter mIntentfilter;

	/**
	 * The layout must be inflated before initView, because initView looks up children by id. The
	 * filter is only built here; registering it waits until the view is attached.
	 */
	public MyRedWrppersView(Context context) {
		super(context);
		inflate(context, R.layout.redwrppers_view, this);
		uuid = UUID.randomUUID().toString();
		initView();
		mIntentfilter = new IntentFilter();
		mIntentfilter.addAction("doshare");
	}

	private void initView() {
		pulllistview = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		pulllistview.setMode(PullToRefreshBase.Mode.DISABLED);
		listview = pulllistview.getRefreshableView();
		bottomview = (LinearLayout) findViewById(R.id.bottomview);
		tips = (TextView) findViewById(R.id.tips);
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration is paired with onDetachedFromWindow, so the receiver is active only while
		// attached. Android throws IllegalArgumentException when unregistering a receiver that was
		// never registered.
		getContext().registerReceiver(shareReceiver, mIntentfilter);
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getContext().unregisterReceiver(shareReceiver);
	}
	@Override
	public View getView() {		
		return this;
	}

	/**
	 * 加载我的红包列表
	 */
	private void loadMygroupCounpon() {
		// The signature covers only the service name and user_id. state is added to the URL but is
		// not signed.
		String digitalsign = Tools.getDigitalSign(new String[] {"servicename=mycoupongroup",
				"user_id=" + Tools.getUserid()});
		String url = "http://203.0.113.10:21001/ecomapi/coupon//mycoupongroup.do" + "?digitalsign=" + digitalsign + "&user_id="
				+ Tools.getUserid() + "&state=" + state;
		MyCouponGroupManager manager = new MyCouponGroupManager(getContext(), url);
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
			}

			@Override
			public void OnPaserComplete(Map<String, Object> t) {
				UiTools.dismissDialog();
				// Only result code "0000" counts as success. On any other code the bottom bar is
				// hidden and the previous adapter stays in place.
				if (t != null && "0000".equals(t.get("result_code").toString())) {
					datalist = (List<CounponBean>) t.get("list");
					// Stored before the list check, so groupid is refreshed even when the list
					// comes back empty.
					groupid = t.get("groupid").toString();
					if (datalist != null && datalist.size() > 0) {
						adapter = new RedWrppersAdapter(getContext(), datalist);
						listview.setAdapter(adapter);
						bottomview.setVisibility(View.VISIBLE);
						// The scope text is shown only when there are rows, together with the
						// bottom bar.
						tips.setText(t.get("catescope").toString());
					} else {
						// An empty adapter replaces the old rows so earlier coupons do not stay on
						// screen, and the no-data layout is set as the empty view.
						adapter = new RedWrppersAdapter(getContext(),new ArrayList<CounponBean>());
						listview.setAdapter(adapter);
						pulllistview.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.no_data_view, null));
						bottomview.setVisibility(View.GONE);
					}
				} else {
					bottomview.setVisibility(View.GONE);
				}
			}
		});
		manager.startManager();
	}

	@Override
	public void loadData(String param) {
		// Inverts the argument: "0" gives state "1", and anything else, including null, gives "0".
		// For example, loadData("1") requests state=0.
		if("0".equals(param))
			state="1";
		else
			state="0";
		loadMygroupCounpon();
	}

	class RedWrppersAdapter extends ArrayAdapter<CounponBean> {

		private String source = "剩余天数:剩余<font color='#FF0000'>***</font>天";

		public RedWrppersAdapter(Context context, List<CounponBean> list) {
			super(context, 0, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final CounponBean bean = getItem(position);
			final ViewHolder holder;
			// Rows are inflated only when no recycled view is offered. The holder is stored as the
			// view's tag so later binds skip the id lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.my_redwrppers_listitem, null);
				holder.text0 = (TextView) convertView.findViewById(R.id.text0);//金额
				holder.text2 = (TextView) convertView.findViewById(R.id.text2);//红包类型
				holder.text3 = (TextView) convertView.findViewById(R.id.text3);//编码
				holder.text4 = (TextView) convertView.findViewById(R.id.text4);//使用范围
				holder.text5 = (TextView) convertView.findViewById(R.id.text5);//使用条件
				holder.text6 = (TextView) convertView.findViewById(R.id.text6);//使用日期
				holder.img = (WebImageView) convertView.findViewById(R.id.img);//二维码
				holder.search_store = (Button) convertView.findViewById(R.id.search_store);//按钮：查询门店
				holder.send = (ImageButton) convertView.findViewById(R.id.send);//按钮：赠送给好友
				holder.from = (ImageView) convertView.findViewById(R.id.from);//发放单位
				holder.item0 = (LinearLayout) convertView.findViewById(R.id.item0);//整体内容背景
				holder.item1 = (LinearLayout) convertView.findViewById(R.id.item1);//整体内容背景
				holder.imgbg =  convertView.findViewById(R.id.imgbg);
				holder.is_share =  (ImageView)convertView.findViewById(R.id.is_share);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Every property set below is set again on each bind because rows are recycled. If a
			// branch skipped one, the row would keep a value from an earlier coupon.
			holder.img.setURLAsync(bean.getCoupon_qrurl());
			int coupon_type = bean.getCoupon_type();//1-现金卷,2-折扣卷,3-优惠券
			int outlet_type = bean.getOutlet_type();//发放单位类型
			// Made visible again here because the unknown-type branch hides it, and a recycled row
			// may still have it GONE.
			holder.text2.setVisibility(View.VISIBLE);//显示类别
			// The amount source depends on the type: type 1 uses coupon_sum plus 元, type 2 uses
			// coupon_discount plus 折, and type 3 uses coupon_minus plus 元. For example, type 2
			// with discount 8 shows "8折".
			if (coupon_type == 1) {
				holder.text0.setVisibility(View.VISIBLE);//显示金额
				holder.text5.setVisibility(View.VISIBLE);//显示使用条件
				holder.text0.setText(bean.getCoupon_sum() + "元");
				holder.text5.setText("使用条件:" + bean.getCoupon_condition());
				holder.text2.setText("现金券");
			} else if (coupon_type == 2) {
				holder.text0.setVisibility(View.VISIBLE);//显示金额
				holder.text5.setVisibility(View.VISIBLE);//显示使用条件
				holder.text0.setText(bean.getCoupon_discount() + "折");
				holder.text5.setText("使用条件:" + bean.getCoupon_condition());
				holder.text2.setText("折扣券");
			} else if (coupon_type == 3) {
				holder.text0.setVisibility(View.VISIBLE);//显示金额
				holder.text5.setVisibility(View.VISIBLE);//显示使用条件
				holder.text0.setText(bean.getCoupon_minus() + "元");
				holder.text5.setText("使用条件:" + bean.getCoupon_condition());
				holder.text2.setText("优惠券");
			} else {
				holder.text0.setVisibility(View.GONE);//隐藏金额
				holder.text5.setVisibility(View.GONE);//隐藏使用条件
				holder.text2.setVisibility(View.GONE);//隐藏类别
			}
			holder.text3.setText("编码:" + bean.getCoupon_code());
			holder.text4.setText("使用范围:" + bean.getCoupon_scope());
			
			//开始结束时间是同一天时，日期只显示一次
			boolean issampledate = isSameDate(new Date(bean.getStart_time()), new Date(bean.getEnd_time()));
			// When both times fall on the same calendar day, the text is the full start time
			// followed by only the end time of day. Otherwise it shows two dates with no times.
			if(issampledate){
				holder.text6.setText("使用时间:" + Tools.formatDate(bean.getStart_time(),"yyyy/MM/dd HH:mm") + " - "
						+ Tools.formatDate(bean.getEnd_time(),"HH:mm"));
			}else{
				holder.text6.setText("使用时间:" + Tools.formatDate(bean.getStart_time(),"yyyy/MM/dd") + " - "
						+ Tools.formatDate(bean.getEnd_time(),"yyyy/MM/dd"));
			}
		
			// Listeners are set again on each bind so a recycled row acts on its current bean, not
			// the one it was created for.
			holder.search_store.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// result_type is always 1 from this button, and the coupon's own outlet type
					// chooses the outlet list.
					searchStore(bean.getOutlet_type(), 1, bean.getCoupon_id());
				}
			});
			holder.send.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// startActivityForResult needs the context to be an Activity, so the cast
					// below fails in any other context.
					Intent intent = new Intent(getContext(),ShareCounponActivity.class);
					intent.putExtra("groupid", groupid);
					intent.putExtra("couponref_id", bean.getCouponref_id());
					((Activity)getContext()).startActivityForResult(intent, 0);
				}
			});
			
			int state = bean.getState();//当前状态：0-过期，1-未分享，2-已转赠，3-已使用，5-已分享
			// States 0, 2 and 3 get the grey look. Every other value, including 1, 5 and unknown
			// ones, gets the normal look, and 5 also gets a shared badge.
			if(state==0||state==2||state==3){
				//已使用，已过期，已转赠，不可赠送,灰色显示
				holder.item0.setBackgroundResource(R.drawable.bg_wdhb_zsbh_disable);
				holder.item1.setBackgroundResource(R.drawable.bg_wdhb_zsbh2_diasble);
				// This icon is replaced just below according to outlet_type.
				holder.from.setImageResource(R.drawable.ic_zsbh);
				holder.text0.setTextColor(0xffbf1726);//红色
				holder.text2.setTextColor(0xff999999);
				holder.text3.setTextColor(0xff999999);
				holder.text5.setTextColor(0xff999999);
				holder.text4.setTextColor(0xff999999);
				holder.text6.setTextColor(0xff999999);
				holder.send.setVisibility(View.GONE);//不可以赠送
				holder.search_store.setTextColor(0xff999999);//字体灰色
				holder.search_store.setBackgroundResource(R.drawable.bt_chaxun);
				holder.imgbg.setBackgroundColor(0xe6ffffff);
				if(outlet_type==1){
					holder.from.setImageResource(R.drawable.ic_zsbh);
				}else{
					holder.from.setImageResource(R.drawable.ic_zspj2);
				}
				holder.is_share.setVisibility(View.VISIBLE);//显示已使用、已转赠、已过期
				// Only state 0 shows the expired badge; states 2 and 3 share the used badge.
				if(state == 0){
					holder.is_share.setImageResource(R.drawable.bg_outtime);
				}else{
					holder.is_share.setImageResource(R.drawable.bg_used);
				}
			}else{
				//正常使用,颜色明亮显示
				if(outlet_type==1){
					//红色风格显示
					holder.item0.setBackgroundResource(R.drawable.bg_wdhb_zsbh);
					// outlet_type 1 gets the red look, and every other outlet type falls through
					// to the white look in the else branch.
					holder.item1.setBackgroundResource(R.drawable.bg_wdhb_zsbh2);
					holder.from.setImageResource(R.drawable.ic_zsbh);
					holder.text0.setTextColor(0xfffede5d);//黄色
					holder.text2.setTextColor(0xffffffff);
					holder.text5.setTextColor(0xffe5e5e5);
					holder.text4.setTextColor(0xffe5e5e5);
					holder.text6.setTextColor(0xffffffff);
					holder.send.setImageResource(R.drawable.ic_share_wdhb);
					holder.search_store.setTextColor(0xffffffff);//字体白色
					holder.search_store.setBackgroundResource(R.drawable.bt_chaxun);//按钮-红色背景
					// A shared coupon gets a badge and a semi-transparent red overlay on imgbg.
					if(state ==5){
						//已分享
						holder.is_share.setVisibility(View.VISIBLE);//显示已赠送
						holder.is_share.setImageResource(R.drawable.bg_shared);
						holder.text3.setTextColor(0xffaa0110);
						holder.imgbg.setBackgroundColor(0xe6bf1726);
						holder.send.setVisibility(View.GONE);//不可以赠送
					}else{
						holder.is_share.setVisibility(View.GONE);
						holder.text3.setTextColor(0xffffffff);
						// A transparent overlay clears any tint left by a recycled shared row.
						holder.imgbg.setBackgroundColor(0x00000000);
						holder.send.setVisibility(View.GONE);
					}
				}else{
					//白色风格显示
					holder.item0.setBackgroundResource(R.drawable.bg_wdhb_zspj);
					holder.item1.setBackgroundResource(R.drawable.bg_wdhb_zspj2);
					holder.from.setImageResource(R.drawable.ic_zspj);
					holder.text0.setTextColor(0xffbf1726);//红色
					holder.text2.setTextColor(0xff000000);
					holder.text3.setTextColor(0xff000000);
					holder.text5.setTextColor(0xff4c4c4c);
					holder.text4.setTextColor(0xff4c4c4c);
					holder.text6.setTextColor(0xff4c4c4c);
					holder.send.setImageResource(R.drawable.ic_share_wdhb_zspj);
					holder.search_store.setTextColor(0xff4c4c4c);//字体深灰色
					holder.search_store.setBackgroundResource(R.drawable.bt_chaxun2);//按钮-白色背景
					if(state ==5){
						holder.is_share.setVisibility(View.VISIBLE);//显示已赠送
						holder.is_share.setImageResource(R.drawable.bg_shared);
						holder.text3.setTextColor(0xffcfcfcf);
						// A semi-transparent white overlay marks a shared coupon in the white
						// look.
						holder.imgbg.setBackgroundColor(0xe6ffffff);
						holder.send.setVisibility(View.GONE);
					}else{
						holder.is_share.setVisibility(View.GONE);
						holder.text3.setTextColor(0xff000000);
						// Cleared for the same recycling reason as in the red branch.
						holder.imgbg.setBackgroundColor(0x00000000);
						holder.send.setVisibility(View.GONE);
					}
				}
				
			}
			
			return convertView;
		}

		class ViewHolder {
			/**
			 * Only the fields that getView looks up are filled; the rest stay null.
			 */
			TextView text0, text1, text2, text3, text4, text5, text6, text7;
			View imgbg;
			WebImageView img;
			Button search_store;
			ImageButton send;
			ImageView is_share;
			ImageView from;
			LinearLayout item0,item1;
		}
		/**
		 * Compares year, then month, then day in the default time zone, and each check runs only
		 * if the one before it matched. Times in the same month and day but different years are
		 * therefore not equal.
		 */
		private boolean isSameDate(Date date1, Date date2) {
	        Calendar cal1 = Calendar.getInstance();
	        cal1.setTime(date1);

	        Calendar cal2 = Calendar.getInstance();
	        cal2.setTime(date2);

	        boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
	        boolean isSameMonth = isSameYear
	                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
	        return isSameMonth
	                && cal1.get(Calendar.DAY_OF_MONTH) == cal2
	                        .get(Calendar.DAY_OF_MONTH);
	    }
		private String appendShareContent(CounponBean bean){
			StringBuilder sb = new StringBuilder();
			sb.append("您的好友");
			sb.append(PreferenceUtils.getInstance().getSettingStr("user_phone", "***"));
			sb.append("送给您");
			sb.append(bean.getCoupon_sum() + "元");
			
			int coupon_type = bean.getCoupon_type();//1-现金卷,2-折扣卷,3-优惠券
			
			if (coupon_type == 1) {
				sb.append("现金券");
			} else if (coupon_type == 2) {
				sb.append("折扣券");
			} else if (coupon_type == 3) {
				sb.append("满减券");
			}
			sb.append(",发放者:");
			sb.append(bean.getOutlet_type()==1?"样板商场":"样板超市");
			sb.append("编码:" + bean.getCoupon_code() + ",");
			sb.append("使用范围:");
			sb.append(bean.getCoupon_mode() == 1 ? "全场通用" : bean.getCoupon_scope());
			sb.append(",使用条件:");
			if (coupon_type == 1) {
				sb.append("现金券");
			} else if (coupon_type == 2) {
				sb.append("折扣券");
			} else if (coupon_type == 3) {
				sb.append("订单满" + bean.getCoupon_minus_target() + "元");
			}

			sb.append(",使用期:");
			sb.append(Tools.formatDate(bean.getStart_time(),"yyyy年MM月dd日")+"至"+Tools.formatDate(bean.getEnd_time(),"yyyy年MM月dd日"));
			return sb.toString();
		}

	}
	
	private void doshareCounpon(String couponref_id, int type, String tel, String groupid) {

			// The self-share check runs only when a phone number is given. It compares against the
			// stored phone, which defaults to "" when none is saved.
			String usertel = PreferenceUtils.getInstance().getSettingStr("user_phone", "");
			if(tel != null && tel.equals(usertel)){
				Toast.makeText(getContext(), "不能分享给自己!", Toast.LENGTH_SHORT).show();
				return;
			}
			CommonStatusManager manager = new CommonStatusManager(getContext(), "http://203.0.113.10:21001/ecomapi/couponGroup/sharesinglecoupon.do");
			// The listener is attached before startManager so the callbacks are in place when the
			// request starts.
			manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String, String>>() {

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
				}

				@Override
				public void OnPaserComplete(Map<String, String> t) {
					UiTools.dismissDialog();
					if (t != null) {
						// On success the list is fetched again with the current state so row
						// states and badges update. Any other code shows the server's message.
						if ("0000".equals(t.get("result_code").toString())) {
							loadMygroupCounpon();
						} else {
							Toast.makeText(getContext(), t.get("result_msg").toString(), Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
					}
				}
			});
			// As with the list request, only the service name and user_id are signed;
			// couponref_id, type and groupid are sent unsigned.
			String digitalsign = Tools.getDigitalSign(new String[] {"servicename=sharesinglecoupon",
					"user_id=" + Tools.getUserid()});
			List<NameValuePair> paramlist = new ArrayList<NameValuePair>();
			paramlist.add(new BasicNameValuePair("digitalsign", digitalsign));
			paramlist.add(new BasicNameValuePair("user_id", Tools.getUserid()));
			paramlist.add(new BasicNameValuePair("couponref_id", couponref_id));
			paramlist.add(new BasicNameValuePair("type", type + ""));
			// userphone is sent only for type 1. The broadcast path always uses type 2.
			if (type == 1) {
				paramlist.add(new BasicNameValuePair("userphone", tel));
			}
			paramlist.add(new BasicNameValuePair("groupid", groupid));
			try {
				// The parameters go as a URL-encoded form body, unlike the other two requests,
				// which put their values in the URL.
				manager.startManager(new UrlEncodedFormEntity(paramlist, "utf-8"));
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			}
		
	}
	
	private void searchStore(int outlet_type, int result_type, String coupon_id) {
		// The signature covers only the service name, without user_id, because no user parameter
		// is sent.
		String digitalsign = Tools.getDigitalSign(new String[] {"servicename=queryoutletlist"});
		String url = "http://203.0.113.10:21001/ecomapi/clientapi/queryoutletlist.do" + "?digitalsign=" + digitalsign + "&outlet_type="
				+ outlet_type + "&result_type=" + result_type + "&coupon_id=" + coupon_id;
		OutLetListManager manager = new OutLetListManager(getContext(), url);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<List<OutLet>>() {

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
			}

			@Override
			public void OnPaserComplete(List<OutLet> t) {

				UiTools.dismissDialog();
				// A dialog opens only when at least one outlet comes back. A null or empty result
				// just closes the progress dialog without a message.
				if (t != null && t.size() > 0) {
					OutLetDialog dialog = new OutLetDialog(getContext());
					dialog.setData(t);
					dialog.show();
				}
			}
		});
		manager.startManager();
	}

}
