/*
 * Drives the home screen end to end against the test server inherited from ServerTest. Each test
 * goes through the loading page into HomeActivity, then clicks tiles, banners, dialogs or the back
 * key. It then checks which screen was started, what PreferenceUtils now holds, or which rows the
 * server's store has. start() waits until the module grid is filled, banner() and clickBanner()
 * find a pager page by the activity name read from the store, open() builds the screen
 * HomeActivity started last, and shown() picks dialogs out of all the dialogs Robolectric recorded
 * as shown. Tests that need a logged-in user set the auto-login settings before start(), because
 * login happens during start-up.
 */
package com.cylalix.zhongshang.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.ServerTest;
import com.cylalix.zhongshang.TestServer;
import com.cylalix.zhongshang.anniversary.AnniversaryActivity;
import com.cylalix.zhongshang.buy.ActivityInfoDetailActivity;
import com.cylalix.zhongshang.buy.GroupPurchaseDetailActivity;
import com.cylalix.zhongshang.buy.ShoppingOnLineActivity;
import com.cylalix.zhongshang.clothes.WardrobeManagerActivity;
import com.cylalix.zhongshang.food.FoodMainActivity;
import com.cylalix.zhongshang.user.LoginActivity;
import com.cylalix.zhongshang.dialog.ActionDialog;
import com.cylalix.zhongshang.utils.PreferenceUtils;
import com.cylalix.zhongshang.views.CommonDialog;
import com.cylalix.zhongshang.views.UpdateAppDialog;

import java.security.Permission;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeActivityTest extends ServerTest {

	/**
	 * Settings are read and written through this one shared instance, so values set before start()
	 * are the ones the app sees.
	 */
	private static PreferenceUtils prefs() {
		return PreferenceUtils.getInstance();
	}

	/** The launcher, on to the home screen once its data has come. */
	private HomeActivity start() throws Exception {
		LoadingPage loading = Robolectric.buildActivity(LoadingPage.class).setup().get();
		// Runs main-thread tasks due within the next two seconds, which gives the loading page
		// time to start the home screen; the next line reads that start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(loading).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(loading.isFinishing());
		// The home screen is built from the very intent the loading page sent, so any extras it
		// carried reach HomeActivity.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		// Polls until the grid has an adapter, which marks the server's module data as loaded;
		// tests count and click grid items right after.
		TestServer.waitFor(() -> grid.getAdapter() != null);
		return home;
	}

	/** Opens the screen that the home screen started last, which must be of that class. */
	private static Activity open(HomeActivity home, Class<? extends Activity> type) {
		// getNextStartedActivity also removes the intent from the shadow's queue, so calling
		// open() twice in a row checks two separate starts in the order they happened.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(type, intent).setup().get();
		// Fails if the started screen closed itself during create, start or resume.
		assertFalse(screen.isFinishing());
		return screen;
	}

	/** The banner page showing that activity. */
	private static View banner(HomeActivity home, String name) {
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		// Walks the pages held by the adapter rather than the pager's children, so a page is found
		// even when it is not attached.
		for (View page : ((HomeActivity.MyPagerAdapter) pager.getAdapter()).views) {
			if (name.equals(((TextView) page.findViewById(R.id.activity_name)).getText().toString())) {
				return page;
			}
		}
		// A name with no matching page fails the test here rather than leaving a null view to fail
		// later.
		throw new AssertionError("no banner " + name);
	}

	private static Intent clickBanner(HomeActivity home, String name) {
		// The click goes to the page's image view; the intent it started is returned, or null if
		// it started none.
		banner(home, name).findViewById(R.id.img).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	/** The last shown dialog of that type, or null. */
	private static Dialog shown(Class<? extends Dialog> type) {
		Dialog last = null;
		// Keeps the last match rather than the first, so the newest dialog of the type is
		// returned; no match gives null.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (type.isInstance(d)) {
				last = d;
			}
		}
		return last;
	}

	private Map<String, String> activity(String id) {
		// Banner tests read activity names from this row, so the expected text follows the seeded
		// data.
		return server.store().find("activity", "id", id);
	}

	@Test
	public void startShowsTheServersActivitiesAndModulesAndOpensTheirScreens() throws Exception {
		HomeActivity home = start();
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		// One grid tile per module row on the server.
		assertEquals(server.store().rows("module").size(), grid.getAdapter().getCount());
		assertEquals("衣橱管家", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.text)).getText());
		View group = banner(home, activity("A1001").get("name"));
		// The A1001 banner shows a purchase limit and a price; the price text keeps one decimal
		// place, as in 199.0.
		assertEquals("限购:2件", ((TextView) group.findViewById(R.id.limit_count)).getText());
		assertEquals("￥:199.0", ((TextView) group.findViewById(R.id.activity_price)).getText());

		grid.performItemClick(null, 0, 0);
		open(home, WardrobeManagerActivity.class);
		// Position 5 opens the shop on tab "1"; the right button further down opens the same
		// screen on tab "4".
		grid.performItemClick(null, 5, 5);
		assertEquals("1", open(home, ShoppingOnLineActivity.class).getIntent().getStringExtra("tab"));
		grid.performItemClick(null, 2, 2);
		// Position 2 starts no screen and only shows a toast.
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals("正在建设中..", ShadowToast.getTextOfLatestToast());
		// The shortcut layouts 0 to 3 open the wardrobe, anniversary, food and shop screens, in
		// that order.
		home.findViewById(R.id.layout0).performClick();
		open(home, WardrobeManagerActivity.class);
		home.findViewById(R.id.layout1).performClick();
		open(home, AnniversaryActivity.class);
		home.findViewById(R.id.layout2).performClick();
		open(home, FoodMainActivity.class);
		home.findViewById(R.id.layout3).performClick();
		open(home, ShoppingOnLineActivity.class);
		home.findViewById(R.id.rightbtn).performClick();
		assertEquals("4", open(home, ShoppingOnLineActivity.class).getIntent().getStringExtra("tab"));
	}

	@Test
	public void autoLoginStoresTheUserAndVipFieldsTheServerReturned() throws Exception {
		// Auto-login reads the account and password during start-up, so they must be set before
		// start().
		prefs().SetSettingBoolean("is_auto_login", true);
		prefs().SetSettingString("useraccount", "13800000001");
		prefs().SetSettingString("userpassword", "123456");
		start();
		TestServer.waitFor(() -> prefs().getSettingBool("is_login", false));
		Map<String, String> user = server.store().find("user", "phone", "13800000001");
		assertEquals(user.get("user_id"), prefs().getSettingStr("user_id", ""));
		String token = prefs().getSettingStr("user_token", "");
		// The stored token must be a session the server knows, and that session must belong to the
		// same user.
		assertEquals(user.get("user_id"), server.store().userIdForSession(token));
		assertEquals(user.get("vip_card"), prefs().getSettingStr("vip_card", ""));
		// The score is kept as an int, so the server's string field is parsed before comparing.
		assertEquals(Integer.parseInt(user.get("vip_integral")), prefs().getSettingInt("score", 0));
	}

	@Test
	public void autoLoginWithAWrongPasswordStoresNothing() throws Exception {
		prefs().SetSettingBoolean("is_auto_login", true);
		prefs().SetSettingString("useraccount", "13800000001");
		prefs().SetSettingString("userpassword", "wrong");
		start();
		// A failed login changes nothing, so there is no condition to wait for; the test idles a
		// fixed second before checking.
		TestServer.idle(Duration.ofSeconds(1));
		assertFalse(prefs().getSettingBool("is_login", false));
		assertEquals("", prefs().getSettingStr("user_token", ""));
		assertTrue(server.store().rows("session").isEmpty());
	}

	@Test
	public void aNewerVersionIsOfferedAndDownloadedWithProgress() throws Exception {
		start();
		TestServer.waitFor(() -> shown(CommonDialog.class) != null);
		// In this dialog the view with id cancel carries the label 确定, which is checked before it
		// is clicked.
		TextView accept = (TextView) shown(CommonDialog.class).findViewById(R.id.cancel);
		assertEquals("确定", accept.getText().toString());
		accept.performClick();
		Dialog download = shown(UpdateAppDialog.class);
		// The percent view is taken before the wait because the dialog closes once the download
		// ends; its final text is then read from the same view.
		TextView percent = (TextView) download.findViewById(R.id.persent);
		TestServer.waitFor(() -> !download.isShowing());
		assertEquals("100%", percent.getText().toString());
	}

	@Test
	public void anEqualVersionOffersNothing() throws Exception {
		// The version row is changed under the store's monitor, as the store is shared with the
		// test server that answers the app.
		synchronized (server.store()) {
			server.store().rows("version").get(0).put("appVersion", "1");
		}
		start();
		// With the stored version set to "1", no offer may appear; absence has nothing to wait
		// for, so the test idles one second.
		TestServer.idle(Duration.ofSeconds(1));
		assertNull(shown(CommonDialog.class));
	}

	@Test
	public void bannersOpenTheirTargetsByRuleType() throws Exception {
		HomeActivity home = start();
		// The activity row picks the target: A1002 opens the detail screen and A1001 the group
		// purchase screen, each with the id as extra.
		Intent detail = clickBanner(home, activity("A1002").get("name"));
		assertEquals(ActivityInfoDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("A1002", detail.getStringExtra("id"));
		Intent group = clickBanner(home, activity("A1001").get("name"));
		assertEquals(GroupPurchaseDetailActivity.class.getName(), group.getComponent().getClassName());
		assertEquals("A1001", group.getStringExtra("id"));
		Intent link = clickBanner(home, activity("A1004").get("name"));
		assertEquals(BrowserActivity.class.getName(), link.getComponent().getClassName());
		assertTrue(link.getStringExtra("url").endsWith("act_A1004.html?activityId=A1004"));
		// A1003 needs a login, so without one the banner leads to LoginActivity; the next test
		// covers the logged-in case.
		Intent login = clickBanner(home, activity("A1003").get("name"));
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
	}

	@Test
	public void aLoginOnlyPageOpensWithTheTokenAndSharesThroughTheRouter() throws Exception {
		prefs().SetSettingBoolean("is_auto_login", true);
		prefs().SetSettingString("useraccount", "13800000001");
		prefs().SetSettingString("userpassword", "123456");
		HomeActivity home = start();
		// Waiting for the auto-login ensures the token exists before the banner is clicked.
		TestServer.waitFor(() -> prefs().getSettingBool("is_login", false));
		String token = prefs().getSettingStr("user_token", "");
		Intent page = clickBanner(home, activity("A1003").get("name"));
		assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("url").endsWith("activityId=A1003&token=" + token + "&clienttype=1"));

		BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, page).setup().get();
		WebView web = (WebView) browser.findViewById(R.id.webview);
		String loaded = shadowOf(web).getLastLoadedUrl();
		// The browser loads the given url with the token appended again as sessionId.
		assertTrue(loaded, loaded.startsWith(page.getStringExtra("url") + "&sessionId=" + token));
		// The page's share button calls the JS bridge "app".
		JsInterface app = (JsInterface) shadowOf(web).getJavascriptInterface("app");
		app.share("周年庆幸运抽奖", page.getStringExtra("url"));
		// Runs whatever the bridge call posted to the main thread, so the share sheet is showing
		// before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog sheet = shown(ActionDialog.class);
		GridView platforms = (GridView) sheet.findViewById(R.id.gridview);
		// Picking the first platform reports the share; the server then marks the activity row
		// with share "1" and logs a share row for user 1001.
		platforms.performItemClick(null, 0, 0);
		TestServer.waitFor(() -> "1".equals(activity("A1003").get("share")));
		assertEquals("1001", server.store().rows("share").get(0).get("user_id"));
	}

	@Test
	public void doubleBackWithinThreeSecondsExitsAndClearsTheLogin() throws Exception {
		// Only the settings are set, with no server session, since only the clearing on exit is
		// checked.
		prefs().SetSettingBoolean("is_login", true);
		prefs().SetSettingString("user_token", "t");
		HomeActivity home = start();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次后退键退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(prefs().getSettingBool("is_login", false));
		SecurityManager old = System.getSecurityManager();
		// System.exit would end the test JVM, so this manager turns exit into an exception
		// carrying the status; the empty checkPermission lets every other check pass, including
		// putting the old manager back.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			throw new AssertionError("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(old);
		}
		// Passing null as the default proves the token was written as an empty string rather than
		// removed.
		assertFalse(prefs().getSettingBool("is_login", true));
		assertEquals("", prefs().getSettingStr("user_token", null));
	}
}
