/*
 * Shows one product's detail screen. onCreate reads goods_id from the launching intent and, when
 * it is present, fetches the product through GoodsDetailManager; the parsed result fills the image
 * pager, the prices, the attribute text and the counters, and makes the main and bottom views
 * visible. After that load, and only for a logged-in user, getpcidlistbyuser sets ispraise and
 * iscollect. Those flags later decide whether a tap on the like or collect row sends the operation
 * or its undo. Buy, add-to-cart and description taps each start their own request, and every
 * request follows one pattern: build a URL carrying a digitalsign from Tools.getDigitalSign,
 * attach a listener, then call startManager.
 */
package com.cylalix.zhongshang.buy;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.bean.GoodsBean;
import com.cylalix.zhongshang.buy.bean.GoodsStockBean;
import com.cylalix.zhongshang.buy.bean.OperateIdBean;
import com.cylalix.zhongshang.buy.bean.ResultBean;
import com.cylalix.zhongshang.buy.manager.GoodsDetailManager;
import com.cylalix.zhongshang.buy.manager.GoodsStockManager;
import com.cylalix.zhongshang.buy.manager.OperateIdManager;
import com.cylalix.zhongshang.buy.manager.OperateManager;
import com.cylalix.zhongshang.user.LoginActivity;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.widget.WebImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsDetailActivity extends Activity implements View.OnClickListener {

	private ImageButton leftbtn;
	private TextView titlename;
	private ScrollView mainview;
	private LinearLayout bottomview;
	private TextView page_index;
	private TextView praise, collection, share, goods_name, goods_price,
			goods_oldprice, goodsdesc, text0, text1;
	private IntentFilter mIntentfilter;
	private String goods_id;
	private ViewPager pager;
	private List<String> imglist;
	/**
	 * Stays null until the detail request's "0000" branch fills it; doOperate's counter updates,
	 * the share row and the dial row all read it.
	 */
	private GoodsBean bean = null;
	private TextView totalpage, content;
	private LinearLayout layout_praise, layout_col, layout_share;
	private LinearLayout content_view;
	private LinearLayout buy_now, add_to_shoppingcart, goto_shoppingcart;
	private ImageView iv_praise, iv_col;
	/**
	 * Both start false. getpcidlistbyuser or a successful doOperate sets them true, and a
	 * successful undo sets them false; onClick reads them to choose between "praise" and
	 * "-praise", or "collect" and "-collect".
	 */
	private boolean ispraise, iscollect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_detail);
		mIntentfilter = new IntentFilter();
		mIntentfilter.addAction("doshare");
		mIntentfilter.addAction("login_success");
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// this activity.
		registerReceiver(shareReceiver, mIntentfilter);
		goods_id = getIntent().getStringExtra("goods_id");
		initView();
		// With an empty or missing goods_id no request is made, so mainview and bottomview are
		// never switched to VISIBLE by this code.
		if (!TextUtils.isEmpty(goods_id)) {
			getGoodsDetail();
		}
	}

	private void initView() {
		bottomview = (LinearLayout) findViewById(R.id.bottomview);
		mainview = (ScrollView) findViewById(R.id.mainview);
		leftbtn = (ImageButton) findViewById(R.id.leftbtn);
		titlename = (TextView) findViewById(R.id.titlename);
		iv_praise = (ImageView) findViewById(R.id.iv_praise);
		iv_col = (ImageView) findViewById(R.id.iv_col);
		leftbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titlename.setText("商品详情");
		page_index = (TextView) findViewById(R.id.page_index);
		praise = (TextView) findViewById(R.id.praise);
		collection = (TextView) findViewById(R.id.collection);
		share = (TextView) findViewById(R.id.share);
		layout_praise = (LinearLayout) findViewById(R.id.layout_praise);
		layout_col = (LinearLayout) findViewById(R.id.layout_col);
		layout_share = (LinearLayout) findViewById(R.id.layout_share);
		layout_praise.setOnClickListener(this);
		layout_col.setOnClickListener(this);
		layout_share.setOnClickListener(this);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int pos) {
				// pos is zero-based, so the first page shows "1"; with totalpage reading "/5",
				// swiping to the third image shows "3" and "/5".
				page_index.setText((pos + 1) + "");
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		totalpage = (TextView) findViewById(R.id.total_page);
		goods_name = (TextView) findViewById(R.id.goods_name);
		goods_price = (TextView) findViewById(R.id.goods_price);
		goods_oldprice = (TextView) findViewById(R.id.goods_oldprice);
		goodsdesc = (TextView) findViewById(R.id.goodsdesc);
		goodsdesc.setOnClickListener(this);
		text0 = (TextView) findViewById(R.id.text0);
		text0.setOnClickListener(this);
		text1 = (TextView) findViewById(R.id.text1);
		content_view = (LinearLayout) findViewById(R.id.content_view);
		content = (TextView) findViewById(R.id.content);
		buy_now = (LinearLayout) findViewById(R.id.buy_now);
		add_to_shoppingcart = (LinearLayout) findViewById(R.id.add_to_shoppingcart);
		goto_shoppingcart = (LinearLayout) findViewById(R.id.goto_shoppingcart);
		text1.setOnClickListener(this);
		buy_now.setOnClickListener(this);
		add_to_shoppingcart.setOnClickListener(this);
		goto_shoppingcart.setOnClickListener(this);
	}

	/**
	 * Loads the product by goods_id, showing a progress dialog from OnStart and dismissing it on
	 * every outcome. Errors are only dismissed; nothing is shown to the user.
	 */
	private void getGoodsDetail() {
		String digitalsign = Tools
				.getDigitalSign(new String[] { "servicename=goodsinfo" });
		GoodsDetailManager manager = new GoodsDetailManager(GoodsDetailActivity.this,
				"http://203.0.113.10:21001/ecomapi/clientapi/goodsinfo.do?digitalsign=" + digitalsign
				+ "&goods_id=" + goods_id);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String, Object>>() {

			@Override
			public void OnStart() {
				UiTools.showDialog(GoodsDetailActivity.this);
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
				if (t != null) {
					String result_code = t.get("result_code").toString();
					// Any other result_code shows result_msg as a toast and leaves the views
					// untouched.
					if ("0000".equals(result_code)) {
						bean = (GoodsBean) t.get("bean");
						if (bean != null) {
							mainview.setVisibility(View.VISIBLE);
							bottomview.setVisibility(View.VISIBLE);
							imglist = bean.getImgs();
							steupAdvView(imglist);
							page_index.setText("1");
							totalpage.setText("/" + imglist.size());
							goods_name.setText(bean.getGoods_name());
							goods_price.setText("￥" + bean.getGoods_price());
							goods_oldprice.setText("￥"
									+ bean.getGoods_oldprice());
							// setFlags replaces the paint's flags with just these two, so the old
							// price is drawn struck through and antialiased.
							goods_oldprice.getPaint().setFlags(
									Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
							content.setText(bean.getAttr());
							// A zero count shows the label word in place of the number, so the row
							// never reads "0".
							praise.setText(bean.getPraise_num() == 0 ? "赞"
									: bean.getPraise_num() + "");
							share.setText(bean.getShare_num() == 0 ? "分享"
									: bean.getShare_num() + "");
							collection
									.setText(bean.getCol_num() == 0 ? "收藏" : bean
											.getCol_num() + "");
							// The liked and collected state is only fetched for a logged-in user,
							// with infotype "1"; a later login_success broadcast repeats the call.
							if (Tools.isLogin()) {
								getpcidlistbyuser("1");
							}
						}
					} else {
						Toast.makeText(GoodsDetailActivity.this,
								t.get("result_msg").toString(),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		manager.startManager();
	}

	/**
	 * Requires a login, or else toasts and opens LoginActivity without any request. On a parsed
	 * stock bean it opens GoodsBuyActivity with the bean and the unchanged operateid; a null bean
	 * opens nothing.
	 */
	private void getGoodsStockInfo(final int operateid) {
		if(!Tools.isLogin()){
			Toast.makeText(GoodsDetailActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(GoodsDetailActivity.this,
					LoginActivity.class);
			startActivity(intent);
			return;
		}
		String digitalsign = Tools
				.getDigitalSign(new String[] { "servicename=getgoodsstockinfo" });
		GoodsStockManager manager = new GoodsStockManager(GoodsDetailActivity.this,
				"http://203.0.113.10:21001/ecomapi/clientapi/getgoodsstockinfo.do?digitalsign=" +

				digitalsign + "&goods_id=" + goods_id);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<GoodsStockBean>() {

			@Override
			public void OnStart() {
				UiTools.showDialog(GoodsDetailActivity.this);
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
			public void OnPaserComplete(GoodsStockBean t) {
				UiTools.dismissDialog();
				if (t != null) {
					Intent intent = new Intent(GoodsDetailActivity.this,
							GoodsBuyActivity.class);
					intent.putExtra("bean", t);
					intent.putExtra("operateid", operateid);
					startActivity(intent);
				}
			}
		});
		manager.startManager();
	}

	/**
	 * Sends one like, collect or share operation, or an undo, for the current user and goods_id.
	 * The given view is disabled while the request runs to block repeated taps, and it is
	 * re-enabled on error or on completion. On success the local counters are adjusted by one
	 * rather than fetched again.
	 */
	private void doOperate(final String operatetype, final View v) {
		if(!Tools.isLogin()){
			Toast.makeText(GoodsDetailActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(GoodsDetailActivity.this,
					LoginActivity.class);
			startActivity(intent);
			return;
		}
		String digitalsign = Tools.getDigitalSign(new String[] {
				"servicename=operategoods", "user_id=" + Tools.getUserid() });
		OperateManager manager = new OperateManager(GoodsDetailActivity.this,
				"http://203.0.113.10:21001/ecomapi/clientapi/operategoods.do?digitalsign=" +

				digitalsign + "&goods_id=" + goods_id + "&user_id="
				+ Tools.getUserid() + "&operatetype=" + operatetype);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<ResultBean>() {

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
			public void OnPaserComplete(ResultBean t) {
				if(v!=null){
					v.setEnabled(true);
				}
				if (t != null) {
					if ("0000".equals(t.getResult_code())) {
						if ("praise".equals(operatetype)) {
							// For example, a praise_num of 4 becomes 5, and the row text and
							// ispraise are updated to match.
							bean.setPraise_num(bean.getPraise_num() + 1);
							praise.setText(bean.getPraise_num() + "");
							iv_praise
									.setImageResource(R.drawable.ic_like_normal);
							ispraise = true;
						} else if ("collect".equals(operatetype)) {
							bean.setCol_num(bean.getCol_num() + 1);
							collection.setText(bean.getCol_num() + "");
							iv_col.setImageResource(R.drawable.ic_mark_selected);
							iscollect = true;
						} else if ("shared".equals(operatetype)) {
							bean.setShare_num(bean.getShare_num() + 1);
							share.setText(bean.getShare_num() + "");
						} else if ("-praise".equals(operatetype)) {
							// Undo branches subtract one, so a col_num of 3 drops to 2 after
							// "-collect" succeeds.
							bean.setPraise_num(bean.getPraise_num() - 1);
							praise.setText(bean.getPraise_num() + "");
							iv_praise
									.setImageResource(R.drawable.ic_like_selected);
							ispraise = false;
						} else if ("-collect".equals(operatetype)) {
							bean.setCol_num(bean.getCol_num() - 1);
							collection.setText(bean.getCol_num() + "");
							iv_col.setImageResource(R.drawable.ic_mark_normal);
							iscollect = false;
						}

					} else {
						Toast.makeText(GoodsDetailActivity.this,
								t.getResult_msg(), Toast.LENGTH_SHORT).show();
					}
				}

			}
		});
		manager.startManager();
	}
	
	/**
	 * Fetches the long description and, only on "0000", opens GoodsDescActivity with goods_desc;
	 * any other code closes the dialog silently. It reuses OperateManager, so the result arrives
	 * as a ResultBean.
	 */
	private void getGoodsdescinfo() {
		String digitalsign = Tools.getDigitalSign(new String[] {
				"servicename=goodsdescinfo" });
		OperateManager manager = new OperateManager(GoodsDetailActivity.this,
				"http://203.0.113.10:21001/ecomapi/clientapi/goodsdescinfo.do?digitalsign=" +

				digitalsign + "&goods_id=" + goods_id);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<ResultBean>() {

			@Override
			public void OnStart() {
				UiTools.showDialog(GoodsDetailActivity.this);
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
			public void OnPaserComplete(ResultBean t) {
				UiTools.dismissDialog();
				if (t != null) {
					if ("0000".equals(t.getResult_code())) {
						Intent intent = new Intent(GoodsDetailActivity.this,GoodsDescActivity.class);
						intent.putExtra("desc", t.getGoods_desc());
						startActivity(intent);
					}
				}
			}
		});
		manager.startManager();
	}

	/**
	 * Runs with no dialog and ignores errors. It only ever sets the flags to true, so a flag
	 * already true stays true whatever the lists hold.
	 */
	private void getpcidlistbyuser(final String infotype) {
		String digitalsign = Tools.getDigitalSign(new String[] {
				"servicename=pcidlistbyuser", "user_id=" + Tools.getUserid() });
		OperateIdManager manager = new OperateIdManager(GoodsDetailActivity.this,
				"http://203.0.113.10:21001/ecomapi/clientapi/pcidlistbyuser.do?digitalsign=" +

				digitalsign + "&user_id=" + Tools.getUserid() + "&infotype="
				+ infotype);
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
			public void OnPaserComplete(OperateIdBean t) {
				if (t != null) {
					List<String> pidlist = t.getPidlist();
					List<String> cidlist = t.getCidlist();
					// The product counts as liked when goods_id appears anywhere in pidlist, and
					// as collected when it appears in cidlist.
					if (pidlist != null) {
						for (int i = 0; i < pidlist.size(); i++) {
							if (goods_id.equals(pidlist.get(i))) {
								ispraise = true;
								break;
							}
						}
					}
					if (cidlist != null) {
						for (int i = 0; i < cidlist.size(); i++) {
							if (goods_id.equals(cidlist.get(i))) {
								iscollect = true;
							}
						}
					}
					// Icons change only when a flag is true; otherwise the layout's icons remain.
					if (ispraise) {
						iv_praise.setImageResource(R.drawable.ic_like_normal);
					}
					if (iscollect) {
						iv_col.setImageResource(R.drawable.ic_mark_selected);
					}
				}
			}
		});
		manager.startManager();
	}

	/**
	 * Builds one full-size WebImageView per URL, showing default_detail_big until the image loads,
	 * and hands the list to a new adapter. An empty list gives a pager with zero pages.
	 */
	private void steupAdvView(List<String> t) {
		List<WebImageView> viewlist = new ArrayList<WebImageView>();
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		for (int i = 0; i < t.size(); i++) {
			WebImageView view = new WebImageView(this);
			view.setLayoutParams(params);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setURLAsync(t.get(i), R.drawable.default_detail_big, true);
			view.setClickable(true);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
			viewlist.add(view);
		}
		// The adapter keeps this list as given and ignores the context argument.
		MyPagerAdapter adapter = new MyPagerAdapter(this, viewlist);
		pager.setAdapter(adapter);
	}

	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(shareReceiver);
	}

	/**
	 * Serves the prebuilt views. instantiateItem adds the view for a position to the pager and
	 * returns that view as its key, so isViewFromObject can compare by identity, and destroyItem
	 * removes it again.
	 */
	class MyPagerAdapter extends PagerAdapter {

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
		 * Returning null means the pager saves no adapter state across recreation.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		public List<WebImageView> views;

		public MyPagerAdapter(Context context, List<WebImageView> viewlist) {
			views = viewlist;
		}

	}

	/**
	 * A "doshare" broadcast counts a share only for a logged-in user and passes no view, so no
	 * button is disabled. "login_success" refreshes the liked and collected flags.
	 */
	BroadcastReceiver shareReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("doshare".equals(intent.getAction())) {
				if (Tools.isLogin()) {
					doOperate("shared",null);
				}
			} else if ("login_success".equals(intent.getAction())) {
				getpcidlistbyuser("1");
			}
		}
	};

	/**
	 * Dispatches by comparing the clicked view with each stored field.
	 */
	@Override
	public void onClick(View v) {
		if (v == text0) {
			if (content_view.getVisibility() == View.VISIBLE) {
				// setCompoundDrawables draws a drawable at its current bounds, so the bounds are
				// set to the intrinsic size first; the arrow swaps as the content section
				// collapses or expands.
				Drawable d = getResources().getDrawable(
						R.drawable.ic_detail_right);
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				text0.setCompoundDrawables(null, null, d, null);
				content_view.setVisibility(View.GONE);
			} else {
				Drawable d = getResources()
						.getDrawable(R.drawable.ic_detail_more);
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				text0.setCompoundDrawables(null, null, d, null);
				content_view.setVisibility(View.VISIBLE);
			}
		} else if (v == goto_shoppingcart) {
			// Same login gate as doOperate: toast, open LoginActivity, and stop.
			if (!Tools.isLogin()) {
				Toast.makeText(GoodsDetailActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(GoodsDetailActivity.this,
						LoginActivity.class);
				startActivity(intent);
				return;
			}
			// Broadcasts "to_shoppingcart" and closes this screen.
			Intent intent = new Intent("to_shoppingcart");
			sendBroadcast(intent);
			finish();
		} else if(v==buy_now){
			// operateid is 0 for buy now and 1 for add to cart; GoodsBuyActivity receives it as
			// the "operateid" extra.
			getGoodsStockInfo(0);
		} else if(v==add_to_shoppingcart){
			getGoodsStockInfo(1);
		} else if(v==layout_praise){
			if(ispraise){
				doOperate("-praise",layout_praise);
			} else {
				doOperate("praise",layout_praise);
			}
		} else if(v==layout_col){
			if(iscollect){
				doOperate("-collect",layout_col);
			} else {
				doOperate("collect",layout_col);
			}
		} else if(v==layout_share){
			// Passes the loaded product's name and image URL to the share dialog; the shared count
			// itself is updated only when a "doshare" broadcast arrives.
			Tools.ShowShareDialog(GoodsDetailActivity.this,bean.getGoods_name(),bean.getImgurl(),null,null);
		} else if(v==text1){
			if(bean!=null){
				String tel = bean.getOutlet_phone();
				// An empty outlet phone shows a toast; otherwise ACTION_DIAL opens the dialer with
				// the number filled in, without placing the call.
				if(TextUtils.isEmpty(tel)){
					Toast.makeText(GoodsDetailActivity.this, "无效的电话号码", Toast.LENGTH_SHORT).show();
				}else {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:"+tel));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			}
		}else if(v==goodsdesc){
			// The description is fetched on each tap, not cached.
			getGoodsdescinfo();
		}
	}
}
