/*
 * Shows a paged, pull-to-refresh list of promotion activities fetched by a signed web request, and
 * opens a detail, browser or login screen when a row is tapped. The owner calls loadData with a
 * three-part filter string. That stores the filters and, for most rule types, calls
 * loadDataByPage, whose PromotionManager callback either creates the adapter or appends to the
 * shared datalist. Pull-down resets page, adapter and datalist before reloading page 1, while
 * pull-up increments page, which OnError steps back on failure. The adapter keeps the
 * server-minus-device clock offset so its countdown views follow server time.
 */
package com.cylalix.zhongshang.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.ActivityInfoDetailActivity;
import com.cylalix.zhongshang.home.BrowserActivity;
import com.cylalix.zhongshang.buy.GroupPurchaseDetailActivity;
import com.cylalix.zhongshang.buy.bean.GroupPurchaseBean;
import com.cylalix.zhongshang.buy.manager.PromotionManager;
import com.cylalix.zhongshang.user.LoginActivity;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.PreferenceUtils;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.widget.CountTextView;
import com.cylalix.zhongshang.widget.WebImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupPurchaseView extends CommonView{
	private PullToRefreshListView pulltofreshview;
	private ListView listview;

	private GroupPurchaseAdapter adapter;
	/**
	 * Null until a page is stored; loadData only does work while it is null, and the adapter wraps
	 * this same list, so rows appended here appear after notifyDataSetChanged.
	 */
	private List<GroupPurchaseBean> datalist=null;
	/**
	 * 1-based page number sent as currentpage; pull-up increments it before the request and
	 * OnError decrements it again when it is above 1.
	 */
	private int page = 1;
	private int pagesize=10;
	/**
	 * The three filters come from the loadData parameter and are sent as stored in the query
	 * string; a '-' part becomes an empty string.
	 */
	private String activity_ruletype;
	private String state;
	private String statetype;
	
	private TextView nodata;
	private View loaddataview;
	
	public GroupPurchaseView(Context context) {
		super(context);
		inflate(context, R.layout.pulltorefresh_listview, this);
		
		// The empty-state view is inflated once here so loadData can set its text for the rule
		// types that skip the request.
		loaddataview = LayoutInflater.from(getContext()).inflate(R.layout.no_data_view, null);
		nodata= (TextView) loaddataview.findViewById(R.id.nodata_text);
		
		initView();
	}
	
	private void initView() {
		pulltofreshview = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Only pull-down is allowed until a loaded page reports more pages, at which point
		// OnPaserComplete switches the mode to BOTH.
		pulltofreshview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listview = pulltofreshview.getRefreshableView();
	
		
		pulltofreshview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				 // Clearing adapter and datalist makes OnPaserComplete build a fresh adapter from
				 // page 1 instead of appending to the old rows.
				 page=1;
				 adapter=null;
				 datalist=null;
				 loadDataByPage();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				page++;
				loadDataByPage();
			}
		});
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				// Read up front but used only by the browser branches, where it is appended to the
				// page URL.
				String token=PreferenceUtils.getInstance().getSettingStr("user_token", "");

				// The item is looked up through the list's own adapter, so the position is
				// resolved against the rows actually displayed.
				GroupPurchaseBean bean=(GroupPurchaseBean) (((Adapter)arg0.getAdapter()).getItem(arg2));
				int type=bean.getActivity_ruletype();
				Intent intent=new Intent();
				// The rule type picks the screen: 0 opens the activity detail, 4 the
				// group-purchase detail, and 7 and 8 open a browser page after a login check.
				if(type==0){
					intent.setClass(getContext(), ActivityInfoDetailActivity.class);
				}else if(type==4){
					intent.setClass(getContext(), GroupPurchaseDetailActivity.class);
				}else if(type==8){
					// Without a login the user is sent to LoginActivity and nothing else starts,
					// so the tap must be repeated after logging in.
					if(!Tools.isLogin()){
						getContext().startActivity(new Intent(getContext(), LoginActivity.class));
						return;
					}
					intent.setClass(getContext(), BrowserActivity.class);
					// The token and client type are joined with '&', so activity_about is expected
					// to carry its own query string already.
					String url=bean.getActivity_about()+"&token="+token+"&clienttype=1";
					intent.putExtra("url", url);
					intent.putExtra("type", type);
					getContext().startActivity(intent);
					return;
				}else if (type==7) {
					if(!Tools.isLogin()){
						getContext().startActivity(new Intent(getContext(), LoginActivity.class));
						return;
					}
					intent.setClass(getContext(), BrowserActivity.class);
					String url=bean.getActivity_about()+"&token="+token+"&clienttype=1";
					intent.putExtra("url", url);
					intent.putExtra("type", type);
					getContext().startActivity(intent);
					return;
				}
				// Only types 0 and 4 have set a target class by this point; any exception from
				// startActivity is caught, so the tap ends without a screen.
				try {
					intent.putExtra("id", bean.getPromotion_id());
					getContext().startActivity(intent);
				} catch (Exception e) {
				}
			}
		});

	}
	
	@Override
	public View getView() {
		return this;
	}
	
	

	private void loadDataByPage(){
		// Only the service name is signed; the paging and filter parameters are appended outside
		// the signature.
		String mapinfo[]={"servicename=allgroupbuyingactivity"};
		String digitalsign=Tools.getDigitalSign(mapinfo);
		
		String url="http://203.0.113.10:21001/ecomapi/clientapi/allgroupbuyingactivity.do"+
				"?digitalsign="+digitalsign+
				"&activity_ruletype="+activity_ruletype+
				"&currentpage="+page+
				"&pagesize="+pagesize+
				"&state="+state+
				"&sorttype="+statetype;
		
		PromotionManager manager=new PromotionManager(getContext(), url);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String, Object>>() {
			@Override
			public void OnStart() {
				UiTools.showDialog(getContext());
			}

			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
				pulltofreshview.onRefreshComplete();
			}

			// Rolls back the increment from a failed pull-up so the next pull-up asks for the same
			// page; page 1 is never decremented.
			@Override
			public void OnError(String errorinfo) {
				UiTools.dismissDialog();
				if(page>1)
					page--;
				pulltofreshview.onRefreshComplete();
				if(errorinfo!=null)
					Toast.makeText(getContext(), errorinfo, Toast.LENGTH_SHORT).show();

			}

			@SuppressWarnings("unchecked")
			@Override
			public void OnPaserComplete(Map<String, Object> obj) {
				UiTools.dismissDialog();
				pulltofreshview.onRefreshComplete();
				// Result code '0000' marks success; any other code or a null map disables pulling
				// altogether.
				if(obj!=null &&"0000".equals(obj.get("result_code"))){
					List<GroupPurchaseBean> datas=(ArrayList<GroupPurchaseBean>) obj.get("list");
					// Parsed before the list check because both the filled and the empty branch
					// need the clock offset.
					long servicetime=Long.parseLong(obj.get("servicetime").toString());
					long systemtime=System.currentTimeMillis();

					
					if(datas!=null && datas.size()>0){
						int resultcount=Integer.parseInt(obj.get("resultcount").toString());
						// Example: with resultcount 25 and pagesize 10, if computeTotalPage
						// returns 3, pages 1 and 2 keep pull-up enabled and page 3 turns it off.
						int totalpage=Tools.computeTotalPage(resultcount, pagesize);
						if(page<totalpage){
							pulltofreshview.setMode(PullToRefreshBase.Mode.BOTH);
						}else{
							pulltofreshview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}
						
						if(adapter==null){
							datalist=datas;
							// servicetime-systemtime is how far the server clock leads the device;
							// a server time of 1,000,500 ms against a device time of 1,000,000 ms
							// gives 500.
							adapter=new GroupPurchaseAdapter(getContext(), datalist,servicetime-systemtime);
							listview.setAdapter(adapter);
						}else{
							// Later pages append into the list the adapter already wraps, so one
							// notifyDataSetChanged refreshes the rows.
							datalist.addAll(datas);
							adapter.notifyDataSetChanged();
						}
						
					}else{
						// An empty page installs an empty adapter, shows the no-data view and
						// disables pulling in both directions.
						datalist=new ArrayList<GroupPurchaseBean>();
						listview.setAdapter(new GroupPurchaseAdapter(getContext(), datalist,servicetime-systemtime));
						pulltofreshview.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.no_data_view, null));
						pulltofreshview.setMode(PullToRefreshBase.Mode.DISABLED);
					}
				}else{
					pulltofreshview.setMode(PullToRefreshBase.Mode.DISABLED);
				}
			}
		});
		manager.startManager();
	}
	
	@Override
	public void loadData(String param) {
		// Runs only while datalist is null, meaning before any page is stored or after a pull-down
		// reset, so repeat calls after a load are ignored.
		if(datalist==null){
			page = 1;
			adapter=null;
			datalist=null;
			// param must hold three '&'-separated parts (rule type, state, sort type); fewer parts
			// throw ArrayIndexOutOfBoundsException. Example: '4&-&1' gives rule type '4', state ''
			// and sort type '1'.
			activity_ruletype=param.split("&")[0];
			if("-".equals(activity_ruletype))
				activity_ruletype="";
			state=param.split("&")[1];
			if("-".equals(state))
				state="";
			statetype=param.split("&")[2];
			if("-".equals(statetype))
				statetype="";
			
			// Rule types '-1' and '-4' make no request; they only put a placeholder text in the
			// empty view.
			if(!"-1".equals(activity_ruletype) && !"-4".equals(activity_ruletype)  ){
				loadDataByPage();
			}else{
				if("-1".equals(activity_ruletype)){
					nodata.setText("亲，暂无秒杀活动");
					pulltofreshview.setEmptyView(loaddataview);
				}else if ("-2".equals(activity_ruletype)) {
					nodata.setText("亲，暂无抢红包活动");
					pulltofreshview.setEmptyView(loaddataview);
				}else if("-3".equals(activity_ruletype)){
					nodata.setText("亲，暂无抢购活动");
					pulltofreshview.setEmptyView(loaddataview);
				}else if("-4".equals(activity_ruletype)){
					nodata.setText("亲，暂无大转盘活动");
					pulltofreshview.setEmptyView(loaddataview);
				}
			}
		}
	}
	
	
	//适配器
	class GroupPurchaseAdapter extends ArrayAdapter<GroupPurchaseBean>{
		/**
		 * Server-minus-device clock offset in milliseconds, handed to each countdown so it counts
		 * against server time.
		 */
		private long timestamp;

		public GroupPurchaseAdapter(Context context,
				List<GroupPurchaseBean> objects,long timestamp) {
			super(context, 0, objects);
			this.timestamp=timestamp;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final GroupPurchaseBean bean=getItem(position);
			long systemtime=System.currentTimeMillis();
			long servicetime=systemtime+timestamp;
			final ViewHolder holder;
			// Rows are recycled, so each branch below must set visibility and text itself, or a
			// previous row's state shows through.
			if(convertView==null){
				holder=new ViewHolder();
				convertView=LayoutInflater.from(getContext()).inflate(R.layout.grouppurchase_list_item, null);
				holder.itemview =(LinearLayout) convertView.findViewById(R.id.itemview);
				holder.img=(WebImageView) convertView.findViewById(R.id.img);
				holder.name=(TextView) convertView.findViewById(R.id.name);
				holder.price=(TextView) convertView.findViewById(R.id.price);
				holder.oldprice=(TextView) convertView.findViewById(R.id.oldprice);
				holder.time=(TextView) convertView.findViewById(R.id.time);
				holder.limitcount=(TextView) convertView.findViewById(R.id.limitcounts);
				holder.delta_time=(CountTextView) convertView.findViewById(R.id.delta_time);
				holder.tips=(TextView) convertView.findViewById(R.id.tips);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			
			holder.img.setURLAsync(bean.getImgurl(),R.drawable.default_home_big);
			holder.name.setText(bean.getPromotion_name());
			int ext_totalnumber=bean.getExt_totalnumber();
			int ext_totaluser=bean.getExt_totaluser();
			int ext_number=bean.getExt_number();
			final int state=bean.getState();
			int activityruletype=bean.getActivity_ruletype();
			//团购
			if(activityruletype==4){
				
				holder.price.setVisibility(View.VISIBLE);
				holder.oldprice.setVisibility(View.VISIBLE);
				holder.delta_time.setVisibility(View.VISIBLE);
				holder.limitcount.setVisibility(View.VISIBLE);
				
				holder.price.setText("￥:"+bean.getPrice());
				holder.oldprice.setText("￥:"+bean.getOldprice());
				// The strike-through marks the old price; anti-alias is set with it because
				// setFlags replaces every existing paint flag.
				holder.oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG); 
				// Set again on every bind, capturing this row's holder and bean, so when the
				// countdown ends the row switches to the ended look with the plain date range.
				holder.delta_time.setOnFinishedListener(new CountTextView.TimerFinishedListener() {
					@Override
					public void onFinish() {
						holder.itemview.setBackgroundResource(R.drawable.bg_home_pressed);
						holder.tips.setBackgroundResource(R.drawable.bg_tuangou_runout);
						holder.tips.setText("已结束");
						holder.limitcount.setText("限购:"+bean.getLimit_count()+"件");
						holder.limitcount.setVisibility(View.VISIBLE);
						holder.delta_time.setVisibility(View.GONE);
						String begintime=Tools.formatDate(bean.getStarttime(), "yyyy-MM-dd");
						String endtime=Tools.formatDate(bean.getEndtime(), "yyyy-MM-dd");
						holder.time.setText("活动时间:"+begintime+"-"+endtime);
					}
				});
				
				// Sold out takes priority over state: once ext_totalnumber reaches ext_number the
				// row shows the run-out look whatever the state.
				if(ext_totalnumber>=ext_number){//已经抢购完了
					holder.itemview.setBackgroundResource(R.drawable.bg_home_pressed);
					holder.tips.setBackgroundResource(R.drawable.bg_tuangou_runout);
					holder.tips.setText("抢光了");
					holder.limitcount.setText("限购:"+bean.getLimit_count()+"件");
					holder.limitcount.setVisibility(View.VISIBLE);
					holder.delta_time.setVisibility(View.GONE);
					String begintime=Tools.formatDate(bean.getStarttime(), "yyyy-MM-dd");
					String endtime=Tools.formatDate(bean.getEndtime(), "yyyy-MM-dd");
					holder.time.setText("活动时间:"+begintime+"-"+endtime);
				}else {
					// State 6 is upcoming, above 6 has ended and 5 is running; only the running
					// case starts the countdown and shows the buyer count instead of dates.
					if(state==6){//即将开始
						holder.itemview.setBackgroundResource(R.drawable.bg_home_normal);
						holder.tips.setBackgroundResource(R.drawable.bg_tuangou_standby);
						holder.tips.setText("即将开始");
						holder.limitcount.setText("限购:"+bean.getLimit_count()+"件");
						holder.limitcount.setVisibility(View.VISIBLE);
						holder.delta_time.setVisibility(View.GONE);
						String begintime=Tools.formatDate(bean.getStarttime(), "yyyy-MM-dd");
						String endtime=Tools.formatDate(bean.getEndtime(), "yyyy-MM-dd");
						holder.time.setText("活动时间:"+begintime+"-"+endtime);
					}else if(state>6){//已结束
						holder.itemview.setBackgroundResource(R.drawable.bg_home_pressed);
						holder.tips.setBackgroundResource(R.drawable.bg_tuangou_runout);
						holder.tips.setText("已结束");
						holder.limitcount.setText("限购:"+bean.getLimit_count()+"件");
						holder.limitcount.setVisibility(View.VISIBLE);
						holder.delta_time.setVisibility(View.GONE);
						String begintime=Tools.formatDate(bean.getStarttime(), "yyyy-MM-dd");
						String endtime=Tools.formatDate(bean.getEndtime(), "yyyy-MM-dd");
						holder.time.setText("活动时间:"+begintime+"-"+endtime);
					}else if(state==5){//进行中
						holder.itemview.setBackgroundResource(R.drawable.bg_home_normal);
						holder.tips.setBackgroundResource(R.drawable.bg_tuangou_selling);
						holder.tips.setText("火热进行中");
						holder.limitcount.setVisibility(View.GONE);
						holder.delta_time.setVisibility(View.VISIBLE);
						// Passing the clock offset with the end time makes the countdown finish at
						// the server's end time, not the device's.
						holder.delta_time.setEndTime(bean.getEndtime(), timestamp);
						holder.time.setText(ext_totaluser+"人购买");
					}
				}
			}else{//非团购
				// Rows that are not group purchases hide price, old price, countdown and limit
				// views and show the date range; only the tag and background follow the state.
				holder.price.setVisibility(View.GONE);
				holder.oldprice.setVisibility(View.GONE);
				holder.delta_time.setVisibility(View.GONE);
				holder.limitcount.setVisibility(View.GONE);
				
				String begintime=Tools.formatDate(bean.getStarttime(), "yyyy-MM-dd");
				String endtime=Tools.formatDate(bean.getEndtime(), "yyyy-MM-dd");
				holder.time.setText("活动时间:"+begintime+"-"+endtime);
				
				if(state==6){//即将开始
					holder.itemview.setBackgroundResource(R.drawable.bg_home_normal);
					holder.tips.setBackgroundResource(R.drawable.bg_tuangou_standby);
					holder.tips.setText("即将开始");
				}else if(state>6){//已结束
					holder.itemview.setBackgroundResource(R.drawable.bg_home_pressed);
					holder.tips.setBackgroundResource(R.drawable.bg_tuangou_runout);
					holder.tips.setText("已结束");
				}else if(state==5){//进行中
					holder.itemview.setBackgroundResource(R.drawable.bg_home_normal);
					holder.tips.setBackgroundResource(R.drawable.bg_tuangou_selling);
					holder.tips.setText("火热进行中");
				}
			}
			return convertView;
		}
		
		
		/**
		 * Caches a row's child views in the convert view's tag so recycled rows skip findViewById.
		 */
		class ViewHolder{
			LinearLayout itemview;
			WebImageView img;
			TextView name;
			TextView price;
			TextView oldprice;
			TextView time;
			TextView limitcount;
			CountTextView delta_time;
			TextView tips;
		}
	}
}
