/*
 * Tests the shop's promotion screens against the shop server: the marketing list and its filter
 * popups, activity news, group-purchase details and buying within a limit, grabbing red packets
 * with SMS codes and sending one to a friend, the "me" tab logged in and out, and the shake
 * screen. The helpers read what list adapters hold, build rows through getView, pick entries in
 * the latest popup's grid and answer the red-packet dialog. Server-side effects are checked
 * through the store's rows. Tests that need a user log in first with TestServer.autoLogin, and
 * some reuse openShop, tab, tabView and text from the other shop tests.
 */
package com.cylalix.zhongshang.buy;

import static com.cylalix.zhongshang.buy.ShopBrowsingTest.openShop;
import static com.cylalix.zhongshang.buy.ShopBrowsingTest.text;
import static com.cylalix.zhongshang.buy.ShopBuyingTest.tab;
import static com.cylalix.zhongshang.buy.ShopBuyingTest.tabView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.ServerTest;
import com.cylalix.zhongshang.TestServer;
import com.cylalix.zhongshang.buy.bean.GroupPurchaseBean;
import com.cylalix.zhongshang.home.HomeActivity;
import com.cylalix.zhongshang.more.MoreActivity;
import com.cylalix.zhongshang.user.LoginActivity;
import com.cylalix.zhongshang.user.MyOrdersActivity;
import com.cylalix.zhongshang.user.MyRedWrppers;
import com.cylalix.zhongshang.user.RegisterActivity;
import com.cylalix.zhongshang.user.UserCenterActivity;
import com.cylalix.zhongshang.user.VipMainActivity;
import com.cylalix.zhongshang.views.CommonDialog;
import com.cylalix.zhongshang.views.RedWrapperDialog;
import com.cylalix.zhongshang.views.RedWrapperView;

import java.util.Map;
import java.util.function.Supplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import stubserver.Store;

public class PromotionsTest extends ServerTest {

	private Map<String, String> activity(String id) {
		// Reads the activity's row from the server's store, so a test sees counters after the
		// server has updated them.
		return server.store().find("activity", "id", id);
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The activities the marketing list shows now, by name, in order. */
	private static String names(ListView list) {
		StringBuilder sb = new StringBuilder();
		// Header and footer rows are skipped, so only data items are named; with no adapter the
		// result is empty. Each name ends with a comma, e.g. "A,B,", and split(",") drops the
		// trailing empty part, giving a count of 2.
		for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			sb.append(((GroupPurchaseBean) list.getAdapter().getItem(i)).getPromotion_name()).append(',');
		}
		return sb.toString();
	}

	private static View row(ListView list, int position) {
		// position counts from the first data row; the header count is added to reach the
		// adapter's index.
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	/** Picks an entry of the filter grid that is showing. */
	private static void pickFilter(int position) {
		// The latest popup window is the one the last filter button opened.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		GridView grid = (GridView) popup.getContentView().findViewById(R.id.gridview);
		// The view argument is null; the click goes by position.
		grid.performItemClick(null, position, position);
	}

	private GroupPurchaseDetailActivity groupPurchase(String id) throws Exception {
		GroupPurchaseDetailActivity detail = Robolectric.buildActivity(GroupPurchaseDetailActivity.class,
				new Intent().putExtra("id", id)).setup().get();
		// main_view becomes visible once the detail has loaded.
		TestServer.waitFor(() -> detail.findViewById(R.id.main_view).isShown());
		return detail;
	}

	@Test
	public void marketingActivitiesAreFilteredByTypeStateAndSortAndOpenByRuleType() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		GridView modules = (GridView) home.findViewById(R.id.gridview);
		TestServer.waitFor(() -> modules.getAdapter() != null);
		// Module position 5 of the home grid opens the online shop, which TestServer.started
		// checks.
		modules.performItemClick(null, 5, 5);
		ShoppingOnLineActivity shop = TestServer.started(home, ShoppingOnLineActivity.class);
		// Fragment "1" is the marketing tab; its btn0, btn1 and btn2 each open a filter grid in a
		// popup.
		View tab = shop.getSupportFragmentManager().findFragmentByTag("1").getView();
		TestServer.waitFor(() -> TestServer.find(shop, ListView.class).getAdapter() != null);
		// With no filter picked, all nine activities are listed.
		assertEquals(9, names(TestServer.find(shop, ListView.class)).split(",").length);

		tab.findViewById(R.id.btn0).performClick();
		// Entry 1 of the first filter narrows the list to four group purchases.
		pickFilter(1);
		TestServer.waitFor(() -> TestServer.find(shop, ListView.class).getAdapter() != null);
		assertEquals("春季新品团购,秋冬新款预售,夏日清仓团购,真皮高跟鞋秒抢,", names(TestServer.find(shop, ListView.class)));
		tab.findViewById(R.id.btn1).performClick();
		pickFilter(2);
		tab.findViewById(R.id.btn2).performClick();
		pickFilter(1);
		// The third button's label becomes the picked entry's text.
		assertEquals("开始时间", ((TextView) tab.findViewById(R.id.btn2)).getText().toString());
		TestServer.waitFor(() -> TestServer.find(shop, ListView.class).getAdapter() != null);
		ListView list = TestServer.find(shop, ListView.class);
		// With all three filters applied two remain, and the sold-out one comes first.
		assertEquals("真皮高跟鞋秒抢,春季新品团购,", names(list));
		assertEquals("抢光了", ((TextView) row(list, 0).findViewById(R.id.tips)).getText().toString());
		View running = row(list, 1);
		assertEquals("火热进行中", ((TextView) running.findViewById(R.id.tips)).getText().toString());
		assertTrue(((TextView) running.findViewById(R.id.delta_time)).getText().toString().startsWith("剩余"));
		// The second data row is the running activity A1001, which opens its group-purchase
		// detail.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		assertEquals("A1001", TestServer.started(shop, GroupPurchaseDetailActivity.class).getIntent().getStringExtra("id"));

		tab.findViewById(R.id.btn0).performClick();
		pickFilter(2);
		ListView flash = TestServer.find(shop, ListView.class);
		// Entry 2 of the first filter leaves no flash sales, so the list's empty view shows the
		// no-data text.
		assertEquals("亲，暂无秒杀活动", ((TextView) flash.getEmptyView().findViewById(R.id.nodata_text)).getText().toString());
		tab.findViewById(R.id.btn0).performClick();
		pickFilter(3);
		tab.findViewById(R.id.btn1).performClick();
		pickFilter(0);
		// The list reloads after the filters change, so the test waits until only the red-packet
		// campaign is named.
		TestServer.waitFor(() -> "周末抢红包,".equals(names(TestServer.find(shop, ListView.class))));
		ListView packets = TestServer.find(shop, ListView.class);
		packets.performItemClick(null, packets.getHeaderViewsCount(), 0);
		// Logged out, opening the red-packet campaign leads to the login screen.
		TestServer.started(shop, LoginActivity.class);
	}

	@Test
	public void activityNewsListsTheNewsAndEachOpensItsDetail() throws Exception {
		ShoppingOnLineActivity shop = openShop(false);
		tab(shop, 1);
		// The right button of tab 1 opens the full activity-news list.
		tabView(shop, 1).findViewById(R.id.rightbtn).performClick();
		ActivityInfoListActivity news = TestServer.started(shop, ActivityInfoListActivity.class);
		ListView list = TestServer.find(news, ListView.class);
		TestServer.waitFor(() -> list.getAdapter() != null);
		View first = row(list, 0);
		assertEquals("会员积分兑好礼", ((TextView) first.findViewById(R.id.name)).getText().toString());
		assertEquals("128人浏览过", ((TextView) first.findViewById(R.id.view_num)).getText().toString());

		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		ActivityInfoDetailActivity detail = TestServer.started(news, ActivityInfoDetailActivity.class);
		TestServer.waitFor(() -> detail.findViewById(R.id.mainview).isShown());
		assertEquals("会员积分兑好礼", text(detail, R.id.activity_title));
		assertEquals("积分满500分即可兑换", text(detail, R.id.activity_rules));
		// Opening the detail raised the stored click count from the 128 the list showed to 129.
		assertEquals("129", activity("A1002").get("clicks"));

		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		ActivityInfoDetailActivity page = TestServer.started(news, ActivityInfoDetailActivity.class);
		WebView web = (WebView) page.findViewById(R.id.webview);
		TestServer.waitFor(web::isShown);
		// The second news entry shows its HTML body in a WebView through loadDataWithBaseURL.
		assertEquals("<p>光谷店盛大开业，全场八折。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void aGroupPurchaseCountsDownCountsPraiseFollowAndShareAndJoinsWithinTheLimit() throws Exception {
		// Logging in first lets praise, follow and join go through instead of asking for login.
		TestServer.autoLogin("13800000001", "123456");
		GroupPurchaseDetailActivity detail = groupPurchase("A1001");
		assertEquals("春季新品团购", text(detail, R.id.titlename));
		assertEquals("￥199.0", text(detail, R.id.goods_price));
		assertEquals("打折:5.5折", text(detail, R.id.sales));
		assertEquals("限购:2件", text(detail, R.id.limitcount));
		assertTrue(text(detail, R.id.activity_tips).startsWith("剩余"));

		detail.findViewById(R.id.layout_praise).performClick();
		// Praise goes from 3 to 4 on screen and in the store.
		TestServer.waitFor(() -> "4".equals(text(detail, R.id.praise)));
		assertEquals("4", activity("A1001").get("praise"));
		// Follow toggles: the first click takes the count from 1 to 2, the second back to 1, and
		// the store agrees.
		detail.findViewById(R.id.layout_col).performClick();
		TestServer.waitFor(() -> "2".equals(text(detail, R.id.collection)));
		detail.findViewById(R.id.layout_col).performClick();
		TestServer.waitFor(() -> "1".equals(text(detail, R.id.collection)));
		assertEquals("1", activity("A1001").get("rss"));
		// Entry 1 of the share dialog's grid counts a share on the server.
		detail.findViewById(R.id.layout_share).performClick();
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview)).performItemClick(null, 1, 1);
		TestServer.waitFor(() -> "1".equals(activity("A1001").get("share")));

		assertTrue(detail.findViewById(R.id.activity_operate).isShown());
		detail.findViewById(R.id.activity_operate).performClick();
		GoodsBuyActivity sheet = TestServer.started(detail, GoodsBuyActivity.class);
		// After picking entry 0 in both option grids, the quantity starts at 1: two increments
		// make 3, over the limit of 2, and one decrement brings it back to 2.
		assertEquals("限购2件", text(sheet, R.id.limit_count));
		((AdapterView<?>) sheet.findViewById(R.id.grid0)).performItemClick(null, 0, 0);
		((AdapterView<?>) sheet.findViewById(R.id.grid1)).performItemClick(null, 0, 0);
		sheet.findViewById(R.id.jia).performClick();
		sheet.findViewById(R.id.jia).performClick();
		sheet.findViewById(R.id.buy).performClick();
		assertEquals("超过限购数量", toast());
		sheet.findViewById(R.id.jian).performClick();
		sheet.findViewById(R.id.buy).performClick();
		// The order confirmation screen receives the PayoffOrder with the quantity of 2.
		assertEquals(2, ((com.cylalix.zhongshang.buy.bean.PayoffOrder) TestServer.started(sheet, OrderConfirmActivity.class)
				.getIntent().getSerializableExtra("payoffbean")).getCartGood().getGoodsnum());
	}

	@Test
	public void groupPurchasesThatEndedOrSoldOutOfferNoJoin() throws Exception {
		GroupPurchaseDetailActivity ended = groupPurchase("A1006");
		assertEquals("已结束", text(ended, R.id.activity_tips));
		// Ended and sold-out activities hide the whole join area.
		assertFalse(ended.findViewById(R.id.activity_operate_view).isShown());
		GroupPurchaseDetailActivity soldOut = groupPurchase("A1007");
		assertEquals("抢光了", text(soldOut, R.id.activity_tips));
		assertFalse(soldOut.findViewById(R.id.activity_operate_view).isShown());
		soldOut.findViewById(R.id.layout_praise).performClick();
		// No user is logged in in this test, so praising asks for login.
		assertEquals("请先登录", toast());
	}

	/** Waits for the red-packet dialog asking for the phone number, or for the SMS code, then enters the value and confirms. */
	private static void answer(boolean code, Supplier<String> value) throws InterruptedException {
		// The same dialog asks first for the phone number and then for the code; its hint, "输入验证码"
		// at the code step, tells which step is showing, and isShowing keeps an earlier dismissed
		// dialog from matching.
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RedWrapperDialog && ShadowDialog.getLatestDialog().isShowing()
				&& code == "输入验证码".equals(String.valueOf(((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.tel)).getHint())));
		// The value is taken only after the dialog has appeared, so code() reads the code the
		// server sent for this attempt.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.tel)).setText(value.get());
		dialog.findViewById(R.id.left_btn).performClick();
	}

	/** The SMS code the server sent to that phone last. */
	private String code(String phone) {
		return server.store().find("verifycode", "phone", phone).get("code");
	}

	@Test
	public void redPacketsAreGrabbedWithTheSmsCodeAndOneIsSentToAFriend() throws Exception {
		TestServer.autoLogin("13800000001", "123456");
		// A plain activity hosts RedWrapperView, which is a view rather than a screen of its own.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		RedWrapperView campaigns = new RedWrapperView(host);
		host.setContentView(campaigns);
		campaigns.loadData("");
		ListView list = TestServer.find(host, ListView.class);
		TestServer.waitFor(() -> list.getAdapter() != null);
		// Rows 0, 1 and 3 show running, upcoming and sold-out campaigns.
		assertEquals("火热进行中", ((TextView) row(list, 0).findViewById(R.id.tips)).getText().toString());
		assertEquals("即将开始", ((TextView) row(list, 1).findViewById(R.id.tips)).getText().toString());
		assertEquals("抢光了", ((TextView) row(list, 3).findViewById(R.id.tips)).getText().toString());
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		RedWrapperDetail detail = TestServer.started(host, RedWrapperDetail.class);
		TestServer.waitFor(() -> "马上抢".equals(((TextView) detail.findViewById(R.id.operate_btn)).getText().toString()));

		detail.findViewById(R.id.operate_btn).performClick();
		answer(false, () -> "13800000001");
		// Answers with a code sure to differ from the one sent: "111111" when the server sent
		// "000000", otherwise "000000".
		answer(true, () -> "000000".equals(code("13800000001")) ? "111111" : "000000");
		TestServer.waitFor(() -> "验证码错误".equals(toast()));
		// The store holds one grab row after the wrong code; the right code below adds a second.
		assertEquals(1, server.store().rows("grab").size());
		// A wrong code shows no success dialog.
		assertFalse(ShadowDialog.getLatestDialog() instanceof CommonDialog);
		detail.findViewById(R.id.operate_btn).performClick();
		answer(false, () -> "13800000001");
		answer(true, () -> code("13800000001"));
		// Success shows a CommonDialog and the send-to-friends button.
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog && detail.findViewById(R.id.send_friends).isShown());
		assertEquals(2, server.store().rows("grab").size());
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString().startsWith("亲，恭喜您"));
		assertEquals("已领取", ((TextView) detail.findViewById(R.id.operate_btn)).getText().toString());

		// The screen takes the campaign group and page link as a JSON extra and is built straight
		// from it.
		Intent gift = new Intent().putExtra("json", "{\"groupId\":\"CG01\",\"url\":\"http://127.0.0.1/files/act_A1003.html\"}");
		SendFriendsActivity send = Robolectric.buildActivity(SendFriendsActivity.class, gift).setup().get();
		((EditText) send.findViewById(R.id.receiver_name)).setText("王五");
		((EditText) send.findViewById(R.id.receiver_tel)).setText("13800000001");
		send.findViewById(R.id.left_btn).performClick();
		// Sending to the sender's own phone number is refused before any request.
		assertEquals("发送者与接收者手机号不能相同", toast());
		((EditText) send.findViewById(R.id.receiver_tel)).setText("13700000003");
		((EditText) send.findViewById(R.id.msg_content)).setText("新年快乐");
		send.findViewById(R.id.left_btn).performClick();
		TestServer.waitFor(send::isFinishing);
		assertEquals("发送成功", toast());
		Map<String, String> sent = server.store().rows("gift").get(0);
		// The gift row stores the sender's user name, the receiver's name and phone, and the
		// message.
		assertEquals("zhangsan|王五|13700000003|新年快乐", sent.get("from") + "|" + sent.get("to") + "|" + sent.get("phone") + "|" + sent.get("message"));
	}

	@Test
	public void aCampaignWithTodaysOrAllPacketsGoneRefusesTheGrab() throws Exception {
		TestServer.autoLogin("13800000001", "123456");
		// Both edits are made while holding the store's monitor, so code that locks the store sees
		// them together.
		synchronized (server.store()) {
			// A daily limit of 1 and a grab by another user today use up today's packets for CG01.
			server.store().find("coupongroup", "id", "CG01").put("daily", "1");
			server.store().add("grab", Store.row("group", "CG01", "user_id", "1002", "phone", "13900000002",
					"time", String.valueOf(System.currentTimeMillis()), "shared", "0"));
		}
		com.cylalix.zhongshang.buy.bean.RedWrapperBean bean = new com.cylalix.zhongshang.buy.bean.RedWrapperBean();
		bean.setId("CG01");
		RedWrapperDetail today = Robolectric.buildActivity(RedWrapperDetail.class, new Intent().putExtra("bean", bean)).setup().get();
		// A fixed half-second lets the detail load before the button is pressed.
		TestServer.idle(java.time.Duration.ofMillis(500));
		today.findViewById(R.id.operate_btn).performClick();
		assertEquals("今日红包已领光了,明日再来吧", toast());
		// The assertion below expects every packet of CG04 to be taken.
		bean.setId("CG04");
		RedWrapperDetail all = Robolectric.buildActivity(RedWrapperDetail.class, new Intent().putExtra("bean", bean)).setup().get();
		TestServer.idle(java.time.Duration.ofMillis(500));
		all.findViewById(R.id.operate_btn).performClick();
		assertEquals("红包已经领光了", toast());
	}

	@Test
	public void theMeTabOffersLoginAndRegisterLoggedOut() throws Exception {
		ShoppingOnLineActivity out = openShop(false);
		tab(out, 4);
		View me = tabView(out, 4);
		// Logged out, the tab shows the not-logged-in view.
		assertTrue(me.findViewById(R.id.notlogin_view).isShown());
		me.findViewById(R.id.login_btn).performClick();
		TestServer.started(out, LoginActivity.class);
		me.findViewById(R.id.register_btn).performClick();
		// The register button starts registration with flag 0.
		assertEquals(0, TestServer.started(out, RegisterActivity.class).getIntent().getIntExtra("flag", -1));
		// The orders row also sends a logged-out user to login.
		me.findViewById(R.id.LinearLayout0).performClick();
		TestServer.started(out, LoginActivity.class);

	}

	@Test
	public void theMeTabShowsTheUserAndVipSummaryLoggedInAndEachRowOpensItsScreen() throws Exception {
		ShoppingOnLineActivity in = openShop(true);
		tab(in, 4);
		View mine = tabView(in, 4);
		assertTrue(mine.findViewById(R.id.login_view).isShown());
		assertEquals("zhangsan", ((TextView) mine.findViewById(R.id.titlename)).getText().toString());
		assertEquals("活跃用户+金卡用户", ((TextView) mine.findViewById(R.id.memember_info)).getText().toString());
		assertEquals("1280积分", ((TextView) mine.findViewById(R.id.jifen)).getText().toString());
		// Each row pairs a view id with the screen its click must open.
		Object[][] rows = { { R.id.LinearLayout0, MyOrdersActivity.class }, { R.id.LinearLayout8, AddressManager.class },
				{ R.id.LinearLayout9, MoreActivity.class }, { R.id.LinearLayout10, MyRedWrppers.class },
				{ R.id.login_view, VipMainActivity.class }, { R.id.rightbtn, UserCenterActivity.class } };
		for (Object[] row : rows) {
			mine.findViewById((Integer) row[0]).performClick();
			// getNextStartedActivity consumes the recorded intent, so each check sees only the
			// click just made.
			assertEquals(((Class<?>) row[1]).getName(), shadowOf(in).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void aShakeMakesTheShakeScreenVibrateAndSaySo() throws Exception {
		// The device's accelerometer.
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Robolectric's sensor manager has no accelerometer until one is added.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		ZeroYuanPurchaseDetailActivity shake = Robolectric.buildActivity(ZeroYuanPurchaseDetailActivity.class).setup().get();
		// The first two readings stay close to gravity; the third is a sharp change that counts as
		// a shake.
		float[][] readings = { { 0, 0, 9.8f }, { 0, 0, 9.9f }, { 25, 20, -15 } };
		for (float[] values : readings) {
			// Readings are spaced 80 ms apart in real time, matching their nanoTime timestamps.
			Thread.sleep(80);
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
					.setValues(values).setTimestamp(System.nanoTime()).build());
			// The still readings must not start the vibrator.
			if (values[0] == 0) {
				assertFalse(shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
			}
		}
		assertTrue(shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		// The shake also shows the toast "shake".
		assertEquals("shake", toast());
	}
}
