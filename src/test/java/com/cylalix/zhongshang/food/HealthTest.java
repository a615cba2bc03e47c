/*
 * Robolectric tests of the health article screens against the stub server. They reach the tabbed
 * list from the home screen through the food menu, count each tab's articles and open one article
 * to check its text and the read count stored on the server. They also tap praise, collect and
 * share on an article, logged out and then logged in, and check the counts on screen and in the
 * store. Helpers find a tab's list only after its fragment has added the list.
 */
package com.cylalix.zhongshang.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.ServerTest;
import com.cylalix.zhongshang.TestServer;
import com.cylalix.zhongshang.home.HomeActivity;
import com.cylalix.zhongshang.user.LoginActivity;

import android.content.Intent;
import android.widget.GridView;

import java.util.Map;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HealthTest extends ServerTest {

	/** The list of the health screen's page at that index, once its articles came. */
	private static ListView page(HealthActivity health, int index) throws InterruptedException {
		ViewPager pager = (ViewPager) health.findViewById(R.id.health_view_pager);
		// A tab's page exists only once the pager has created it, and its list gets an adapter
		// only once the articles arrive, so both are waited for.
		TestServer.waitFor(() -> list(pager, index) != null && list(pager, index).getAdapter() != null);
		return list(pager, index);
	}

	private static ListView list(ViewPager pager, int index) {
		View page = TestServer.page(pager, index);
		// This returns null while the page is missing or its container is still empty, which keeps
		// page polling until the fragment has added its list.
		return page == null || ((ViewGroup) page.findViewById(R.id.fragment_all_container)).getChildCount() == 0 ? null
				: TestServer.find(page, ListView.class);
	}

	private static String title(ListView list, int position) {
		// Adapter positions start with the header rows, so the header count is added to turn an
		// article index into a position.
		View row = list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
		return ((TextView) row.findViewById(R.id.food_fragment_list_item_title)).getText().toString();
	}

	private HealthActivity openHealth() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.layout2).performClick();
		FoodMainActivity food = TestServer.started(home, FoodMainActivity.class);
		food.findViewById(R.id.food_main_menu_health).findViewById(R.id.menu_cell_img).performClick();
		return TestServer.started(food, HealthActivity.class);
	}

	@Test
	public void theEightTabsListTheirArticles() throws Exception {
		HealthActivity health = openHealth();
		ViewPager pager = (ViewPager) health.findViewById(R.id.health_view_pager);
		assertEquals(8, pager.getAdapter().getCount());
		assertEquals("全部", pager.getAdapter().getPageTitle(0));
		ListView all = page(health, 0);
		// Header and footer rows are subtracted, so only the eight articles of the first tab are
		// counted.
		assertEquals(8, all.getAdapter().getCount() - all.getHeaderViewsCount() - all.getFooterViewsCount());
		pager.setCurrentItem(2);
		ListView food = page(health, 2);
		assertEquals(2, food.getAdapter().getCount() - food.getHeaderViewsCount() - food.getFooterViewsCount());
		assertEquals("一日三餐怎么吃", title(food, 0));
	}

	@Test
	public void anArticleOpensWithItsTextAndCountsTheRead() throws Exception {
		HealthActivity health = openHealth();
		ListView all = page(health, 0);
		// Header count plus 1 is the second article, the one shown as read 85 times.
		View row = all.getAdapter().getView(all.getHeaderViewsCount() + 1, null, all);
		assertEquals("85人浏览过", ((TextView) row.findViewById(R.id.food_fragment_list_item_count)).getText().toString());
		row.findViewById(R.id.food_fragment_list_item_linear).performClick();
		HealthDetailActivity detail = TestServer.started(health, HealthDetailActivity.class);
		TextView title = (TextView) detail.findViewById(R.id.health_detail_title_tv);
		TestServer.waitFor(() -> "一日三餐怎么吃".equals(title.getText().toString()));
		assertEquals("营养师小王", ((TextView) detail.findViewById(R.id.health_detail_origin_tv)).getText().toString());
		assertEquals("健康饮食", ((TextView) detail.findViewById(R.id.type)).getText().toString());
		assertEquals("<p>早餐要吃好，午餐要吃饱，晚餐要吃少。</p><img style=\"width:100%;text-align: center\" src=\"x.png\">",
				shadowOf((WebView) detail.findViewById(R.id.health_detail_webview)).getLastLoadDataWithBaseURL().data);
		// Opening the article raises its stored visit count from 85 to 86.
		assertEquals("86", server.store().find("health", "id", "H1002").get("visit"));
		assertTrue(((TextView) detail.findViewById(R.id.match_detail_mark_tv)).getText().toString().equals("1"));
	}

	private static String count(HealthDetailActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	@Test
	public void praiseCollectAndShareChangeTheCountsAndLoggedOutTheyAskForLogin() throws Exception {
		Intent article = new Intent().putExtra("id", "H1001");
		// Kept as a controller so it can be destroyed once the logged-out check is done, before
		// the logged-in screen is built.
		ActivityController<HealthDetailActivity> loggedOut = Robolectric.buildActivity(HealthDetailActivity.class, article).setup();
		HealthDetailActivity out = loggedOut.get();
		TestServer.waitFor(() -> "6".equals(count(out, R.id.match_detail_favour_tv)));
		// Logged out, a praise tap opens the login screen and leaves the count as it was.
		out.findViewById(R.id.match_detail_favour_tv).performClick();
		TestServer.started(out, LoginActivity.class);
		loggedOut.destroy();

		TestServer.autoLogin("13800000001", "123456");
		HealthDetailActivity detail = Robolectric.buildActivity(HealthDetailActivity.class, article).setup().get();
		TestServer.waitFor(() -> "6".equals(count(detail, R.id.match_detail_favour_tv)));
		detail.findViewById(R.id.match_detail_favour_tv).performClick();
		TestServer.waitFor(() -> "7".equals(count(detail, R.id.match_detail_favour_tv)));
		detail.findViewById(R.id.match_detail_mark_tv).performClick();
		// The first tap on mark raises the count from 2 to 3 and the second takes it back to 2,
		// with the icon back to its normal drawable.
		TestServer.waitFor(() -> "3".equals(count(detail, R.id.match_detail_mark_tv)));
		detail.findViewById(R.id.match_detail_mark_tv).performClick();
		TestServer.waitFor(() -> "2".equals(count(detail, R.id.match_detail_mark_tv)));
		assertEquals(R.drawable.ic_food_mark_normal, shadowOf(
				((TextView) detail.findViewById(R.id.match_detail_mark_tv)).getCompoundDrawables()[1]).getCreatedFromResId());
		detail.findViewById(R.id.match_detail_share_tv).performClick();
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview)).performItemClick(null, 1, 1);
		TestServer.waitFor(() -> "2".equals(count(detail, R.id.match_detail_share_tv)));
		Map<String, String> h = server.store().find("health", "id", "H1001");
		// The three counts are joined into one string so that one assertion checks praise 7,
		// collect 2 and share 2 together.
		assertEquals("7|2|2", h.get("praise") + "|" + h.get("collect") + "|" + h.get("share"));
	}
}
