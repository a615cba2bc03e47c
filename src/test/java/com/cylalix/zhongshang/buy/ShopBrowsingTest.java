/*
 * Drives the shop's browsing screens under Robolectric against the stub server inherited from
 * ServerTest, and checks what they show against rows in server.store(). Each test starts from
 * openShop, which goes through the home screen's shop entry and waits until the goods grid has an
 * adapter, so later steps can rely on loaded data. Screens opened by a click are fetched with
 * TestServer.started, and asynchronous results are polled with TestServer.waitFor instead of being
 * asserted at once. The static helpers here are also imported by ShopBuyingTest, so changing how
 * they behave changes both test classes.
 */
package com.cylalix.zhongshang.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.ServerTest;
import com.cylalix.zhongshang.TestServer;
import com.cylalix.zhongshang.buy.bean.GoodsBean;
import com.cylalix.zhongshang.buy.bean.GoodsStockBean;
import com.cylalix.zhongshang.buy.fragments.CouponFragment;
import com.cylalix.zhongshang.buy.fragments.GoodsFragment;
import com.cylalix.zhongshang.buy.fragments.MyFragment;
import com.cylalix.zhongshang.buy.fragments.PromotionNewFragment;
import com.cylalix.zhongshang.buy.fragments.ShoppingCartFragment;
import com.cylalix.zhongshang.home.HomeActivity;
import com.cylalix.zhongshang.sharesdk.ShareDialog;
import com.cylalix.zhongshang.user.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShopBrowsingTest extends ServerTest {

	/** The home screen (logged in by its auto login when asked), then its shop entry. */
	static ShoppingOnLineActivity openShop(boolean login) throws Exception {
		// The credentials go to TestServer.autoLogin before HomeActivity is built, so they are
		// already in place when its setup runs.
		if (login) {
			TestServer.autoLogin("13800000001", "123456");
		}
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// R.id.layout3 is the shop entry on the home screen; the click starts
		// ShoppingOnLineActivity, which TestServer.started then hands back.
		home.findViewById(R.id.layout3).performClick();
		ShoppingOnLineActivity shop = TestServer.started(home, ShoppingOnLineActivity.class);
		// grid(shop) is checked for null first because the GridView may not exist yet; the wait
		// ends only once the goods adapter is set, which callers take as the first page having
		// arrived.
		TestServer.waitFor(() -> grid(shop) != null && grid(shop).getAdapter() != null);
		return shop;
	}

	private static View goodsTab(ShoppingOnLineActivity shop) {
		// The goods tab is the fragment tagged "0"; getView() gives null until that fragment has
		// been created, so this is only usable after openShop.
		return shop.getSupportFragmentManager().findFragmentByTag("0").getView();
	}

	static GridView grid(ShoppingOnLineActivity shop) {
		// Returns the GridView that TestServer.find locates in the shop, which the tests take to
		// be the goods grid.
		return TestServer.find(shop, GridView.class);
	}

	private static PullToRefreshBase<?> pullView(View list) {
		// The list sits two parents below its PullToRefreshBase wrapper; the cast throws
		// ClassCastException if the layout changes that nesting.
		return (PullToRefreshBase<?>) list.getParent().getParent();
	}

	private static boolean canPullUp(View list) {
		Mode mode = pullView(list).getMode();
		// Pull-up loading is possible only in BOTH or PULL_FROM_END mode; the tests read false as
		// the list having no further pages.
		return mode == Mode.BOTH || mode == Mode.PULL_FROM_END;
	}

	/**
	 * What the list does when the user pulls it up at its end and lets go, where its mode allows
	 * that: it calls its OnRefreshListener2's onPullUpToRefresh.
	 */
	@SuppressWarnings("unchecked")
	static void pullUp(View list) throws Exception {
		// Refuses to simulate a gesture the mode would not allow, so a list that has run out of
		// pages fails here instead of loading anyway.
		assertTrue(canPullUp(list));
		PullToRefreshBase<View> view = (PullToRefreshBase<View>) pullView(list);
		// The listener is read from the private field mOnRefreshListener2 by reflection, so if the
		// library renames that field this throws NoSuchFieldException.
		Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		listener.setAccessible(true);
		((OnRefreshListener2<View>) listener.get(view)).onPullUpToRefresh(view);
	}

	private static String name(AdapterView<?> list, int position) {
		// Assumes the adapter's items are GoodsBean; position goes to getItem unchanged, so
		// callers must skip header rows themselves, as the list-mode check does by passing 1.
		return ((GoodsBean) list.getAdapter().getItem(position)).getGoods_name();
	}

	private Map<String, String> goods(String id) {
		// Looks up the goods row with that id in the stub store, so the expected names follow the
		// seeded data.
		return server.store().find("goods", "id", id);
	}

	static void clickPopupItem(int id) {
		// The application's latest PopupWindow must be showing before the click and closed after
		// it, so this checks both that the menu opened and that picking an item dismissed it.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(id).performClick();
		assertFalse(popup.isShowing());
	}

	static GoodsDetailActivity openFirstGoods(ShoppingOnLineActivity shop) throws Exception {
		GridView grid = grid(shop);
		// Clicks grid position 0, then waits until R.id.mainview becomes visible, which is taken
		// as the goods data having loaded.
		grid.performItemClick(null, 0, 0);
		GoodsDetailActivity detail = TestServer.started(shop, GoodsDetailActivity.class);
		TestServer.waitFor(() -> detail.findViewById(R.id.mainview).getVisibility() == View.VISIBLE);
		return detail;
	}

	static String text(Activity screen, int id) {
		// Throws ClassCastException if the view is not a TextView, and NullPointerException if the
		// id is not on the screen.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void theShopSwitchesBetweenItsFiveTabsAndOpensOnTheNamedOne() throws Exception {
		ShoppingOnLineActivity shop = openShop(false);
		FragmentTabHost tabs = (FragmentTabHost) shop.findViewById(android.R.id.tabhost);
		Class<?>[] expected = { GoodsFragment.class, PromotionNewFragment.class, CouponFragment.class,
				ShoppingCartFragment.class, MyFragment.class };
		// Goes from the last tab to the first, so every click changes the selected tab; idling the
		// main looper runs the tab host's fragment transaction before realtabcontent is read.
		for (int i = expected.length - 1; i >= 0; i--) {
			tabs.getTabWidget().getChildTabViewAt(i).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Fragment shown = shop.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
			assertEquals(expected[i], shown.getClass());
			assertTrue(shown.getView().isShown());
		}
		// A second activity started with the extra "tab" set to "4" opens straight on index 4,
		// MyFragment, without any click.
		Intent me = new Intent(shop, ShoppingOnLineActivity.class).putExtra("tab", "4");
		ShoppingOnLineActivity named = Robolectric.buildActivity(ShoppingOnLineActivity.class, me).setup().get();
		assertEquals(MyFragment.class, named.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getClass());
	}

	@Test
	public void goodsArePagedFilteredByCategorySortedAndShownInThreeModes() throws Exception {
		ShoppingOnLineActivity shop = openShop(false);
		GridView grid = grid(shop);
		// The first page holds 10 goods; one pull-up must bring the total to 14, after which
		// pull-up is switched off.
		assertEquals(10, grid.getAdapter().getCount());
		assertEquals(goods("G1001").get("name"), name(grid, 0));
		pullUp(grid);
		TestServer.waitFor(() -> grid.getAdapter().getCount() == 14);
		assertFalse(canPullUp(grid));

		View tab = goodsTab(shop);
		// The category button opens GoodsCategoryActivity; picking parent 1 and then child 0
		// finishes it, and the goods reload filtered to 2 items, with the button showing the
		// chosen child's name.
		tab.findViewById(R.id.category_btn).performClick();
		GoodsCategoryActivity categories = TestServer.started(shop, GoodsCategoryActivity.class);
		ListView parents = (ListView) categories.findViewById(R.id.listview);
		assertEquals(3, parents.getAdapter().getCount());
		parents.performItemClick(null, 1, 1);
		GridView children = (GridView) categories.findViewById(R.id.gridview);
		assertEquals("女鞋", ((TextView) children.getAdapter().getView(0, null, children).findViewById(R.id.text)).getText());
		children.performItemClick(null, 0, 0);
		assertTrue(categories.isFinishing());
		TestServer.waitFor(() -> grid.getAdapter().getCount() == 2);
		assertEquals("女鞋", ((TextView) tab.findViewById(R.id.category_btn)).getText());
		assertEquals(goods("G1008").get("name"), name(grid, 0));

		// Sort item text1 reorders the goods; waitFor polls until G1009 comes first, because the
		// reload is asynchronous.
		tab.findViewById(R.id.sort_btn).performClick();
		clickPopupItem(R.id.text1);
		TestServer.waitFor(() -> goods("G1009").get("name").equals(name(grid, 0)));
		assertEquals("价格从低到高", ((TextView) tab.findViewById(R.id.sort_btn)).getText());

		tab.findViewById(R.id.showmode_btn).performClick();
		clickPopupItem(R.id.text2);
		// Show-mode item text2 swaps the grid for a ListView, which is looked up anew because it
		// is a different view from the grid.
		ListView list = TestServer.find(shop, ListView.class);
		assertEquals("列表展示", ((TextView) tab.findViewById(R.id.showmode_btn)).getText());
		assertFalse(grid.isShown());
		// Position 0 of the list is its pull-to-refresh header.
		assertEquals(goods("G1009").get("name"), name(list, 1));
		View row = list.getAdapter().getView(1, null, list);
		// The row's price shows a ￥ prefix and one decimal place.
		assertEquals("￥179.0", ((TextView) row.findViewById(R.id.price)).getText());
	}

	@Test
	public void searchFindsGoodsByKeywordAndRefusesSpecialCharacters() throws Exception {
		ShoppingOnLineActivity shop = openShop(false);
		goodsTab(shop).findViewById(R.id.rightbtn).performClick();
		GoodsSearchActivity search = TestServer.started(shop, GoodsSearchActivity.class);
		EditText keyword = (EditText) search.findViewById(R.id.keyword_edittext);
		GridView grid = TestServer.find(search, GridView.class);

		// A hyphen counts as a special character and whitespace-only input counts as empty; each
		// is answered with its own toast.
		keyword.setText("a-b");
		search.findViewById(R.id.search).performClick();
		assertEquals("输入含有特殊字符!", ShadowToast.getTextOfLatestToast());
		keyword.setText("  ");
		search.findViewById(R.id.search).performClick();
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

		keyword.setText("裙");
		search.findViewById(R.id.search).performClick();
		// The adapter can still be null before the first search finishes, so the wait checks it
		// before counting.
		TestServer.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		assertEquals(goods("G1006").get("name"), name(grid, 0));
		// Two results fit on one page, so pull-up stays off.
		assertFalse(canPullUp(grid));
		grid.performItemClick(null, 1, 1);
		// The goods_id extra is read from the next started intent, here G1007 for position 1.
		assertEquals("G1007", shadowOf(search).getNextStartedActivity().getStringExtra("goods_id"));

		keyword.setText("无此商品");
		search.findViewById(R.id.search).performClick();
		// A keyword with no match must empty the grid; the wait times out if the old results stay.
		TestServer.waitFor(() -> grid.getAdapter().getCount() == 0);
	}

	@Test
	public void aProductShowsItsPicturesPricesAttributesAndDescriptionAndBuyOpensTheSheet() throws Exception {
		ShoppingOnLineActivity shop = openShop(true);
		GoodsDetailActivity detail = openFirstGoods(shop);
		assertEquals("纯棉圆领T恤", text(detail, R.id.goods_name));
		assertEquals("￥89.0", text(detail, R.id.goods_price));
		assertEquals("￥129.0", text(detail, R.id.goods_oldprice));
		// total_page shows "/2", matching the 2 pictures in the pager.
		assertEquals("/2", text(detail, R.id.total_page));
		assertEquals(2, ((android.support.v4.view.ViewPager) detail.findViewById(R.id.pager)).getAdapter().getCount());
		assertEquals("面料:纯棉\n产地:广州\n", text(detail, R.id.content));
		// text0 switches to the attribute tab, after which content must be visible.
		detail.findViewById(R.id.text0).performClick();
		assertTrue(detail.findViewById(R.id.content).isShown());

		detail.findViewById(R.id.goodsdesc).performClick();
		GoodsDescActivity desc = TestServer.started(detail, GoodsDescActivity.class);
		// The description reaches the WebView through loadDataWithBaseURL, so the HTML is read
		// back from the shadow's last call.
		String html = shadowOf((WebView) desc.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
		assertEquals("<p>纯棉面料，透气舒适。</p>面料纯棉", html);

		detail.findViewById(R.id.buy_now).performClick();
		GoodsBuyActivity sheet = TestServer.started(detail, GoodsBuyActivity.class);
		// buy_now passes the stock as the Serializable extra "bean" together with operateid 0; the
		// sheet is checked only through its intent.
		GoodsStockBean stock = (GoodsStockBean) sheet.getIntent().getSerializableExtra("bean");
		assertEquals(0, sheet.getIntent().getIntExtra("operateid", -1));
		assertEquals(23, stock.getGoods_sum());
		assertEquals(2, stock.getSizelist().size());
		assertEquals(2, stock.getColorlist().size());
	}

	@Test
	public void anUnknownProductShowsTheServersMessage() throws Exception {
		Intent intent = new Intent().putExtra("goods_id", "G9999");
		// Built straight from an intent, without going through the shop, for an id the server does
		// not know; its message comes as a toast and mainview stays hidden.
		GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
		TestServer.waitFor(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(detail.findViewById(R.id.mainview).isShown());
	}

	@Test
	public void praiseCollectAndShareChangeTheCountsAndASecondTapUndoes() throws Exception {
		ShoppingOnLineActivity shop = openShop(true);
		GoodsDetailActivity detail = openFirstGoods(shop);
		assertEquals("5", text(detail, R.id.praise));

		// Each praise tap toggles: the first raises both the screen count and the store row to 6,
		// the second takes both back to 5.
		detail.findViewById(R.id.layout_praise).performClick();
		TestServer.waitFor(() -> "6".equals(text(detail, R.id.praise)));
		assertEquals("6", goods("G1001").get("praise"));
		detail.findViewById(R.id.layout_praise).performClick();
		TestServer.waitFor(() -> "5".equals(text(detail, R.id.praise)));
		assertEquals("5", goods("G1001").get("praise"));

		detail.findViewById(R.id.layout_col).performClick();
		// One collect tap raises the count from its seeded value to 4.
		TestServer.waitFor(() -> "4".equals(text(detail, R.id.collection)));
		assertEquals("4", goods("G1001").get("collect"));

		detail.findViewById(R.id.layout_share).performClick();
		// Share goes through ShareDialog; picking grid item 0 raises the share count to 2 on
		// screen and in the store.
		ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
		((GridView) share.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		TestServer.waitFor(() -> "2".equals(text(detail, R.id.share)));
		assertEquals("2", goods("G1001").get("share"));

		// Back on the product later, the screen knows it is collected: a tap takes the collection back.
		GoodsDetailActivity again = openFirstGoods(shop);
		ImageView collected = (ImageView) again.findViewById(R.id.iv_col);
		// The new detail screen loads the collected state from the server and shows
		// ic_mark_selected; waiting for that before tapping makes the tap an undo, bringing
		// collect back to 3.
		TestServer.waitFor(() -> shadowOf(collected.getDrawable()).getCreatedFromResId() == R.drawable.ic_mark_selected);
		again.findViewById(R.id.layout_col).performClick();
		TestServer.waitFor(() -> "3".equals(text(again, R.id.collection)));
		assertEquals("3", goods("G1001").get("collect"));
	}

	@Test
	public void loggedOutPraiseAndBuySendTheUserToLogin() throws Exception {
		ShoppingOnLineActivity shop = openShop(false);
		GoodsDetailActivity detail = openFirstGoods(shop);
		detail.findViewById(R.id.layout_praise).performClick();
		// Without a login, praise gives a toast and starts LoginActivity, and buy_now starts it
		// too; the stored praise stays at 5.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		TestServer.started(detail, LoginActivity.class);
		detail.findViewById(R.id.buy_now).performClick();
		TestServer.started(detail, LoginActivity.class);
		assertEquals("5", goods("G1001").get("praise"));
	}
}
