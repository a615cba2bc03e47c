/*
 * Shows one group-purchase activity: onCreate reads the activity id from the launching Intent, and
 * getActivityDetail fetches the activity and fills the image pager, prices, counters and purchase
 * bar. If the user is logged in, getpcidlistbyuser then loads which items the user has praised or
 * collected, and that sets the ispraise/iscollect flags. Taps on the praise, collect and share
 * areas go through doOperate, which adjusts detailbean's counters by one on success. The buy
 * button leads through getGoodsStockInfo to GoodsBuyActivity. While resumed, a one-second Timer
 * broadcasts "refresh", and shareReceiver listens for share and login broadcasts.
 */
package com.cylalix.zhongshang.buy;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.bean.GoodsBean;
import com.cylalix.zhongshang.buy.bean.GoodsStockBean;
import com.cylalix.zhongshang.buy.bean.GroupPurchaseDetailBean;
import com.cylalix.zhongshang.buy.bean.OperateIdBean;
import com.cylalix.zhongshang.buy.bean.ResultBean;
import com.cylalix.zhongshang.buy.manager.GoodsStockManager;
import com.cylalix.zhongshang.buy.manager.OperateIdManager;
import com.cylalix.zhongshang.buy.manager.OperateManager;
import com.cylalix.zhongshang.buy.manager.PromotionDetailManager;
import com.cylalix.zhongshang.user.LoginActivity;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.widget.CountTextView;
import com.cylalix.zhongshang.widget.WebImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GroupPurchaseDetailActivity extends Activity implements View.OnClickListener{
	private IntentFilter mIntentfilter;
	private ImageButton leftbtn;
	private TextView titlename;
	private ImageView iv_praise;
	private ImageView iv_col;
	private TextView page_index;
	private TextView totalpage;
	private TextView goods_name;
	private TextView goods_price;
	private TextView goods_oldprice;
	private TextView sales;
	private TextView limitcount;
	private LinearLayout layout_praise;
	private LinearLayout layout_col;
	private LinearLayout layout_share;
	private TextView praise;
	private TextView collection;
	private TextView share;
	private TextView time;
	private TextView desc;
	private TextView text0;
	private TextView text1;
	private CountTextView activity_tips;
	private Button activity_operate;
	private LinearLayout content_view;
	private TextView content;
	private ViewPager pager;
	private FrameLayout main_view;
	private LinearLayout activity_operate_view;
	/**
	 * Image URLs of the current goods; this is the same list that steupAdvView turns into pager
	 * pages.
	 */
	private List<String> imglist;
	/**
	 * Activity id from the launching Intent; it is sent with the detail and operate requests and
	 * matched against the user's praise/collect id lists.
	 */
	private String id;
	/**
	 * Both stay null until a detail response arrives with result code "0000"; the click paths for
	 * share and buy dereference them without a check.
	 */
	private GoodsBean goodsbean=null;
	private GroupPurchaseDetailBean detailbean=null;
	/**
	 * Timer and task exist only between startTask and stopTask, and stopTask nulls both.
	 */
	private Timer timer;
	private TimerTask tt;
	/**
	 * These flags are set true from the server id lists, and doOperate flips them after each
	 * successful praise or collect change; they choose between the "x" and "-x" operate types in
	 * onClick.
	 */
	private boolean iscollect;
	private boolean ispraise;
	/**
	 * The receiver is registered here and unregistered in onDestroy, so it stays active for the
	 * whole lifetime, even while paused; the detail request starts only after initView so its
	 * callback finds the views bound.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grouppurchase_detail);
		mIntentfilter = new IntentFilter();
		mIntentfilter.addAction("doshare");	
		mIntentfilter.addAction("login_success");
		registerReceiver(shareReceiver, mIntentfilter);
		id=getIntent().getStringExtra("id");
		initView();
		getActivityDetail();
	}
	private void initView() {
		leftbtn = (ImageButton) findViewById(R.id.leftbtn);
		titlename = (TextView) findViewById(R.id.titlename);
		leftbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		iv_praise = (ImageView) findViewById(R.id.iv_praise);
		iv_col = (ImageView) findViewById(R.id.iv_col);
		page_index = (TextView) findViewById(R.id.page_index);
		totalpage = (TextView) findViewById(R.id.total_page);
		goods_name = (TextView) findViewById(R.id.goods_name);
		goods_price = (TextView) findViewById(R.id.goods_price);
		goods_oldprice = (TextView) findViewById(R.id.goods_oldprice);
		sales = (TextView) findViewById(R.id.sales);
		limitcount = (TextView) findViewById(R.id.limitcount);
		praise = (TextView) findViewById(R.id.praise);
		collection = (TextView) findViewById(R.id.collection);
		share = (TextView) findViewById(R.id.share);
		layout_praise = (LinearLayout) findViewById(R.id.layout_praise);
		layout_col = (LinearLayout) findViewById(R.id.layout_col);
		layout_share = (LinearLayout) findViewById(R.id.layout_share);
		layout_praise.setOnClickListener(this);
		layout_col.setOnClickListener(this);
		layout_share.setOnClickListener(this);
		time = (TextView) findViewById(R.id.time);
		desc = (TextView) findViewById(R.id.desc);
		text0 = (TextView) findViewById(R.id.text0);
		text1 = (TextView) findViewById(R.id.text1);
		activity_tips= (CountTextView) findViewById(R.id.activity_tips);
		activity_operate = (Button) findViewById(R.id.activity_operate);
		activity_operate_view = (LinearLayout) findViewById(R.id.activity_operate_view);
		main_view = (FrameLayout) findViewById(R.id.main_view);
		text1.setOnClickListener(this);
		text0.setOnClickListener(this);
		activity_operate.setOnClickListener(this);
		content_view = (LinearLayout) findViewById(R.id.content_view);
		content=(TextView)findViewById(R.id.content);

		pager = (ViewPager) findViewById(R.id.pager);
		// Pager indices start at zero, while the on-screen counter starts at one.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) {
				// The int addition runs before the string concatenation, so position 2 shows "3",
				// not "21".
				page_index.setText(pos + 1 + "");
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}
	  /**
	   * The task runs on the Timer's background thread, so it posts to refreshhandler instead of
	   * broadcasting directly; delay 0 and period 1000 give one tick at once and then one per
	   * second.
	   */
	  private void startTask(){
	    	timer=new Timer();
	    	tt=new TimerTask() {
				@Override
				public void run() {
					Message mes=new Message();
					mes.what=1;
					refreshhandler.sendMessage(mes);
				}
			};
		  timer.schedule(tt,0,1000);
	    	
	    }
	    /**
	     * Both null checks make a repeated call a no-op, which matters because onPause and
	     * onDestroy both call it.
	     */
	    private void stopTask(){
	    	if(tt!=null){
	    		tt.cancel();
	    		tt=null;
	    	}
	    	if(timer!=null){
	    		timer.cancel();;
	    		timer=null;
	    	}
	    	
	    }
	
	
	  /**
	   * Pairing startTask here with stopTask in onPause keeps at most one Timer alive, and stops
	   * ticking while the screen is not in the foreground.
	   */
	  @Override
	public void onResume() {
		super.onResume();
		startTask();
	}
	@Override
		public void onPause() {
			super.onPause();
			stopTask();
		}
	 
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(shareReceiver);
		stopTask();
	}
	
	/**
	 * "doshare" records a share with no view to disable; nothing is recorded when logged out.
	 * "login_success" reloads the user's praise/collect ids so the icons reflect the new account.
	 */
	BroadcastReceiver shareReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context arg0, Intent intent) {
			if("doshare".equals(intent.getAction())){
				if(Tools.isLogin()){
				doOperate("shared",null);
				}
			}else if("login_success".equals(intent.getAction())){
				getpcidlistbyuser("2");
			}
			
		}
	};
	/**
	 * This runs on the thread that created the handler, which is the main thread; each what==1
	 * tick becomes one "refresh" broadcast.
	 */
	Handler refreshhandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				Intent intent=new Intent("refresh");
				sendBroadcast(intent);
			}
		}
	};
	/**
	 * The signature covers only the service name, and the activity id is appended unsigned; the
	 * listener shows a progress dialog for the request's duration.
	 */
	private void getActivityDetail(){
		String digitalsign = Tools.getDigitalSign(new String[]{"servicename=groupbuyingdetail"});
		String url = "http://203.0.113.10:21001/ecomapi/clientapi/groupbuyingdetail.do?digitalsign=" + digitalsign+"&activity_id="+id;
		PromotionDetailManager manager=new PromotionDetailManager(GroupPurchaseDetailActivity.this, url);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<GroupPurchaseDetailBean>() {
			
			@Override
			public void OnStart() {
				UiTools.showDialog(GroupPurchaseDetailActivity.this);
			}
			
			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}
			
			@Override
			public void OnError(String error) {
				UiTools.dismissDialog();
				// A null error message closes the dialog without a toast.
				if(error!=null){
					Toast.makeText(GroupPurchaseDetailActivity.this, error, Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void OnPaserComplete(GroupPurchaseDetailBean result) {
				UiTools.dismissDialog();
				// Only result code "0000" fills the screen. Any other non-null result shows its
				// message, and a null result only closes the dialog.
				if(result!=null&&"0000".equals(result.getResult_code())){
					detailbean=result;
					goodsbean=result.getGoodsbean();
					if (goodsbean==null){
						Toast.makeText(GroupPurchaseDetailActivity.this, "未找到相关商品", Toast.LENGTH_SHORT).show();
					}else{
					// main_view is made visible only here, so the screen stays hidden when goods
					// are missing or the request fails.
					main_view.setVisibility(View.VISIBLE);
					titlename.setText(result.getActivity_name());
					if (goodsbean != null) {
						imglist = goodsbean
								.getImgs();
						steupAdvView(imglist);
						page_index.setText("1");
						// With three images the counter reads "1" and "/3"; an empty list gives an
						// empty pager and "/0".
						totalpage.setText("/" + imglist.size());
						// A zero count shows the label text instead of the number; any other count
						// shows the number itself.
						praise.setText(result.getTotalpraise()==0?"赞":result.getTotalpraise()+"");
						share.setText(result.getTotalshare()==0?"分享":result.getTotalshare()+"");
						collection.setText(result.getTotalrss()==0?"收藏":result.getTotalrss()+"");
						goods_name.setText(goodsbean.getGoods_name());
						goods_price.setText("￥"+detailbean.getGoods_groupprice());
						goods_oldprice.setText("￥"+goodsbean.getGoods_oldprice());
						// This replaces the paint flags rather than adding to them, leaving
						// strike-through and anti-aliasing as the only flags.
						goods_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
						DecimalFormat df = new DecimalFormat("#.#");
						// The ratio times ten, formatted with at most one decimal: a group price
						// of 45 and an old price of 60 give 45*10.0/60 = 7.5, shown as "打折:7.5折";
						// 48 and 60 give 8, shown as "8折".
						sales.setText("打折:"+df.format(detailbean.getGoods_groupprice()*10.0/goodsbean.getGoods_oldprice())+"折");
						limitcount.setText("限购:"+result.getExt_pernumber()+"件");
						time.setText("活动时间:"+Tools.formatDate(result.getActivity_starttime(),"yyyy/MM/dd")+"-"+Tools.formatDate(result.getActivity_endtime(),"yyyy/MM/dd"));
						desc.setText(result.getActivity_about());
						content.setText(goodsbean.getAttr());
						// Server time is kept apart from the device clock so the countdown can be
						// offset by the difference between them.
						long nowtime=result.getServicetime();
						long begintime=result.getActivity_starttime();
						long endtime=result.getActivity_endtime();
						int totalnum=result.getExt_totalnumber();
						int ext_number=result.getExt_number();
						int activitystate=result.getState();
						// This check runs before the state check, so when totalnum is at least
						// ext_number the sold-out text and hidden bar win for every state.
						if(totalnum>=ext_number){
							activity_tips.setText("抢光了");
							activity_operate_view.setVisibility(View.GONE);
						}else{
							// State 6 shows the start date and disables the button, although the
							// bar holding it is also hidden. Higher states show the ended text,
							// state 5 starts the countdown, and any other state leaves these views
							// as the layout set them.
							if(activitystate==6){
								activity_tips.setText(Tools.formatDate(begintime,"yyyy/MM/dd")+"开始团购");
				    			activity_operate.setText("即将开始");
				    			activity_operate.setEnabled(false);
				    			activity_operate.setBackgroundResource(R.drawable.bt_detail_cart_selector);
				    			activity_operate.setTextColor(Color.WHITE);
				    			activity_operate_view.setVisibility(View.GONE);
				    		}else if(activitystate>6){
				    			activity_tips.setText("已结束");
				    			activity_operate_view.setVisibility(View.GONE);
				    		}else if(activitystate==5){
				    			// The second argument is server time minus device time: if the
				    			// server is 2000 ms ahead of the device, the offset passed is
				    			// +2000.
				    			activity_tips.setEndTime(endtime, nowtime-System.currentTimeMillis());
				    			// When the countdown ends, the screen switches to the ended text
				    			// and hides the bar without a new request.
				    			activity_tips.setOnFinishedListener(new CountTextView.TimerFinishedListener() {
									@Override
									public void onFinish() {
										activity_tips.setText("已结束");
										activity_operate_view.setVisibility(View.GONE);
									}
								});
				    			activity_operate.setText("马上抢");
				    			activity_operate.setEnabled(true);
				    			activity_operate.setBackgroundResource(R.drawable.bt_detail_cart_selector);
				    			activity_operate.setTextColor(Color.WHITE);
				    			activity_operate_view.setVisibility(View.VISIBLE);
				    		}
						}
						// The id lists are fetched only after a successful detail load, so the
						// icons are never set for a screen that failed to load.
						if(Tools.isLogin()){
							getpcidlistbyuser("2");
						}
					}}
				}else if(result!=null){
					Toast.makeText(GroupPurchaseDetailActivity.this, result.getResult_msg(), Toast.LENGTH_SHORT).show();
				}
			}
		});
		manager.startManager();

	}
	// 获取用户商品收藏点赞列表
	private void getpcidlistbyuser(String infotype) {
		// Infotype "2" is the only value passed in this class. All three failure callbacks are
		// empty, so a failed request leaves the flags and icons unchanged.
		String digitalsign = Tools.getDigitalSign(new String[]{"servicename=pcidlistbyuser",
				"user_id=" + Tools.getUserid()});
		String url = "http://203.0.113.10:21001/ecomapi/clientapi/pcidlistbyuser.do?digitalsign=" + digitalsign
				+ "&user_id=" + Tools.getUserid() + "&infotype=" + infotype;
		OperateIdManager manager = new OperateIdManager(
				GroupPurchaseDetailActivity.this, url);

		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<OperateIdBean>() {

			@Override
			public void OnStart() {

			}

			@Override
			public void OnCancel() {

			}

			@Override
			public void OnError(String error) {

			}

			@Override
			public void OnPaserComplete(OperateIdBean result) {
				// The loops only ever set the flags true, so an id that has been removed from the
				// server lists does not clear a flag set earlier.
				if (result != null) {
					List<String> pidlist = result.getPidlist();
					List<String> cidlist = result.getCidlist();
					if (pidlist != null) {
						for (int i = 0; i < pidlist.size(); i++) {
							// The id is the receiver here, which makes null entries in the lists
							// harmless.
							if(id.equals(pidlist.get(i))){
								ispraise=true;
								break;
							}
						}
					}

					if (cidlist != null) {
						for (int i = 0; i < cidlist.size(); i++) {
							if(id.equals(cidlist.get(i))){
							iscollect=true;
							}
						}
					}
					if(ispraise){
						iv_praise.setImageResource(R.drawable.ic_like_normal);
					}
					if(iscollect){
						iv_col.setImageResource(R.drawable.ic_mark_selected);
					}
				}

			}
		});
		manager.startManager();

	}
	
	/**
	 * One WebImageView is built per URL, each sharing the same LayoutParams object and showing
	 * default_detail_big until its image loads; a new adapter replaces any earlier one.
	 */
	private void steupAdvView(List<String> urls) {
		List<WebImageView> viewlist = new ArrayList<WebImageView>();
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		for (int i = 0; i < urls.size(); i++) {
			final WebImageView view = new WebImageView(this);
			view.setLayoutParams(params);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setURLAsync(urls.get(i), R.drawable.default_detail_big, true);
			view.setClickable(true);
			view.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {			
				}
			});
			viewlist.add(view);
		}
		MyPagerAdapter adapter = new MyPagerAdapter(this, viewlist);
		pager.setAdapter(adapter);
	}
	/**
	 * The pages are built up front and reused: instantiateItem attaches the existing view for a
	 * position and destroyItem detaches it, so a view never sits in two places at once.
	 */
	class MyPagerAdapter extends PagerAdapter {
		public List<WebImageView> views;

		public MyPagerAdapter(Context context, List<WebImageView> viewlist) {
			this.views = viewlist;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {

			return views.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
		    // The view goes in at index 0. Lookup works by identity in isViewFromObject, so child
		    // order inside the pager doesn't matter.
		    View v = views.get(position);
			((ViewPager) container).addView(v, 0);
			return v;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == ((View) object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		/**
		 * Returning null means the adapter keeps no state of its own across restoration.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

	}
	
	/**
	 * The operate type is passed straight to the server. Only "praise", "rss", "shared", "-praise"
	 * and "-rss" change local state when the server reports success; a logged-out user is sent to
	 * LoginActivity instead of making a request.
	 */
	private void doOperate(final String operatetype,final View v) {
		if (!Tools.isLogin()) {
				Toast.makeText(GroupPurchaseDetailActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(GroupPurchaseDetailActivity.this,LoginActivity.class);
				startActivity(intent);
		} else {
		String digitalsign = Tools.getDigitalSign(new String[]{"servicename=operateactivity",
					"user_id=" + Tools.getUserid()});
			String url = "http://203.0.113.10:21001/ecomapi/clientapi/operateactivity.do?digitalsign=" + digitalsign
					+ "&activity_id=" + id + "&user_id="
					+ Tools.getUserid() + "&operatetype=" + operatetype;
			OperateManager manager = new OperateManager(
					GroupPurchaseDetailActivity.this, url);
			manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<ResultBean>() {

				// The tapped view is disabled while the request is in flight so repeated taps
				// can't send duplicate operations; OnError and OnPaserComplete re-enable it.
				@Override
				public void OnStart() {
					if(v!=null){
						v.setEnabled(false);
					}

				}

				@Override
				public void OnCancel() {

				}

				@Override
				public void OnError(String error) {
					if(v!=null){
						v.setEnabled(true);
					}

				}

				@Override
				public void OnPaserComplete(ResultBean result) {
					if(v!=null){
						v.setEnabled(true);
					}
					// On success the counters change by exactly one locally instead of being
					// reloaded: a praise count of 4 becomes 5 after "praise" and 3 after
					// "-praise".
					if (result != null && "0000".equals(result.getResult_code())) {
						if ("praise".equals(operatetype)) {
							detailbean.setTotalpraise(detailbean.getTotalpraise()+1);
							praise.setText(detailbean.getTotalpraise()+"");
							iv_praise.setImageResource(R.drawable.ic_like_normal);
							ispraise=true;
						} else if ("rss".equals(operatetype)) {
							detailbean.setTotalrss(detailbean.getTotalrss()+1);
							collection.setText(detailbean.getTotalrss()+"");
							iv_col.setImageResource(R.drawable.ic_mark_selected);
							iscollect=true;
						}else if("shared".equals(operatetype)){
							detailbean.setTotalshare(detailbean.getTotalshare()+1);
							share.setText(detailbean.getTotalshare()+"");
						}else if ("-praise".equals(operatetype)) {
							detailbean.setTotalpraise(detailbean.getTotalpraise()-1);
							praise.setText(detailbean.getTotalpraise()+"");
							iv_praise.setImageResource(R.drawable.ic_like_selected);
							ispraise=false;
						} else if ("-rss".equals(operatetype)) {
							detailbean.setTotalrss(detailbean.getTotalrss()-1);
							collection.setText(detailbean.getTotalrss()+"");
							iv_col.setImageResource(R.drawable.ic_mark_normal);
							iscollect=false;
						}
					 } else if (result != null) {
							Toast.makeText(GroupPurchaseDetailActivity.this, result.getResult_msg(), Toast.LENGTH_SHORT).show();
					}
				 }
			  });
			manager.startManager();
			}

		}
	/**
	 * Reaches goodsbean without a null check, so this may run only after a successful detail load;
	 * the buy bar is shown only on that path.
	 */
	private void getGoodsStockInfo(){
		if (!Tools.isLogin()) {
			Toast.makeText(GroupPurchaseDetailActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(GroupPurchaseDetailActivity.this,LoginActivity.class);
			startActivity(intent);
	    }
		else{
			String digitalsign = Tools.getDigitalSign(new String[]{"servicename=getgoodsstockinfo"});
			// Only the service name is signed; the goods id is appended unsigned.
			String url = "http://203.0.113.10:21001/ecomapi/clientapi/getgoodsstockinfo.do?digitalsign=" + digitalsign
					+ "&goods_id=" + goodsbean.getGoods_id();
			GoodsStockManager manager = new GoodsStockManager(GroupPurchaseDetailActivity.this, url);
			manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<GoodsStockBean>() {
				@Override
				public void OnStart() {
					UiTools.showDialog(GroupPurchaseDetailActivity.this);				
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
				public void OnPaserComplete(GoodsStockBean result) {
					UiTools.dismissDialog();
					// A null result closes the dialog and opens nothing. Otherwise the stock bean,
					// operate id 2 and the per-user limit from detailbean are passed to the
					// purchase screen.
					if(result!=null){
						Intent intent=new Intent(GroupPurchaseDetailActivity.this,GoodsBuyActivity.class);
						intent.putExtra("bean", result);
						intent.putExtra("operateid", 2);	
						intent.putExtra("limit",detailbean.getExt_pernumber());			
						startActivity(intent);
					}
				}
			});
			manager.startManager();
		  }
	}
	/**
	 * Views are told apart by identity, and each of the seven registered views has its own branch,
	 * except the back button, which has its own listener.
	 */
	@Override
	public void onClick(View v) {
		if (v == text0) {
			// Toggling the content panel also swaps the arrow drawable, so the arrow always
			// matches the panel's visibility.
			if (content_view.getVisibility() == View.VISIBLE) {
				content_view.setVisibility(View.GONE);
				Drawable d = getResources().getDrawable(R.drawable.ic_detail_right);
				// setCompoundDrawables draws nothing for a drawable without bounds, so the
				// intrinsic size is set first.
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				text0.setCompoundDrawables(null, null, d, null);
			} else {
				Drawable d = getResources().getDrawable(R.drawable.ic_detail_more);
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				text0.setCompoundDrawables(null, null, d, null);
				content_view.setVisibility(View.VISIBLE);
			}
		}else if (v == text1) {
			// Nothing happens until the goods have loaded; an empty or null phone number only
			// shows a toast.
			if(goodsbean!=null){
				String tel=goodsbean.getOutlet_phone();
				if (TextUtils.isEmpty(tel)) {
					Toast.makeText(this, "无效的电话号码", Toast.LENGTH_SHORT).show();
					return;
				}
				
				Intent intent = new Intent();
				// The dial action opens the dialer with the number filled in, without placing the
				// call.
				intent.setAction("android.intent.action.DIAL");
				intent.setData(Uri.parse("tel:" + tel));
				startActivity(intent);
			}
		}else if (v == activity_operate) {
			getGoodsStockInfo();
		}else if(v==layout_praise){
			// The current flag picks between undo and do, so a praise tap alternates with each
			// successful request.
			if(ispraise){
				doOperate("-praise", layout_praise);
			}else{
				doOperate("praise", layout_praise);
			}
		}else if(v==layout_col){
			if(iscollect){
				doOperate("-rss", layout_col);
			}else{
				doOperate("rss", layout_col);
				
			}
		}else if(v==layout_share){
			// Only the share dialog opens here; the share count changes when a "doshare" broadcast
			// reaches shareReceiver.
			Tools.ShowShareDialog(GroupPurchaseDetailActivity.this, detailbean.getActivity_name(), goodsbean.getImgurl(), null, null);
		}
		
	}
}
