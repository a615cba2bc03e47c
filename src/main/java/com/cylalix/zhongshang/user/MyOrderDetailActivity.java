/*
 * Shows one order's detail page, filling its views from an order object that comes first from the
 * local cache and then from an "ord.details" request keyed by the order code in the launching
 * intent. showOrder is the only place the order field is assigned and where views are styled by
 * sale type, status, refund flag and refund status. The click handlers, the outlet request and the
 * per-second countdown handler all read that same field and do nothing while it is null. A Timer
 * started in onResume and stopped in onPause drives the countdown through the handler. A broadcast
 * receiver registered in onCreate and unregistered in onDestroy reacts to refresh and
 * online-payment actions.
 */
package com.cylalix.zhongshang.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.cylalix.zhongshang.utils.RequestHelper;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.GoodsDetailActivity;
import com.cylalix.zhongshang.home.BrowserActivity;
import com.cylalix.zhongshang.user.b.OrderBean;
import com.cylalix.zhongshang.user.b.OrderItem;
import com.cylalix.zhongshang.user.d.OrderCouponRequest;
import com.cylalix.zhongshang.user.d.OrderDetailRequest;
import com.cylalix.zhongshang.user.d.OutletsRequest;
import com.cylalix.zhongshang.utils.CacheManager;
import com.cylalix.zhongshang.utils.ConfirmDialog;
import com.cylalix.zhongshang.utils.MoneyUtils;
import com.cylalix.zhongshang.utils.UserSession;
import com.cylalix.zhongshang.widget.CountTextView;
import com.cylalix.zhongshang.widget.RippleView;
import com.cylalix.zhongshang.widget.RippleView.OnRippleCompleteListener;
import com.cylalix.zhongshang.widget.WebImageView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

/**
 * Also the click listener for the notice row, the browser row and the first action button; onClick
 * tells them apart by comparing view identity.
 */
public class MyOrderDetailActivity extends BaseActivity implements OnClickListener {

	private WebImageView thumbImage;
	private TextView titleText;
	private TextView typeText;
	private TextView quantityText;
	private LinearLayout itemLayout;
	private WebImageView goodsImage;
	private LinearLayout noticeLayout;
	private LinearLayout browserLayout;
	private TextView storeText;
	private TextView orderIdText;
	private TextView nameText;
	private TextView codeText;
	private TextView noticeText;
	private ImageView arrowIcon;
	private TextView totalText;
	private TextView dateText;
	private TextView statusText;
	CountTextView countdownView;
	private ImageView statusIcon;

	TextView countdownText;
	Button actionButton;
	Button secondButton;
	private LinearLayout bottomLayout;
	LinearLayout actionLayout;
	private RippleView rippleView;

	/**
	 * Last object passed to showOrder: null until the cache or network supplies one, and set back
	 * to null if showOrder receives null, so every reader checks it first.
	 */
	OrderBean order;

	/**
	 * Both are created anew in each onResume and set to null when cancelled, either by stopTimers
	 * in onPause or by the handler once the countdown has run out.
	 */
	private Timer timer;
	private TimerTask timerTask;
	private IntentFilter receiverFilter;

	/**
	 * Taken from the "ocod" intent extra; it forms the cache key and the "ocod" field of the
	 * detail request, so a missing extra yields the key "ordertailnull".
	 */
	String orderCode;

	/**
	 * The refresh action only sets needUpdate, while the online-payment action reloads the detail
	 * at once; intents without an action are ignored.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action == null) {
				return;
			}
			if (action.equals("com.cylalix.zhongshang.action_order_refresh")) {
				needUpdate = true;
			} else if(action.equals("com.cylalix.zhongshang.onlinepay")){
				loadOrderDetail();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		orderCode = getIntent().getStringExtra("ocod");
		// Registered here and unregistered only in onDestroy, so broadcasts still arrive while the
		// page is paused or stopped.
		receiverFilter = new IntentFilter();
		receiverFilter.addAction("com.cylalix.zhongshang.action_order_refresh");
		receiverFilter.addAction("com.cylalix.zhongshang.onlinepay");
		registerReceiver(refreshReceiver, receiverFilter);
		setTintColor(0xffc62828);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom);
		secondButton = (Button) findViewById(R.id.action_2);
		countdownText = (TextView) findViewById(R.id.countdown_text);
		noticeText = (TextView) findViewById(R.id.notice_text);
		titleText = (TextView) findViewById(R.id.title_text);
		typeText = (TextView) findViewById(R.id.type_text);
		quantityText = (TextView) findViewById(R.id.quantity_text);
		thumbImage = (WebImageView) findViewById(R.id.thumb_image);
		itemLayout = (LinearLayout) findViewById(R.id.item_info);
		// Opens the goods detail page for the order's item; a tap before an order with an item has
		// loaded does nothing.
		itemLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (order == null) {
					return;
				}
				OrderItem item = order.j();
				if (item != null) {
					Intent intent = new Intent(MyOrderDetailActivity.this, GoodsDetailActivity.class);
					intent.putExtra(IMobile.PTYN_CODE, item.b());
					intent.putExtra(IMobile.STORE_CODE, item.f());
					intent.putExtra(IMobile.STORE_CODE, item.x());
					intent.putExtra(IMobile.STORE_NAME, order.k());
					intent.putExtra(IMobile.PTYN_TITLE, item.a());
					intent.putExtra(IMobile.PROV_CITY, item.s());
					intent.putExtra(IMobile.SALE_PRICE, item.u());
					intent.putExtra(IMobile.ORDER_FRON_ID, IMobile.STORE_DETAIL);
					startAct_RightToLeft(intent);
				}
			}
		});
		nameText = (TextView) findViewById(R.id.name_text);
		arrowIcon = (ImageView) findViewById(R.id.arrow_icon);
		actionButton = (Button) findViewById(R.id.action_1);
		countdownView = (CountTextView) findViewById(R.id.countdown_view);
		actionLayout = (LinearLayout) findViewById(R.id.action_layout);
		statusText = (TextView) findViewById(R.id.stauts_text);
		rippleView = (RippleView) findViewById(R.id.ripple_view);
		// Runs after the ripple animation completes and opens the store page with order.l() as its
		// id extra.
		rippleView.setRippleListener(new OnRippleCompleteListener() {

			@Override
			public void onComplete(View rippleView) {
				if (order == null) {
					return;
				}
				Intent intent = new Intent(MyOrderDetailActivity.this, StoreDetailActivity.class);
				intent.putExtra(StoreDetailActivity.INTENT_ID, order.l());
				startAct_RightToLeft(intent);
			}
		});
		statusIcon = (ImageView) findViewById(R.id.stauts_icon);
		goodsImage = (WebImageView) findViewById(R.id.good_image);
		noticeLayout = (LinearLayout) findViewById(R.id.notice_lay);
		browserLayout = (LinearLayout) findViewById(R.id.browser_lay);
		noticeLayout.setOnClickListener(this);
		browserLayout.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		storeText = (TextView) findViewById(R.id.store_text);
		orderIdText = (TextView) findViewById(R.id.order_id_text);
		codeText = (TextView) findViewById(R.id.code_text);
		totalText = (TextView) findViewById(R.id.total_text);
		dateText = (TextView) findViewById(R.id.date_text);
		// A cached order, if present, is shown at once so the page is filled while the network
		// request runs; the fresh result later replaces it through showOrder.
		Object object = CacheManager.getInstance(this).get("ordertail" + orderCode);
		if (object != null) {
			showOrder(object);
		}
		// Without a logged-in session only cached data is shown and no request is sent.
		if (UserSession.isLoggedIn()) {
			loadOrderDetail();
		}
	}

	/**
	 * On success the parsed object goes straight to showOrder and needUpdate is cleared. Before
	 * parsing, "401" ends in the login flow and "-111" triggers nothing; a failure shows a retry
	 * toast.
	 */
	final void loadOrderDetail() {
		OrderDetailRequest detailRequest = new OrderDetailRequest(this, "http://203.0.113.10/ecom_interface/router");
		detailRequest.a(new IHttpListener() {

			@Override
			public void a(Object object) {
				needUpdate = false;
				showOrder(object);
			}

			@Override
			public void beforeResultParse(String info) {
				if ("-111".equals(info)) {
				} else if ("401".equals(info)) {
					endLoginActivityForResult();
				}
			}

			@Override
			public void a(String message) {
				showToast(MyOrderDetailActivity.this, "数据请求失败，请重试！");
			}
		});
		HttpEntity entity = buildOrderDetailEntity();
		detailRequest.a(entity);
	}

	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" and reformats as "yyyy.MM.dd"; a null or non-matching input is
	 * caught and yields "", so two bad dates make the range read just "-". Formatters are built
	 * per call because SimpleDateFormat is not thread-safe.
	 */
	private static String formatDate(String time) {
		String mTime = "";
		try {
			SimpleDateFormat dataFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy" + '.' + "MM" + '.' + "dd");
			Date d = dataFormat1.parse(time);
			mTime = dateFormat2.format(d);
		} catch (Exception e) {
		}
		return mTime;
	};

	/**
	 * Casts to OrderBean, so any other object type throws ClassCastException. order is assigned
	 * before the null check, so a null result clears it and leaves the views as they were. Texts
	 * are set first, then the status branches set visibility and colours, and the final sale-type
	 * check overrides them.
	 */
	private void showOrder(Object object) {
		order = (OrderBean) object;
		if (order == null) {
			return;
		}
		OrderItem item = order.j();
		if (item != null) {
			titleText.setText(item.a());
			quantityText.setText("x" + order.a());
			dateText.setText(formatDate(item.c()) + "-" +formatDate(item.d()));
		}
		totalText.setText("￥" + MoneyUtils.a(Double.valueOf(order.f()), Double.valueOf(100.0), Integer.valueOf(2)));
		nameText.setText(order.k());
		orderIdText.setText(order.b());
		codeText.setText(order.b());
		goodsImage.loadUrl(order.c());
		storeText.setText("提货门店:" + order.n());
		order.e();
		String status = order.i();
		String refundFlag = order.g();
		String refundStatus = order.h();

		String saleType = order.r();
		// Sale types "4" and "5" get a fixed placeholder thumbnail; in status "0" the notice row
		// reads applicable stores, and type "5" hides that row, otherwise it reads return notes.
		if ("4".equals(saleType) || "5".equals(saleType)) {
			thumbImage.setImageResource(R.drawable.coupon_placeholder);
			typeText.setText("类型:" + order.q());
			if ("0".equals(status)) {
				noticeText.setText("适用门店");
				if("5".equals(saleType)){
					noticeLayout.setVisibility(View.GONE);
				}else{
					noticeLayout.setVisibility(View.VISIBLE);
				}
			} else {
				noticeText.setText("退货说明");
			}
		} else {
			if (item != null) {
				// Other sale types load the thumbnail from order.m() with item.b() appended, and
				// label the notice row return notes when refundFlag is "1", else pickup notes.
				thumbImage.loadUrl(order.m() + item.b());
			}
			if (item != null) {
				typeText.setText(item.e());
			}
			if ("1".equals(refundFlag)) {
				noticeText.setText("退货说明");
			} else {
				noticeText.setText("提货说明");
			}
		}

		// Status "3" greys the total, date and code and hides the pickup details; status "0" hides
		// them but keeps red text; status "2" and all other statuses go on to check the refund
		// fields.
		if ("3".equals(status)) {
			goodsImage.setVisibility(View.GONE);
			storeText.setVisibility(View.GONE);
			orderIdText.setVisibility(View.GONE);
			statusText.setVisibility(View.GONE);
			arrowIcon.setVisibility(View.GONE);
			statusIcon.setImageResource(R.drawable.order_status_icon_none);
			statusText.setText("");
			totalText.setTextColor(0xffcccccc);
			dateText.setTextColor(0xffcccccc);
			codeText.setTextColor(0xffcccccc);
		} else if ("0".equals(status)) {
			totalText.setTextColor(0xffcc0000);
			dateText.setTextColor(0xffcc0000);
			codeText.setTextColor(0xffcc0000);
			goodsImage.setVisibility(View.GONE);
			storeText.setVisibility(View.GONE);
			orderIdText.setVisibility(View.GONE);
			statusText.setVisibility(View.GONE);
			arrowIcon.setVisibility(View.GONE);
		} else if ("2".equals(status)) {
			totalText.setTextColor(0xffcc0000);
			dateText.setTextColor(0xffcc0000);
			codeText.setTextColor(0xffcc0000);
			// With refundFlag "0" a status "2" order shows the pickup-completed state. Any other
			// flag shows the pickup details, then refundStatus picks the icon; "1", "3" and "4"
			// hide the details again, and unlisted values leave the icon as it was.
			if ("0".equals(refundFlag)) {
				statusIcon.setImageResource(R.drawable.icon_withdraw_completed);
				statusText.setText("提货已完成");
				goodsImage.setVisibility(View.GONE);
				storeText.setVisibility(View.GONE);
				orderIdText.setVisibility(View.GONE);
				statusText.setVisibility(View.GONE);
				arrowIcon.setVisibility(View.GONE);
				totalText.setTextColor(0xffcccccc);
				dateText.setTextColor(0xffcccccc);
			} else {
				goodsImage.setVisibility(View.VISIBLE);
				storeText.setVisibility(View.VISIBLE);
				orderIdText.setVisibility(View.VISIBLE);
				statusText.setVisibility(View.VISIBLE);
				arrowIcon.setVisibility(View.VISIBLE);
				storeText.setTextColor(0xff999999);
				orderIdText.setTextColor(0xff999999);
				statusText.setTextColor(0xffff0000);
				if ("0".equals(refundStatus)) {
					statusIcon.setImageResource(R.drawable.icon_waitting_view);
					statusText.setText("退款时将此页面展示给收银员");
				} else if ("1".equals(refundStatus)) {
					goodsImage.setVisibility(View.GONE);
					storeText.setVisibility(View.GONE);
					orderIdText.setVisibility(View.GONE);
					statusText.setVisibility(View.GONE);
					arrowIcon.setVisibility(View.GONE);
					statusIcon.setImageResource(R.drawable.icon_waitting_back);
					statusText.setText("我们将在48小时内完成退款，请您耐心等待");
				} else if ("3".equals(refundStatus)) {
					goodsImage.setVisibility(View.GONE);
					storeText.setVisibility(View.GONE);
					orderIdText.setVisibility(View.GONE);
					statusText.setVisibility(View.GONE);
					arrowIcon.setVisibility(View.GONE);
					statusIcon.setImageResource(R.drawable.icon_withdraw_acceptd);
					statusText.setText("退款已完成");

				} else if ("4".equals(refundStatus)) {
					goodsImage.setVisibility(View.GONE);
					storeText.setVisibility(View.GONE);
					orderIdText.setVisibility(View.GONE);
					statusText.setVisibility(View.GONE);
					arrowIcon.setVisibility(View.GONE);
					statusIcon.setImageResource(R.drawable.order_status_icon_fail);
					statusText.setText("退款失败");
					totalText.setTextColor(0xffcccccc);
					dateText.setTextColor(0xffcccccc);
					codeText.setTextColor(0xffcccccc);
				}
			}
		} else {
			// Any status other than "0", "2" or "3" first shows the pickup details with the
			// cashier-display text; only when refundFlag is "1" does refundStatus replace that
			// state, the same way as in status "2".
			totalText.setTextColor(0xffcc0000);
			dateText.setTextColor(0xffcc0000);
			codeText.setTextColor(0xffcc0000);
			storeText.setTextColor(0xff000000);
			orderIdText.setTextColor(0xff999999);
			statusText.setTextColor(0xff999999);
			goodsImage.setVisibility(View.VISIBLE);
			storeText.setVisibility(View.VISIBLE);
			orderIdText.setVisibility(View.VISIBLE);
			statusText.setVisibility(View.VISIBLE);
			arrowIcon.setVisibility(View.VISIBLE);
			statusText.setText("提货时将此页面展示给收银员");
			if ("1".equals(refundFlag)) {
				if ("0".equals(refundStatus)) {
					statusIcon.setImageResource(R.drawable.icon_waitting_view);
					statusText.setText("退款时将此页面展示给收银员");
				} else if ("1".equals(refundStatus)) {
					goodsImage.setVisibility(View.GONE);
					storeText.setVisibility(View.GONE);
					orderIdText.setVisibility(View.GONE);
					statusText.setVisibility(View.GONE);
					arrowIcon.setVisibility(View.GONE);
					statusIcon.setImageResource(R.drawable.icon_waitting_back);
					statusText.setText("我们将在48小时内完成退款，请您耐心等待");
				} else if ("3".equals(refundStatus)) {
					goodsImage.setVisibility(View.GONE);
					storeText.setVisibility(View.GONE);
					orderIdText.setVisibility(View.GONE);
					statusText.setVisibility(View.GONE);
					arrowIcon.setVisibility(View.GONE);
					statusIcon.setImageResource(R.drawable.icon_withdraw_acceptd);
					statusText.setText("退款已完成");
				} else if ("4".equals(refundStatus)) {
					goodsImage.setVisibility(View.GONE);
					storeText.setVisibility(View.GONE);
					orderIdText.setVisibility(View.GONE);
					statusText.setVisibility(View.GONE);
					arrowIcon.setVisibility(View.GONE);
					statusIcon.setImageResource(R.drawable.order_status_icon_fail);
					statusText.setText("退款失败");
					totalText.setTextColor(0xffcccccc);
					dateText.setTextColor(0xffcccccc);
					codeText.setTextColor(0xffcccccc);
				}
			}
		}
		// Runs after every status branch, so for sale types "4" and "5" the pickup details and
		// bottom bar stay hidden whatever was set above.
		if ("4".equals(saleType) || "5".equals(saleType)) {
			goodsImage.setVisibility(View.GONE);
			storeText.setVisibility(View.GONE);
			orderIdText.setVisibility(View.GONE);
			statusText.setVisibility(View.GONE);
			arrowIcon.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
		}
		RequestHelper.setBrightness(255, this);
	}

	/**
	 * Needs a loaded order because it reads order.b(). UrlEncodedFormEntity fails only on an
	 * unsupported charset, and Java platforms always support UTF-8, so the null return is not
	 * expected in practice.
	 */
	final HttpEntity buildOrderCouponEntity() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(RequestHelper.field("sessionId", UserSession.getInstance(this).getSessionId()));
		params.add(RequestHelper.field("ocod", order.b()));
		params = RequestHelper.addCommand(params, "order.getOrderCoupon", this);
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(params, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return entity;
	}

	private void loadOrderCoupon() {
		OrderCouponRequest couponRequest = new OrderCouponRequest(this, "http://203.0.113.10/ecom_interface/router");
		// A "401" before parsing leads to the login flow and a failure shows the retry toast; the
		// success callback takes no action.
		couponRequest.a(new IHttpListener() {

			@Override
			public void a(Object object) {
			}

			@Override
			public void beforeResultParse(String info) {
				if ("401".equals(info)) {
					endLoginActivityForResult();
				}
			}

			@Override
			public void a(String message) {
				showToast(MyOrderDetailActivity.this, "数据请求失败，请重试！");
			}
		});
		couponRequest.a(buildOrderCouponEntity());
	}

	/**
	 * Cancels and nulls both, so a repeated call, or one after the handler's own cleanup, does
	 * nothing further.
	 */
	final void stopTimers() {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the per-second ticks while the page is not in the foreground; onResume starts new
		// ones.
		stopTimers();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Ticks start immediately and repeat every 1000 ms on the Timer's own thread; run only
		// posts message 0 so view updates happen in the handler.
		timer = new Timer();
		timerTask = new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		};
		timer.schedule(timerTask, 0, 1000);
	};

	@Override
	public void onClick(View v) {

		// For sale types other than "4" and "5" the dialog shows return or pickup notes from the
		// order item depending on refundFlag; for those two types, status "0" queries outlets for
		// order.t() and any other status shows return notes.
		if (v == noticeLayout) {
			if (order == null || order.j() == null) {
				return;
			}
			String saleType = order.r();
			String refundFlag = order.g();
			String status = order.i();
			if (!"4".equals(saleType) && !"5".equals(saleType)) {
				if ("1".equals(refundFlag)) {
					showNoticeDialog("退货说明", order.j().h());
				} else {
					showNoticeDialog("提货说明", order.j().g());
				}
			} else {
				if ("0".equals(status)) {
					String id = order.t();
					OutletsRequest outletsRequest = new OutletsRequest(this, "http://203.0.113.10/ecom_interface/router");
					outletsRequest.a(new IHttpListener() {

						@Override
						public void a(Object object) {
							// The outlets list opens only when the result and its a() list are
							// non-null and hold at least one entry; otherwise the tap has no
							// visible effect.
							QueryOutletsBean outletsBean = (QueryOutletsBean) object;
							if (outletsBean != null && outletsBean.a() != null && outletsBean.a().size() > 0) {
								Intent intent = new Intent(MyOrderDetailActivity.this, OutletsListActivity.class);
								intent.putExtra(IMobile.OUTLETS_BEAN, outletsBean);
								startAct_RightToLeft(intent);
							}
						}

						@Override
						public void beforeResultParse(String info) {
							if ("-111".equals(info)) {
							} else if ("401".equals(info)) {
								endLoginActivityForResult();
							}
						}

						@Override
						public void a(String message) {
							showToast(MyOrderDetailActivity.this, "数据请求失败，请重试！");
						}
					});
					// Passes result_type "1" and order.t() as coupon_id.
					outletsRequest.a(buildOutletsEntity("1", id));
				} else {
					showNoticeDialog("退货说明", order.j().h());
				}
			}
		} else if (v == browserLayout) {
			if (order == null) {
				return;
			}
			// Opens the in-app browser with order.o() as its "url" extra, using plain
			// startActivity rather than the animated helpers.
			Intent intent = new Intent(MyOrderDetailActivity.this, BrowserActivity.class);
			intent.putExtra("url", order.o());
			startActivity(intent);
		} else if (v == actionButton) {
			if (order == null) {
				return;
			}
			// Status "0" opens online payment. Because && binds tighter than ||, the refund page
			// opens when status is "2" or "1" and both payFlag and refundFlag are "0"; any other
			// combination ignores the tap. OrderBean must be Serializable for putSerializable.
			String status = order.i();
			String refundFlag = order.g();
			String payFlag = order.p();
			if ("0".equals(status)) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("orderbean", order);
				startAct_LeftToRight(MyOrderPayOnlineActivity.class, bundle);
			} else if ("2".equals(status) && "0".equals(refundFlag) && "0".equals(payFlag) || "1".equals(status)
					&& "0".equals(payFlag) && "0".equals(refundFlag)) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("orderbean", order);
				startAct_LeftToRight(MyOrderRefundApplyActivity.class, bundle);
			}
		}
	}

	/**
	 * Built on the main thread when the activity is constructed, so its messages run there even
	 * though the Timer posts from a background thread. Each tick recomputes from the current clock
	 * rather than decrementing a counter, so a late tick causes no drift.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			if (order == null) {
				return;
			}
			long nowMiles = System.currentTimeMillis();
			long endMiles = 0;
			String saleType = order.r();
			String status = order.i();
			// Status "0" orders with a sale type other than "5" show the action row and a
			// countdown to the time taken from order.e(). Once that time is at or before now, the
			// notice reads expired, the action row hides and the timers stop until the next
			// onResume.
			if ("0".equals(status) && !"5".equals(saleType)) {
				actionLayout.setVisibility(View.VISIBLE);
				countdownView.setVisibility(View.GONE);
				countdownText.setVisibility(View.VISIBLE);
				String endTime = order.e();
				endMiles = MoneyUtils.a(endTime, 0);
				if (endMiles <= nowMiles) {
					noticeText.setText("已过期");
					actionLayout.setVisibility(View.GONE);
					if (timerTask != null) {
						timerTask.cancel();
						timerTask = null;
					}
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
					return;
				}
				// Splits the remaining milliseconds by successive division and remainder; for
				// example 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second, with any part
				// below a second dropped.
				long distance = endMiles - nowMiles;
				int day = (int) (distance / (24 * 3600 * 1000));
				distance = distance % (24 * 3600 * 1000);
				int hour = (int) (distance / (3600 * 1000));
				distance = distance % (3600 * 1000);
				int min = (int) (distance / (60 * 1000));
				distance = distance % (60 * 1000);
				int secode = (int) (distance / (1000));
				String text = "( 剩余" + day + "天" + hour + "小时" + min + "分钟" + secode + "秒 )";
				countdownText.setText(text);
			} else if ("0".equals(status) && "5".equals(saleType)) {
				actionLayout.setVisibility(View.GONE);
				countdownView.setVisibility(View.GONE);
				countdownText.setVisibility(View.VISIBLE);
				countdownText.setText("");
			} else {
				actionLayout.setVisibility(View.GONE);
				countdownView.setVisibility(View.GONE);
				countdownText.setVisibility(View.GONE);
			}
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate; Android reports a leaked receiver if the
		// activity is destroyed while it is still registered.
		unregisterReceiver(refreshReceiver);
	}

	/**
	 * Shows the given title and text with one confirm button whose listener does nothing itself.
	 */
	private void showNoticeDialog(String title, String prompt) {
		ConfirmDialog dialog = new ConfirmDialog(this, title, prompt);
		dialog.addButton("确定", new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		dialog.show();
	}

	/**
	 * 获取门店查询参数
	 */
	private HttpEntity buildOutletsEntity(String result_type, String coupon_id) {
		// Sends result_type, coupon_id, the session id and a fixed power value;
		// RequestHelper.addCommand appends the "coupon.queryoutlets" command before UTF-8 form
		// encoding.
		List<NameValuePair> entitys = new ArrayList<NameValuePair>();
		entitys.add(RequestHelper.field("result_type", result_type));
		entitys.add(RequestHelper.field("coupon_id", coupon_id));
		entitys.add(RequestHelper.field("sessionId", UserSession.getInstance(this).getSessionId()));
		entitys.add(RequestHelper.field("power", "1A"));
		UrlEncodedFormEntity urlEntitys = null;
		try {
			urlEntitys = new UrlEncodedFormEntity(RequestHelper.addCommand(entitys, "coupon.queryoutlets", this), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return urlEntitys;

	}

	/**
	 * 获取order detail参数
	 */
	private HttpEntity buildOrderDetailEntity() {
		// Uses the order code from the intent, not from the loaded order, so the first request
		// works before any order exists.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(RequestHelper.field("ocod", orderCode));
		params.add(RequestHelper.field("sessionId", UserSession.getInstance(this).getSessionId()));
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(RequestHelper.addCommand(params, "ord.details", this), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return entity;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Consumes the back key press and closes with the up-to-bottom animation; returning true
		// keeps the framework's default back handling from running for this event.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finishAct_UpToBottom();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
