/*
 * Carries the shop tests on into buying: the buy sheet, the cart, checkout to an order, store
 * pickup, the address book and coupons, each checked against rows in the stub server's store.
 * Helpers seed rows (inCart adds cart rows for user 1001), switch tabs with a main-looper idle so
 * the fragment exists before tabView reads it, and drive list rows and popup lists. Screens are
 * reached through openShop and openFirstGoods from ShopBrowsingTest and fetched with
 * TestServer.started; TestServer.giveBack is called after a child screen finishes, before the
 * parent is checked again. Store rows are maps of strings, so counts and amounts are compared as
 * text.
 */
package com.cylalix.zhongshang.buy;

import static com.cylalix.zhongshang.buy.ShopBrowsingTest.openFirstGoods;
import static com.cylalix.zhongshang.buy.ShopBrowsingTest.openShop;
import static com.cylalix.zhongshang.buy.ShopBrowsingTest.pullUp;
import static com.cylalix.zhongshang.buy.ShopBrowsingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.ServerTest;
import com.cylalix.zhongshang.TestServer;
import com.cylalix.zhongshang.views.CommonDialog;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

public class ShopBuyingTest extends ServerTest {

	private List<Map<String, String>> rows(String table) {
		// Returns the table's rows from the stub store; callers pick rows by index, such as get(0)
		// for the first cart row, so they depend on the store's order.
		return server.store().rows(table);
	}

	private Map<String, String> stock(String goods, String size, String color) {
		// Scans for the stock row matching goods, size id and colour id; when none matches, the
		// test fails with an AssertionError instead of getting null.
		for (Map<String, String> s : rows("stock")) {
			if (s.get("goods").equals(goods) && s.get("size_id").equals(size) && s.get("color_id").equals(color)) {
				return s;
			}
		}
		throw new AssertionError("no stock " + goods);
	}

	/** A cart row of user 1001, as the buy sheet leaves it. */
	private void inCart(String id, String goods, String size, String color, int num) {
		// Store.row takes keys and values in turn; num is turned into text because every store
		// value is a String.
		server.store().add("cart", Store.row("id", id, "user_id", "1001", "goods", goods, "size_id", size, "color_id", color,
				"num", String.valueOf(num)));
	}

	/** Taps the tab at that index of the shop. */
	static void tab(ShoppingOnLineActivity shop, int index) {
		((FragmentTabHost) shop.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(index).performClick();
		// Idling the main looper runs the tab switch's pending fragment transaction, so tabView
		// can find the fragment straight after.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View tabView(ShoppingOnLineActivity shop, int index) {
		// Tab fragments are tagged with their index as a string; this throws NullPointerException
		// if that tab was never opened.
		return shop.getSupportFragmentManager().findFragmentByTag(String.valueOf(index)).getView();
	}

	/** The row at that position of a list (after its header rows), laid out by its adapter. */
	private static View row(ListView list, int position) {
		// Header rows come first in the adapter, so with one header, row 0 is adapter position 1;
		// a fresh view is built each time, not the one on screen.
		int at = position + list.getHeaderViewsCount();
		return list.getAdapter().getView(at, null, list);
	}

	private static void clickItem(AdapterView<?> list, int position) {
		// Passes the position as the id as well, so listeners see the same number for both.
		list.performItemClick(null, position, position);
	}

	/** Picks a line of the drop-down list that is showing. */
	private static void pickFromPopup(int position) {
		// The popup's content must hold a ListView with id listview, and the line is chosen by an
		// item click on it.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		clickItem((ListView) popup.getContentView().findViewById(R.id.listview), position);
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void theBuySheetAddsTheChosenSizeColourAndQuantityToTheCartWithinTheStock() throws Exception {
		GoodsDetailActivity detail = openFirstGoods(openShop(true));
		detail.findViewById(R.id.add_to_shoppingcart).performClick();
		GoodsBuyActivity sheet = TestServer.started(detail, GoodsBuyActivity.class);
		assertEquals("加入购物车", text(sheet, R.id.titlename));
		// Before any choice the sheet shows the total stock of 23; buy with no size, and then with
		// no colour, is refused by a toast each time.
		assertEquals("库存:23件", text(sheet, R.id.kucun));
		sheet.findViewById(R.id.buy).performClick();
		assertEquals("请选择尺寸", toast());
		clickItem((AdapterView<?>) sheet.findViewById(R.id.grid0), 0);
		sheet.findViewById(R.id.buy).performClick();
		assertEquals("请选择颜色", toast());
		clickItem((AdapterView<?>) sheet.findViewById(R.id.grid1), 1);
		// Size 0 with colour 1 has stock 5, so six taps on jia stop at 5, one tap on jian leaves
		// 4, and 4 × 89.0 gives the price 356.0.
		assertEquals("库存:5件", text(sheet, R.id.kucun));
		for (int i = 0; i < 6; i++) {
			sheet.findViewById(R.id.jia).performClick();
		}
		assertEquals("5", text(sheet, R.id.num));
		sheet.findViewById(R.id.jian).performClick();
		assertEquals("356.0", text(sheet, R.id.price));
		sheet.findViewById(R.id.buy).performClick();
		TestServer.waitFor(sheet::isFinishing);
		assertEquals("添加成功", toast());
		Map<String, String> row = rows("cart").get(0);
		// The cart fields are joined with | so that one assert shows the whole row when it
		// differs.
		assertEquals("1001|G1001|S01|K02|4",
				row.get("user_id") + "|" + row.get("goods") + "|" + row.get("size_id") + "|" + row.get("color_id") + "|" + row.get("num"));

		// L in white is sold out: the sheet refuses before asking the server.
		detail.findViewById(R.id.add_to_shoppingcart).performClick();
		GoodsBuyActivity again = TestServer.started(detail, GoodsBuyActivity.class);
		clickItem((AdapterView<?>) again.findViewById(R.id.grid0), 1);
		clickItem((AdapterView<?>) again.findViewById(R.id.grid1), 0);
		again.findViewById(R.id.buy).performClick();
		assertEquals("购买数量大于库存!", toast());
		// The cart still holds one row, so the refusal left the store unchanged.
		assertEquals(1, rows("cart").size());
	}

	@Test
	public void theCartChangesQuantitiesTotalsTheChosenRowsAndDeletesThemAfterTheConfirm() throws Exception {
		// Two cart rows are seeded before the shop opens so the cart tab loads them: 2 of G1001
		// and 1 of G1004.
		inCart("S91", "G1001", "S01", "K01", 2);
		inCart("S92", "G1004", "S04", "K05", 1);
		ShoppingOnLineActivity shop = openShop(true);
		tab(shop, 3);
		View cart = tabView(shop, 3);
		ListView list = TestServer.find(shop, ListView.class);
		// The adapter count includes the list's header and footer views, so two data rows give 2
		// plus those.
		TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2 + list.getHeaderViewsCount() + list.getFooterViewsCount());
		assertTrue(cart.findViewById(R.id.bottom_view).isShown());

		// Clicking data row 1 opens the detail screen for G1004, the second seeded row.
		clickItem(list, list.getHeaderViewsCount() + 1);
		assertEquals("G1004", TestServer.started(shop, GoodsDetailActivity.class).getIntent().getStringExtra("goods_id"));
		View first = row(list, 0);
		assertEquals("颜色:白色  尺寸:M", ((TextView) first.findViewById(R.id.other_info)).getText().toString());
		first.findViewById(R.id.jia).performClick();
		// jia goes through the server; the test waits for the row to show 3, and then store row
		// S91 must also hold 3.
		TestServer.waitFor(() -> "3".equals(((TextView) first.findViewById(R.id.num)).getText().toString()));
		assertEquals("3", server.store().find("cart", "id", "S91").get("num"));
		first.findViewById(R.id.choose).performClick();
		// With only row 0 chosen the total is 3 × 89.0 = 267.0; chooseall adds the G1004 row to
		// reach 466.0, so that row adds 199.0.
		assertEquals("￥267.0", ((TextView) cart.findViewById(R.id.total_price)).getText().toString());
		cart.findViewById(R.id.chooseall).performClick();
		assertEquals("￥466.0", ((TextView) cart.findViewById(R.id.total_price)).getText().toString());

		cart.findViewById(R.id.delete).performClick();
		CommonDialog confirm = (CommonDialog) ShadowDialog.getLatestDialog();
		// Delete only opens a CommonDialog: both rows stay in the store until submit is clicked,
		// after which nodata_view shows and the cart table is empty.
		assertEquals(2, rows("cart").size());
		confirm.findViewById(R.id.submit).performClick();
		TestServer.waitFor(() -> cart.findViewById(R.id.nodata_view).isShown());
		assertTrue(rows("cart").isEmpty());
	}

	@Test
	public void aCheckoutPlacesADeliveryOrderWithACouponAndOpensItsDetail() throws Exception {
		inCart("S91", "G1001", "S01", "K01", 2);
		// A coupon link for user 1001 in state 0; after the order it must be in state 1.
		server.store().add("couponref", Store.row("id", "CR91", "coupon", "CP08", "user_id", "1001", "state", "0", "time", "0"));
		ShoppingOnLineActivity shop = openShop(true);
		tab(shop, 3);
		View cart = tabView(shop, 3);
		TestServer.waitFor(() -> cart.findViewById(R.id.bottom_view).isShown());
		cart.findViewById(R.id.chooseall).performClick();
		cart.findViewById(R.id.submit).performClick();
		OrderConfirmActivity confirm = TestServer.started(shop, OrderConfirmActivity.class);
		// 2 × 89.0 gives 178.0; the chosen coupon CP08, whose condition row shows 100.0, takes off
		// 10.0, so the order's actual is 168.0.
		assertEquals("￥178.0", text(confirm, R.id.total_price));
		ListView addresses = (ListView) confirm.findViewById(R.id.delivery_listview);
		assertEquals(1, addresses.getAdapter().getCount());
		ListView coupons = (ListView) confirm.findViewById(R.id.coupon_listview);
		assertEquals("使用条件:订单满100.0元", ((TextView) row(coupons, 0).findViewById(R.id.sytj)).getText().toString());
		row(coupons, 0).findViewById(R.id.cb).performClick();
		confirm.findViewById(R.id.submit).performClick();

		OrderDetailActivity detail = TestServer.started(confirm, OrderDetailActivity.class);
		TestServer.waitFor(() -> detail.findViewById(R.id.mainview).isShown());
		Map<String, String> order = rows("order").get(0);
		assertEquals("168.0", order.get("actual"));
		assertEquals("待付款", text(detail, R.id.order_status));
		assertEquals("订单编号:" + order.get("ext_id"), text(detail, R.id.orderid));
		assertEquals("订单金额:￥168.0", text(detail, R.id.orderprice));
		assertEquals("快递送货上门", text(detail, R.id.receiver_type));
		assertEquals("湖北 武汉 江汉区新华路18号(张三 收) 13800000001 430000", text(detail, R.id.receiver_detail));
		assertEquals(1, ((ListView) detail.findViewById(R.id.shop_listview)).getAdapter().getCount());
		assertEquals("￥:10.0", ((TextView) row((ListView) detail.findViewById(R.id.coupon_listview), 0).findViewById(R.id.miane)).getText().toString());

		// The order takes its 2 items out of stock, leaving 8, empties the cart and sets the
		// coupon link's state to 1.
		assertEquals("8", stock("G1001", "S01", "K01").get("num"));
		assertTrue(rows("cart").isEmpty());
		assertEquals("1", server.store().find("couponref", "id", "CR91").get("state"));
	}

	@Test
	public void buyNowPicksUpAtAStoreOnlyWithTheBuyersNameAndPhone() throws Exception {
		GoodsDetailActivity detail = openFirstGoods(openShop(true));
		detail.findViewById(R.id.buy_now).performClick();
		GoodsBuyActivity sheet = TestServer.started(detail, GoodsBuyActivity.class);
		// Size 1 and colour 1 with quantity 1; from buy_now the sheet goes straight to
		// OrderConfirmActivity and finishes, and the total shows 89.0 with no ￥ prefix.
		clickItem((AdapterView<?>) sheet.findViewById(R.id.grid0), 1);
		clickItem((AdapterView<?>) sheet.findViewById(R.id.grid1), 1);
		sheet.findViewById(R.id.buy).performClick();
		OrderConfirmActivity confirm = TestServer.started(sheet, OrderConfirmActivity.class);
		assertTrue(sheet.isFinishing());
		assertEquals("89.0", text(confirm, R.id.total_price));

		confirm.findViewById(R.id.linearlayout_receiver_type).performClick();
		pickFromPopup(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(confirm.findViewById(R.id.receiver_byyourself).isShown());
		confirm.findViewById(R.id.linearlayout_choose_stores).performClick();
		pickFromPopup(1);
		assertEquals("众尚光谷店", text(confirm, R.id.choose_stores));
		// Submit checks the name and then the phone, with a toast for each, and starts nothing
		// until both are filled.
		confirm.findViewById(R.id.submit).performClick();
		assertEquals("姓名不能为空", toast());
		type(confirm, R.id.edittext_name, "张三");
		confirm.findViewById(R.id.submit).performClick();
		assertEquals("手机号码不能为空", toast());
		assertNull(shadowOf(confirm).getNextStartedActivity());
		type(confirm, R.id.edittext_tel, "13800000001");
		confirm.findViewById(R.id.submit).performClick();

		OrderDetailActivity order = TestServer.started(confirm, OrderDetailActivity.class);
		TestServer.waitFor(() -> order.findViewById(R.id.mainview).isShown());
		assertEquals("门店自提", text(order, R.id.receiver_type));
		assertEquals("众尚光谷店 张三 13800000001", text(order, R.id.receiver_detail));
		// The S02/K02 stock ends at 7 after this one-item order.
		assertEquals("7", stock("G1001", "S02", "K02").get("num"));
	}

	@Test
	public void addressesAreAddedWithTheirCityEditedMadeDefaultAndDeleted() throws Exception {
		ShoppingOnLineActivity shop = openShop(true);
		tab(shop, 4);
		// LinearLayout8 on tab 4 opens AddressManager, whose list starts with the one seeded
		// address.
		tabView(shop, 4).findViewById(R.id.LinearLayout8).performClick();
		AddressManager manager = TestServer.started(shop, AddressManager.class);
		ListView list = (ListView) manager.findViewById(R.id.listview);
		TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

		manager.findViewById(R.id.add).performClick();
		AddAddressActivity add = TestServer.started(manager, AddAddressActivity.class);
		// Each submit stops at the first failing check and shows it by toast; the tests read only
		// the latest toast.
		add.findViewById(R.id.submit).performClick();
		assertEquals("请输入姓名", toast());
		type(add, R.id.edittext_name, "李四");
		type(add, R.id.edittext_tel, "138000000012");
		add.findViewById(R.id.submit).performClick();
		assertEquals("请输入11位手机号码", toast());
		type(add, R.id.edittext_tel, "1380000");
		type(add, R.id.edittext_zipcode, "443000");
		add.findViewById(R.id.submit).performClick();
		assertEquals("请选择城市", toast());
		add.findViewById(R.id.choose_city).performClick();
		CityActivity cities = TestServer.started(add, CityActivity.class);
		ListView cityList = (ListView) cities.findViewById(R.id.listview);
		TestServer.waitFor(() -> cityList.getAdapter() != null);
		clickItem(cityList, 1);
		// After giveBack, city_text shows the city picked at row 1 of CityActivity.
		TestServer.giveBack(add, cities);
		assertEquals("宜昌", text(add, R.id.city_text));
		type(add, R.id.edittext_address, "西陵区东山大道1号");
		add.findViewById(R.id.submit).performClick();
		// This toast is waited for instead of read at once, because it arrives later than the
		// earlier ones.
		TestServer.waitFor(() -> "手机号码格式不正确".equals(toast()));
		type(add, R.id.edittext_tel, "13900000002");
		add.findViewById(R.id.submit).performClick();
		TestServer.waitFor(add::isFinishing);
		// The new address is the second row, with is_default 0; later asserts on created depend on
		// the store changing this same map, not replacing it.
		Map<String, String> created = rows("address").get(1);
		assertEquals("李四|13900000002|湖北|宜昌|0", created.get("name") + "|" + created.get("mobile") + "|" + created.get("province")
				+ "|" + created.get("city") + "|" + created.get("is_default"));
		TestServer.giveBack(manager, add);
		TestServer.waitFor(() -> list.getAdapter().getCount() == 2);

		// modify on data row 1 reopens AddAddressActivity, this time in edit mode.
		row(list, 1).findViewById(R.id.modify).performClick();
		AddAddressActivity edit = TestServer.started(manager, AddAddressActivity.class);
		assertEquals("修改地址", text(edit, R.id.titlename));
		type(edit, R.id.edittext_address, "西陵区东山大道2号");
		edit.findViewById(R.id.submit).performClick();
		TestServer.waitFor(edit::isFinishing);
		assertEquals("西陵区东山大道2号", created.get("address"));
		TestServer.giveBack(manager, edit);

		TestServer.waitFor(() -> "西陵区东山大道2号".equals(((TextView) row(list, 1).findViewById(R.id.text4)).getText().toString()));
		// Clicking row 1 and then its cb makes it the default, and the old default A001 drops to
		// 0.
		clickItem(list, 1);
		row(list, 1).findViewById(R.id.cb).performClick();
		TestServer.waitFor(() -> "1".equals(created.get("is_default")));
		assertEquals("0", server.store().find("address", "id", "A001").get("is_default"));

		// Waits until the reloaded list fills row 0 again before deleting it; afterwards A001 is
		// gone from the store.
		TestServer.waitFor(() -> list.getAdapter().getCount() == 2 && ((TextView) row(list, 0).findViewById(R.id.text0)).getText().length() > 0);
		row(list, 0).findViewById(R.id.delete).performClick();
		TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
		assertNull(server.store().find("address", "id", "A001"));
	}

	@Test
	public void couponsComePageByPageAndEachIsClaimedOnce() throws Exception {
		ShoppingOnLineActivity shop = openShop(true);
		tab(shop, 2);
		ListView list = TestServer.find(shop, ListView.class);
		// The wait uses > 10 because the count includes header and footer views; without them the
		// first page holds 10 coupons.
		TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 10);
		assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertEquals("8.5折", ((TextView) row(list, 2).findViewById(R.id.text0)).getText().toString());
		// Pull-up loads the next page, bringing the coupons to 12.
		pullUp(list);
		TestServer.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 12);

		// Claiming row 0 adds a couponref row for CP01; a second claim is refused by a toast and
		// adds no row.
		row(list, 0).findViewById(R.id.get).performClick();
		TestServer.waitFor(() -> "领取成功".equals(toast()));
		assertEquals("CP01", rows("couponref").get(0).get("coupon"));
		row(list, 0).findViewById(R.id.get).performClick();
		TestServer.waitFor(() -> "您已经领取过该优惠券".equals(toast()));
		assertEquals(1, rows("couponref").size());
	}
}
