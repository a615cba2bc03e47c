/*
 * Exercises the lists reached from rows of the "me" tab against the stub server. Each test seeds
 * store rows with did, then calls open, which logs in, builds the shopping screen on tab 4 and
 * clicks one row. The screen that click starts is returned, and list waits for its ListView or for
 * a ViewPager page's ListView to get an adapter. row, text and rows read adapter positions shifted
 * past header views. Clicking an item is checked through the extras of the next started activity.
 * shop and me stay set after open, so a test can click a second row of the same tab.
 */
package com.cylalix.zhongshang.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.ServerTest;
import com.cylalix.zhongshang.TestServer;
import com.cylalix.zhongshang.buy.GoodsDetailActivity;
import com.cylalix.zhongshang.buy.GroupPurchaseDetailActivity;
import com.cylalix.zhongshang.buy.OrderDetailActivity;
import com.cylalix.zhongshang.buy.ShoppingOnLineActivity;
import com.cylalix.zhongshang.clothes.WardrobeManagerActivity;
import com.cylalix.zhongshang.food.HealthDetailActivity;
import com.cylalix.zhongshang.views.OutLetDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The "me" tab's lists: each shows what the server holds for the logged-in user. */
public class MyListsTest extends ServerTest {

	/**
	 * Host of every screen opened from the tab; a test asks it for the activity started by a later
	 * click on me, without calling open again.
	 */
	private ShoppingOnLineActivity shop;
	/**
	 * Root view of the fragment tagged "4", kept so later clicks on other rows reuse the already
	 * built tab.
	 */
	private View me;

	/** What user 1001 did before: the rows the server keeps of it. */
	private void did(String table, String... fieldsAndValues) {
		// Store.row takes alternating field names and values. The user_id given decides whose row
		// it is, so tests also pass 1002 to seed rows that must stay hidden. Tests call this
		// before open, so the rows exist when the opened screen first asks for its list.
		server.store().add(table, Store.row(fieldsAndValues));
	}

	/** Logs user 1001 in and opens the row of the "me" tab. */
	private <T extends Activity> T open(int row, Class<T> type) throws Exception {
		// Login runs before the activity is built, so the tab's first load and every request after
		// it run as the logged-in user.
		TestServer.autoLogin("13800000001", "123456");
		// The "tab" extra of "4" selects the tab, and the next line finds its fragment by the same
		// tag "4".
		shop = Robolectric.buildActivity(ShoppingOnLineActivity.class, new Intent().putExtra("tab", "4")).setup().get();
		// setup() has already run the activity lifecycle, so the fragment has a view to search.
		me = shop.getSupportFragmentManager().findFragmentByTag("4").getView();
		me.findViewById(row).performClick();
		// Returns the screen that shop started after the click, typed as the requested class.
		return TestServer.started(shop, type);
	}

	/** The list of the screen, or of its page at that index when it has pages, once loaded. */
	private static ListView list(Activity screen, int page) throws InterruptedException {
		// Polls until the list exists and has an adapter. shown returns null while the screen or
		// pager page has no view yet, so the null check must come before reading the adapter. An
		// adapter may be attached before its data arrives, which is why some tests also wait on a
		// row count.
		TestServer.waitFor(() -> shown(screen, page) != null && shown(screen, page).getAdapter() != null);
		return shown(screen, page);
	}

	private static ListView list(Activity screen) throws InterruptedException {
		// Screens without a pager ignore the index, because shown then searches the whole window.
		return list(screen, 0);
	}

	private static ListView shown(Activity screen, int page) {
		// With a ViewPager the list is searched only inside the page at that index; otherwise the
		// decor view is searched.
		ViewPager pager = TestServer.find(screen, ViewPager.class);
		View shown = pager == null ? screen.getWindow().getDecorView() : TestServer.page(pager, page);
		// A page that has no view yet gives null, which keeps waitFor polling.
		return shown == null ? null : TestServer.find(shown, ListView.class);
	}

	private static View row(ListView list, int position) {
		// Adapter positions count header views first. With one header, data position 0 becomes
		// getView(1). A null convert view makes the adapter build a fresh row.
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int rows(ListView list) {
		// A ListView with headers or footers wraps its adapter, and the count includes them. An
		// adapter count of 3 with one header and one footer gives 1 data row.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void myOrdersListTheUsersOrdersAndOpenTheirDetail() throws Exception {
		// OD7 belongs to user 1001 and has one item with num 2. OD8 belongs to 1002, so it must
		// not appear in the list.
		did("order", "id", "OD7", "user_id", "1001", "ext_id", "20250101100007", "time", "1735700000000", "state", "3", "way", "2",
				"address", "", "outlet_name", "众尚光谷店", "order_name", "张三", "order_mobile", "13800000001", "actual", "168.0");
		did("order_item", "order", "OD7", "goods", "G1001", "size_id", "S01", "color_id", "K01", "num", "2", "price", "89.0");
		did("order", "id", "OD8", "user_id", "1002", "ext_id", "20250101100008", "time", "1735700000000", "state", "3", "way", "2",
				"address", "", "outlet_name", "", "order_name", "", "order_mobile", "", "actual", "1.0");
		MyOrdersActivity orders = open(R.id.LinearLayout0, MyOrdersActivity.class);
		ListView list = list(orders);
		// Only one row is expected, because OD8 is another user's order.
		assertEquals(1, rows(list));
		assertEquals("订单号:20250101100007", text(row(list, 0), R.id.orderid));
		// The goods count shows the item's num of 2, not the number of item rows.
		assertEquals("商品数量:2", text(row(list, 0), R.id.goodsnum));
		// Clicks the first data row, using a position shifted past any headers. No view is passed.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		assertEquals("OD7", TestServer.started(orders, OrderDetailActivity.class).getIntent().getStringExtra("orderid"));
	}

	@Test
	public void favouriteGoodsAndFollowedActivitiesListWhatTheUserCollected() throws Exception {
		// Only G1004 is a collect of infotype 1 and appears in the goods list. G1002 is only a
		// praise and is left out, and A1001, an rss of infotype 2, belongs to the
		// followed-activities screen.
		did("operate", "infotype", "1", "id", "G1004", "user_id", "1001", "type", "collect");
		did("operate", "infotype", "1", "id", "G1002", "user_id", "1001", "type", "praise");
		did("operate", "infotype", "2", "id", "A1001", "user_id", "1001", "type", "rss");
		// The stored price is "199.50" but the label expects 199.5, so the screen shows it as a
		// parsed number rather than the raw text.
		server.store().find("goods", "id", "G1004").put("vipprice", "199.50");
		GoodsCollectionActivity goods = open(R.id.LinearLayout2, GoodsCollectionActivity.class);
		ListView list = list(goods);
		assertEquals(1, rows(list));
		assertEquals("￥:199.5", text(row(list, 0), R.id.price));
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		assertEquals("G1004", TestServer.started(goods, GoodsDetailActivity.class).getIntent().getStringExtra("goods_id"));

		// Clicks another row of the same tab; shop stays the host, so started is asked of shop.
		me.findViewById(R.id.LinearLayout3).performClick();
		PromotionCollectionActivity followed = TestServer.started(shop, PromotionCollectionActivity.class);
		// Page 0 of the followed screen is expected empty, since the only rss row is listed on
		// page 1.
		assertEquals(0, rows(list(followed)));
		((ViewPager) followed.findViewById(R.id.pager)).setCurrentItem(1);
		ListView running = list(followed, 1);
		// list only waits for an adapter, so the row count is awaited separately for data loaded
		// after the page switch.
		TestServer.waitFor(() -> rows(running) == 1);
		running.performItemClick(null, running.getHeaderViewsCount(), 0);
		assertEquals("A1001", TestServer.started(followed, GroupPurchaseDetailActivity.class).getIntent().getStringExtra("id"));
	}

	@Test
	public void collectedArticlesAndOutfitAdviceListWhatTheUserCollected() throws Exception {
		// H1002, a collect of infotype 4, is listed on the article screen's first page. F1001, a
		// collect of infotype 5, is listed on its second page, while F1002 is only a praise.
		// S1002, a collect of infotype 3, is listed in the outfit-advice screen.
		did("operate", "infotype", "4", "id", "H1002", "user_id", "1001", "type", "collect");
		did("operate", "infotype", "5", "id", "F1001", "user_id", "1001", "type", "collect");
		did("operate", "infotype", "5", "id", "F1002", "user_id", "1001", "type", "praise");
		did("operate", "infotype", "3", "id", "S1002", "user_id", "1001", "type", "collect");
		InfomationActivity articles = open(R.id.LinearLayout6, InfomationActivity.class);
		ListView health = list(articles);
		assertEquals(1, rows(health));
		health.performItemClick(null, health.getHeaderViewsCount(), 0);
		assertEquals("H1002", TestServer.started(articles, HealthDetailActivity.class).getIntent().getStringExtra("id"));
		((ViewPager) articles.findViewById(R.id.pager)).setCurrentItem(1);
		ListView fashion = list(articles, 1);
		TestServer.waitFor(() -> rows(fashion) == 1);
		assertEquals("春季流行色指南", text(row(fashion, 0), R.id.name));
		fashion.performItemClick(null, fashion.getHeaderViewsCount(), 0);
		Intent news = TestServer.started(articles, WardrobeManagerActivity.class).getIntent();
		// Joins the id and tab index so one assertion checks both. The -1 default would show up in
		// the joined text if the tab extra were absent.
		assertEquals("F1001|0", news.getStringExtra("advise_match_id") + "|" + news.getIntExtra("tab_index", -1));

		me.findViewById(R.id.LinearLayout5).performClick();
		WardrobeCollectActivity outfits = TestServer.started(shop, WardrobeCollectActivity.class);
		ListView advice = list(outfits);
		assertEquals(1, rows(advice));
		advice.performItemClick(null, advice.getHeaderViewsCount(), 0);
		Intent outfit = TestServer.started(outfits, WardrobeManagerActivity.class).getIntent();
		assertEquals("S1002|1", outfit.getStringExtra("advise_match_id") + "|" + outfit.getIntExtra("tab_index", -1));
	}

	@Test
	public void myCouponsListTheClaimedOnes() throws Exception {
		// CR91 has state 0 and CR92 has state 1; only one row is expected, so only one of the two
		// states is listed.
		did("couponref", "id", "CR91", "coupon", "CP02", "user_id", "1001", "state", "0", "time", "0");
		did("couponref", "id", "CR92", "coupon", "CP01", "user_id", "1001", "state", "1", "time", "0");
		CounponCollectionActivity coupons = open(R.id.LinearLayout4, CounponCollectionActivity.class);
		ListView list = list(coupons);
		assertEquals(1, rows(list));
		// The amount label comes from coupon CP02, the one referenced by the listed CR91.
		assertEquals("￥:30.0", text(row(list, 0), R.id.text0));
	}

	@Test
	public void redPacketsShowTheirStoresAndOneIsGivenToAPhone() throws Exception {
		// Both refs are state 0 in group CG01, so both show in the valid list.
		did("couponref", "id", "CR91", "coupon", "CP09", "user_id", "1001", "state", "0", "time", "0", "group", "CG01");
		did("couponref", "id", "CR92", "coupon", "CP04", "user_id", "1001", "state", "0", "time", "0", "group", "CG01");
		MyRedWrppers packets = open(R.id.LinearLayout10, MyRedWrppers.class);
		ListView valid = list(packets);
		assertEquals(2, rows(valid));
		// The row view comes straight from getView and is not attached to the list, yet clicking
		// its store button still opens the stores dialog.
		row(valid, 0).findViewById(R.id.search_store).performClick();
		// The stores dialog appears only after its data arrives, so the test waits for the dialog
		// type instead of checking at once.
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof OutLetDialog);
		Dialog stores = ShadowDialog.getLatestDialog();
		assertEquals(3, ((ListView) stores.findViewById(R.id.listview)).getAdapter().getCount());

		// The share screen is built directly with the group and ref ids it reads, not reached
		// through the list.
		Intent give = new Intent().putExtra("groupid", "CG01").putExtra("couponref_id", "CR91");
		ShareCounponActivity share = Robolectric.buildActivity(ShareCounponActivity.class, give).setup().get();
		((EditText) share.findViewById(R.id.tel_edittext)).setText("13800000001");
		share.findViewById(R.id.left_btn).performClick();
		// Entering the logged-in user's own phone is refused with a toast, and the next lines
		// retry with another number.
		assertEquals("不能分享给自己!", ShadowToast.getTextOfLatestToast());
		((EditText) share.findViewById(R.id.tel_edittext)).setText("13700000003");
		share.findViewById(R.id.left_btn).performClick();
		// The screen finishes once the gift request is answered; the store checks below only hold
		// after that.
		TestServer.waitFor(share::isFinishing);
		// Giving the coupon sets the ref's state to 2 and records the recipient phone in the first
		// gift row.
		assertEquals("2", server.store().find("couponref", "id", "CR91").get("state"));
		assertEquals("13700000003", server.store().rows("gift").get(0).get("phone"));
	}

	@Test
	public void shakePrizesListTheValidAndTheOthers() throws Exception {
		// No rows are seeded here; the prizes come from data the store already holds.
		MyZeroPurchaseActivity prizes = open(R.id.LinearLayout1, MyZeroPurchaseActivity.class);
		ListView valid = list(prizes);
		assertEquals(1, rows(valid));
		assertTrue(((TextView) valid.getAdapter().getView(valid.getHeaderViewsCount(), null, valid).findViewById(R.id.text1)).getText().toString().contains("领奖码:L10001"));
		((ViewPager) prizes.findViewById(R.id.my_purchase_viewpager)).setCurrentItem(1);
		ListView expired = list(prizes, 1);
		// As with the other paged lists, the row count is awaited after the adapter appears.
		TestServer.waitFor(() -> rows(expired) == 1);
		// Shows that page 1 is a separate list rather than page 0 read again.
		assertTrue(expired != valid);
	}
}
