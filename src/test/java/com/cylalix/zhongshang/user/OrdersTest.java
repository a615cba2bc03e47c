/*
 * Checks the order screens against three orders of user 1001 seeded before each test: unpaid
 * goods, an unpaid coupon and paid goods. Tests open the order list, detail, online payment and
 * prize screens, then check shown text and what the store holds afterwards. page reads a list from
 * the activity's own page views and waits until the pager shows that tab and the list has an
 * adapter. row relies on each adapter item's toString, which renders name, count and price.
 */
package com.cylalix.zhongshang.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.TestServer;
import com.cylalix.zhongshang.buy.GoodsDetailActivity;
import com.cylalix.zhongshang.user.bean.PrizeBean;
import com.cylalix.zhongshang.widget.EnableViewPager;
import com.cylalix.zhongshang.wxapi.WXPayEntryActivity;

import stubserver.Store;

import org.junit.Before;
import org.junit.Test;

public class OrdersTest extends UserScreenTest {

	/** Orders of 张三 as the shop keeps them: goods unpaid (state 3), a coupon unpaid, goods paid (5). */
	@Before
	public void orders() throws Exception {
		// OD91 is unpaid goods with one G1001 item. OD92 is an unpaid order of sale type 4 for
		// coupon CP01, with no item row. OD93 has state 5 and one G1002 item.
		order("OD91", "3", "1", "", "89.0");
		server.store().add("order_item", Store.row("order", "OD91", "goods", "G1001", "size_id", "S01", "color_id", "K01", "num", "1", "price", "89.0"));
		order("OD92", "3", "4", "CP01", "20.0");
		order("OD93", "5", "1", "", "159.0");
		server.store().add("order_item", Store.row("order", "OD93", "goods", "G1002", "size_id", "S01", "color_id", "K03", "num", "1", "price", "159.0"));
		// Login comes after seeding, so the screens' first requests already see all three orders.
		TestServer.autoLogin("13800000001", "123456");
	}

	private void order(String id, String state, String saleType, String coupon, String actual) {
		// Each order takes the current clock as its time, and its ext_id is the id behind a fixed
		// prefix: OD91 gives "2025OD91".
		server.store().add("order", Store.row("id", id, "user_id", "1001", "ext_id", "2025" + id, "time", String.valueOf(System.currentTimeMillis()),
				"state", state, "way", "2", "address", "", "outlet_name", "众尚武广店", "order_name", "张三", "order_mobile", "13800000001",
				"actual", actual, "saletype", saleType, "coupon", coupon));
	}

	/** The list of the order page at that status tab, once loaded. */
	private static ListView page(MyOrderActivity orders, int tab) throws InterruptedException {
		EnableViewPager pager = (EnableViewPager) orders.findViewById(R.id.order_viewpager);
		// The list is taken from orders.pages rather than from the pager, so it can be found
		// before its page is current. The wait then requires both that tab and an adapter.
		ListView list = TestServer.find((View) orders.pages.get(tab), ListView.class);
		TestServer.waitFor(() -> pager.getCurrentItem() == tab && list.getAdapter() != null);
		return list;
	}

	private static String row(ListView list, int position) {
		// Items render through toString, for example "name x1  ￥89.00".
		return list.getAdapter().getItem(position).toString();
	}

	@Test
	public void ordersAreListedByStatusAndTypeAndACouponOrderShowsItsStores() throws Exception {
		MyOrderActivity orders = open(MyOrderActivity.class);
		ListView unpaidGoods = page(orders, 0);
		// getCount is read directly with no header arithmetic, so this list is expected to have no
		// header or footer rows.
		assertEquals(1, unpaidGoods.getCount());
		assertEquals("纯棉圆领T恤 x1  ￥89.00", row(unpaidGoods, 0));
		((EnableViewPager) orders.findViewById(R.id.order_viewpager)).setCurrentItem(1);
		assertEquals("条纹衬衫 x1  ￥159.00", row(page(orders, 1), 0));

		// Switches the list to coupon orders, and page 0 is read again for that type.
		orders.findViewById(R.id.button2).performClick();
		ListView unpaidCoupons = page(orders, 0);
		assertEquals("全场通用优惠券 x1  ￥20.00", row(unpaidCoupons, 0));
		// Position 0 is used with no header offset, matching the counts above.
		unpaidCoupons.performItemClick(null, 0, 0);
		MyOrderDetailActivity detail = TestServer.started(orders, MyOrderDetailActivity.class);
		// The detail loads asynchronously, so the test waits on its type label before reading the
		// other fields.
		TestServer.waitFor(() -> "类型:现金券".equals(text(detail, R.id.type_text)));
		assertEquals("￥20.00", text(detail, R.id.total_text));
		assertEquals("适用门店", text(detail, R.id.notice_text));
		detail.findViewById(R.id.notice_lay).performClick();
		OutletsListActivity stores = TestServer.started(detail, OutletsListActivity.class);
		assertEquals(3, ((ListView) stores.findViewById(R.id.outlets_list)).getCount());
	}

	@Test
	public void anUnpaidOrderIsPaidOnlineAndWeChatAnswersUnpaid() throws Exception {
		// Opens the detail directly with the order id under the "ocod" extra.
		MyOrderDetailActivity detail = open(MyOrderDetailActivity.class, new Intent().putExtra("ocod", "OD91"));
		TestServer.waitFor(() -> "纯棉圆领T恤".equals(text(detail, R.id.title_text)));
		// The pay action is awaited separately because it becomes visible after the data loads.
		TestServer.waitFor(() -> detail.findViewById(R.id.action_layout).getVisibility() == View.VISIBLE);
		assertTrue(text(detail, R.id.countdown_text).startsWith("( 剩余"));
		detail.findViewById(R.id.item_info).performClick();
		assertEquals("G1001", TestServer.started(detail, GoodsDetailActivity.class).getIntent().getStringExtra("goods_id"));

		detail.findViewById(R.id.action_1).performClick();
		MyOrderPayOnlineActivity pay = TestServer.started(detail, MyOrderPayOnlineActivity.class);
		assertEquals("￥89.00", text(pay, R.id.pay_total_text));
		pay.findViewById(R.id.pay_wechat_button).performClick();
		TestServer.started(pay, WXPayEntryActivity.class);
		toast("支付未完成");
		// After WeChat reports the payment unfinished, the order keeps state 3.
		assertEquals("3", server.store().find("order", "id", "OD91").get("state"));
	}

	@Test
	public void anotherUsersOrderIsNotShown() throws Exception {
		// Moving OD91 to user 1002 makes the detail request for it fail with the retry toast.
		server.store().find("order", "id", "OD91").put("user_id", "1002");
		open(MyOrderDetailActivity.class, new Intent().putExtra("ocod", "OD91"));
		toast("数据请求失败，请重试！");
	}

	@Test
	public void myPrizesListWhatTheUserWonAndOpenTheirDetail() throws Exception {
		MyLuckyDrawAvtivity prizes = open(MyLuckyDrawAvtivity.class);
		TestServer.waitFor(() -> prizes.listView.getAdapter() != null);
		ListView list = prizes.listView;
		// Data rows are the adapter count minus headers and footers; two prizes are expected.
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		MyLuckyDrawDetailActivity detail = TestServer.started(prizes, MyLuckyDrawDetailActivity.class);
		assertEquals("一等奖 羊绒围巾", text(detail, R.id.mldetail_name_text));
		assertEquals("使用范围:到店领取", text(detail, R.id.mldetail_range_text));
		// The detail receives the prize as a serializable "bean" extra, whose state is checked.
		assertEquals("0", ((PrizeBean) detail.getIntent().getSerializableExtra("bean")).getState());
	}
}
