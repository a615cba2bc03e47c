/*
 * Robolectric tests of the activity portal and nearby screens, run against the test server from
 * ServerTest. They check that served adverts fill fixed slots and that each tap opens the screen
 * its advert names. Other tests check that changing city reloads the notice and that slots without
 * a server show placeholders. Further tests cover pull-to-refresh on the activity list, the city
 * list, the group-buying tabs, and the flash-sale time line with its filter screen. Most tests
 * build an activity, wait for the server's data, and then inspect views and the next started
 * intent.
 */
package com.cylalix.zhongshang.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.ServerTest;
import com.cylalix.zhongshang.TestServer;
import com.cylalix.zhongshang.Activity.groupbuying.GroupBuyingActivity;
import com.cylalix.zhongshang.Activity.miaosha.BetterkillActivity;
import com.cylalix.zhongshang.Activity.miaosha.BetterkillFilterActivity;
import com.cylalix.zhongshang.buy.ActivityInfoDetailActivity;
import com.cylalix.zhongshang.buy.GoodsDetailActivity;
import com.cylalix.zhongshang.home.BrowserActivity;
import com.cylalix.zhongshang.home.bean.AdvItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ActivityPortalTest extends ServerTest {

	/**
	 * Image URL an advert slot holds when nothing was served for it.
	 */
	private static final String PLACEHOLDER = "drawable://2130837517";

	private static String text(TextView view) {
		return view.getText().toString();
	}

	/** The portal, once its adverts and its city's notice have come. */
	private static ActivityActivity openPortal() throws InterruptedException {
		ActivityActivity portal = Robolectric.buildActivity(ActivityActivity.class).setup().get();
		// The city list arriving is the signal that the portal's server data is in.
		TestServer.waitFor(() -> !portal.cityItems.isEmpty());
		return portal;
	}

	/** The screen the tap started (class and intent), or null. */
	private static Intent tap(ActivityActivity portal, int id) {
		portal.findViewById(id).performClick();
		// Returns null when the click started no activity, which is how a placeholder slot shows
		// that it opens nothing.
		return shadowOf(portal).getNextStartedActivity();
	}

	/**
	 * Slots past the served titles must have a null title and the placeholder image; served slots
	 * must have their title and a real image.
	 */
	private static void assertSlots(List<AdvItem> slots, String... served) {
		for (int i = 0; i < slots.size(); i++) {
			assertEquals(i < served.length ? served[i] : null, slots.get(i).getTitle());
			assertEquals(i < served.length, !PLACEHOLDER.equals(slots.get(i).getImageUrl()));
		}
	}

	@Test
	public void portalShowsItsAdvertsAndEachOpensItsTarget() throws Exception {
		ActivityActivity portal = openPortal();
		assertEquals("武汉", text(portal.cityText));
		assertEquals("春季新品团购火热进行中", text(portal.titleAdvertText));
		assertEquals("了解品牌故事", text(portal.footerAdvertText));
		// The grid always has 8 slots, and only the first three are filled by the served adverts.
		assertEquals(8, portal.primaryAdverts.size());
		assertSlots(portal.primaryAdverts, "春季新品团购", "纯棉圆领T恤", "品牌故事");
		assertEquals(5, portal.secondaryAdverts.size());
		assertSlots(portal.secondaryAdverts, "会员积分兑好礼", "碎花连衣裙");

		Intent goods = tap(portal, R.id.activity_primary1_layout);
		assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("G1001", goods.getStringExtra("goods_id"));
		Intent activity = tap(portal, R.id.activity_secondary0_layout);
		assertEquals(ActivityInfoDetailActivity.class.getName(), activity.getComponent().getClassName());
		assertEquals("A1002", activity.getStringExtra("id"));
		// The title advert opens ActivityInfoDetailActivity with the activity id A1001.
		assertEquals("A1001", tap(portal, R.id.activity_title_advert_button).getStringExtra("id"));
		Intent page = tap(portal, R.id.activity_footer_advert_button);
		assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
		// A page advert opens in the browser using a URL that ends with the served file.
		assertTrue(page.getStringExtra("url").endsWith("/files/act_A1004.html"));
		// Slot 5 lies past the three served primary adverts, so tapping it starts nothing.
		assertNull("a placeholder opens nothing", tap(portal, R.id.activity_primary5_layout));
	}

	@Test
	public void moreThanEightGridAdvertsFillTheGridWithTheFirstEight() throws Exception {
		for (int i = 0; i < 7; i++) {
			// Adds seven grid adverts at position 11, from 新品0 to 新品6, on top of the three already
			// served.
			server.store().add("advert", new HashMap<>(Map.of("id", "ADX" + i, "position", "11", "name", "新品" + i,
					"image", "goods_red.png", "type", "3", "value", "G1001")));
		}
		ActivityActivity portal = openPortal();
		assertEquals(8, portal.primaryAdverts.size());
		// The three served adverts plus 新品0 to 新品4 fill the eight slots, so slot 7 is 新品4 and the
		// rest are dropped.
		assertEquals("新品4", portal.primaryAdverts.get(7).getTitle());
		assertEquals("G1001", tap(portal, R.id.activity_primary1_layout).getStringExtra("goods_id"));
	}

	@Test
	public void changingTheCityReloadsItsNotice() throws Exception {
		ActivityActivity portal = openPortal();
		portal.findViewById(R.id.activity_city_layout).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The city popup lists the server's four cities.
		ListView cities = (ListView) popup.getContentView().findViewById(R.id.lv);
		assertEquals(4, cities.getCount());
		assertTrue(portal.cityItems.get(0).isSelected());

		// The city is renamed on the server before it is chosen, so seeing 黄石市 proves the notice
		// was fetched again rather than taken from the list.
		server.store().find("city", "id", "217").put("name", "黄石市");
		cities.performItemClick(null, 1, 1);
		// Picking a city closes the popup.
		assertFalse(popup.isShowing());
		TestServer.waitFor(() -> text(portal.cityText).equals("黄石市"));
		assertFalse(portal.cityItems.get(0).isSelected());
		assertTrue(portal.cityItems.get(1).isSelected());

		// City 218 is removed after the list was shown, so choosing it makes the server reply with
		// an error toast.
		server.store().remove("city", server.store().find("city", "id", "218"));
		portal.findViewById(R.id.activity_city_layout).performClick();
		// Reopening the popup keeps the earlier choice marked.
		assertTrue("the choice stays marked", portal.cityItems.get(1).isSelected());
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv)).performItemClick(null, 2, 2);
		TestServer.waitFor(() -> "城市不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void withoutTheServerTheSlotsShowPlaceholders() throws Exception {
		// With the server stopped, the portal can only report the failure through a toast.
		server.stop();
		ActivityActivity portal = Robolectric.buildActivity(ActivityActivity.class).setup().get();
		TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertSlots(portal.primaryAdverts);
		assertSlots(portal.secondaryAdverts);
		// The title advert text stays empty, and the tap below opens nothing.
		assertEquals("", text(portal.titleAdvertText));
		assertNull(tap(portal, R.id.activity_primary0_layout));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void activityListRefreshesOnPull() throws Exception {
		ActivityListActivity list = Robolectric.buildActivity(ActivityListActivity.class).setup().get();
		assertEquals("活动", text((TextView) list.findViewById(R.id.activity_title)));
		PullToRefreshListView pull = (PullToRefreshListView) list.findViewById(R.id.activity_list);
		// what the list does when the user pulls it down and lets go
		pull.setRefreshing(false);
		Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		listener.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener<ListView>) listener.get(pull)).onRefresh(pull);
		// The refresh must be over once the listener returns.
		assertFalse("the refresh has ended", pull.isRefreshing());
		// Tapping the back ripple must finish the list screen.
		list.findViewById(R.id.activity_list_back_ripple).performClick();
		assertTrue(list.isFinishing());
	}

	@Test
	public void cityListShowsItsCities() throws Exception {
		ChangeCityActivity screen = Robolectric.buildActivity(ChangeCityActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.activity_city_list);
		// The city list shows seven cities, with 随州 first and 武汉 third.
		assertEquals(7, list.getCount());
		assertEquals("随州", list.getAdapter().getItem(0));
		assertEquals("武汉", text((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.text)));
	}

	@Test
	public void groupBuyingHasAPagePerCategoryTab() throws Exception {
		GroupBuyingActivity screen = Robolectric.buildActivity(GroupBuyingActivity.class).setup().get();
		ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
		// One page per category, and the page title of index 2 comes from the server's category
		// names.
		assertEquals(9, pager.getAdapter().getCount());
		assertEquals("时尚女装", pager.getAdapter().getPageTitle(2));
		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) screen.findViewById(R.id.tabs);
		((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
		// The waiting covers both the page switch and the page's content loading.
		TestServer.waitFor(() -> pager.getCurrentItem() == 3 && TestServer.page(pager, 3) != null);
		assertEquals("暂无团购", text((TextView) TestServer.page(pager, 3).findViewById(R.id.nodata_text)));
	}

	@Test
	public void flashSaleTimeLineFollowsItsPagesAndOpensItsFilters() throws Exception {
		BetterkillActivity sale = Robolectric.buildActivity(BetterkillActivity.class).setup().get();
		Gallery timeLine = (Gallery) sale.findViewById(R.id.activity_Betterkill_gallery);
		ViewPager pages = (ViewPager) sale.findViewById(R.id.activity_Betterkill_viewPager);
		assertEquals(5, timeLine.getCount());
		assertEquals(5, pages.getAdapter().getCount());
		TextView time = (TextView) timeLine.getAdapter().getView(2, null, timeLine).findViewById(R.id.time);
		assertEquals("8:102", text(time));
		pages.setCurrentItem(3);
		// Changing the pager page must move the time line's selection to match.
		TestServer.waitFor(() -> timeLine.getSelectedItemPosition() == 3);

		sale.findViewById(R.id.title_bar_left_button).performClick();
		// Returns the activity that the left title-bar button started.
		BetterkillFilterActivity filter = TestServer.started(sale, BetterkillFilterActivity.class);
		GridView categories = (GridView) filter.findViewById(R.id.activity_betterkillfilter_categoryGrid);
		GridView cities = (GridView) filter.findViewById(R.id.activity_betterkillfilter_cityGrid);
		assertEquals(12, categories.getCount());
		// The category grid and the city grid each show 12 entries, and city index 1 is 黄石.
		assertEquals(12, cities.getCount());
		assertEquals("黄石", text((TextView) cities.getAdapter().getView(1, null, cities).findViewById(R.id.text)));
		filter.findViewById(R.id.title_bar_left_button).performClick();
		assertTrue(filter.isFinishing());
	}
}
