/*
 * Robolectric tests of step counting and the step screens against the stub server. walkToday
 * starts the step service once, feeds it accelerometer events and waits until the local database
 * holds the steps, the server holds them and the missions are cached. Later tests build on that
 * state: the step home, a day change, point exchange, sharing, missions, the record and the
 * first-visit guide. The @After method destroys each opened home and the service so their threads
 * do not outlive the test.
 */
package com.cylalix.zhongshang.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.ServerTest;
import com.cylalix.zhongshang.TestServer;
import com.cylalix.zhongshang.health.StepCounter.StepCounterService;
import com.cylalix.zhongshang.health.db.DatabaseHelper;
import com.cylalix.zhongshang.health.db.SportMissionDao;
import com.cylalix.zhongshang.health.db.TodayRecordDao;
import com.cylalix.zhongshang.home.BrowserActivity;
import com.cylalix.zhongshang.utils.PreferenceUtils;
import com.cylalix.zhongshang.utils.UserSession;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

public class StepCounterTest extends ServerTest {

	/** Sensor time (ns), rising across tests as a sensor's clock does. */
	private static long clock;
	/**
	 * Stays null until the first walkToday call, which starts the service and logs in.
	 */
	private StepCounterService service;
	/** Step homes opened: their step threads stop when they close. */
	private final List<ActivityController<SportMainActivity>> homes = new ArrayList<>();

	@After
	public void stopService() {
		for (ActivityController<SportMainActivity> home : homes) {
			home.destroy();
		}
		if (service != null) {
			service.onDestroy();
		}
	}

	private ActivityController<SportMainActivity> open() {
		// Every controller goes in homes, so stopService can destroy it after the test.
		homes.add(Robolectric.buildActivity(SportMainActivity.class).setup());
		return homes.get(homes.size() - 1);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private Map<String, String> serverSteps() {
		for (Map<String, String> s : server.store().rows("step")) {
			// LocalDate.now() uses the default time zone, so changing that zone changes which row
			// counts as today.
			if (s.get("user_id").equals("1001") && s.get("date").equals(LocalDate.now().toString())) {
				return s;
			}
		}
		return null;
	}

	/**
	 * User 1001 walks that many steps today with the step service running (started for the first walk), which stores
	 * and reports them (screen off).
	 */
	private void walkToday(int steps) throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Logging in, adding the sensor and starting the service happen only on the first walk;
		// later walks reuse the running service.
		if (service == null) {
			TestServer.autoLogin("13800000001", "123456");
			shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
			service = Robolectric.buildService(StepCounterService.class).create().startCommand(0, 1).get();
		}
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		for (int i = 0; i < steps; i++) {
			// Each step is one high z reading followed by one low one, 250 ms apart in sensor
			// time, so 12 steps send 24 events.
			for (float z : new float[] { 13f, 8f }) {
				clock += 250000000L;
				shadowOf(sensors).sendSensorEventToListeners(
						SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { 0f, 0f, z }).setTimestamp(clock).build());
			}
		}
		// The helper is set up before getInstance is called on it.
		DatabaseHelper.init(service);
		TestServer.waitFor(() -> String.valueOf(steps).equals(
				TodayRecordDao.getInstance(service, DatabaseHelper.getInstance()).queryStepCount("1001", UserSession.getCurrentDate())));
		// Turning the screen off makes the service upload the day's steps, which the next wait
		// sees in the store.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		TestServer.waitFor(() -> serverSteps() != null && serverSteps().get("value").equals(String.valueOf(steps)));
		// The missions are cached locally after the upload; waiting here means tests that open the
		// step home find them in place.
		TestServer.waitFor(() -> !SportMissionDao.getInstance(service, DatabaseHelper.getInstance()).queryMissions().isEmpty());
	}

	private SportMainActivity stepHome() throws Exception {
		SportMainActivity home = open().get();
		TestServer.waitFor(() -> !text(home, R.id.sport_date).isEmpty());
		return home;
	}

	@Test
	public void theStepServiceCountsAccelerometerStepsStoresTodayAndReportsThem() throws Exception {
		walkToday(12);
		assertEquals("12", serverSteps().get("value"));
	}

	@Test
	public void aNewDayWhileTheServiceRunsStartsAtZeroStepsAndTheDayBeforeKeepsItsOwn() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		try {
			// Etc/GMT+12 is twelve hours behind UTC and Etc/GMT-14 is fourteen hours ahead, as the
			// signs in these names are reversed, so the switch moves the local date forward by at
			// least one day.
			TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
			walkToday(12);
			String dayBefore = UserSession.getCurrentDate();
			TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"));
			TodayRecordDao records = TodayRecordDao.getInstance(service, DatabaseHelper.getInstance());
			// The running service has to notice the new date and start it at zero before more
			// steps are walked.
			TestServer.waitFor(() -> "0".equals(records.queryStepCount("1001", UserSession.getCurrentDate())));
			walkToday(5);
			assertEquals("5", serverSteps().get("value"));
			// The 12 steps stay stored under the earlier date.
			assertEquals("12", records.queryStepCount("1001", dayBefore));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void theStepHomeShowsTheDayLevelAndPointsAndExchangesStepsForTheTaskPrize() throws Exception {
		walkToday(3000);
		// Marking the guide as shown keeps it from covering the step home.
		PreferenceUtils.getInstance().SetSettingBoolean("isSportShowGuide", true);
		ActivityController<SportMainActivity> controller = open();
		SportMainActivity home = controller.get();
		TestServer.waitFor(() -> "3000".equals(text(home, R.id.sport_step)) && !text(home, R.id.sport_date).isEmpty());
		assertEquals(LocalDate.now().toString(), text(home, R.id.sport_date));
		assertEquals("2.10公里", text(home, R.id.sport_kilometer));
		assertEquals("LV.2", text(home, R.id.sport_level));
		assertEquals("1280", text(home, R.id.sport_current_integral));
		assertEquals("广东.深圳", text(home, R.id.sport_city));

		home.findViewById(R.id.sport_CustomTextProgressbar).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("您当前可兑换6积分", ((TextView) popup.getContentView().findViewById(R.id.popup_score_text)).getText().toString());
		popup.getContentView().findViewById(R.id.popup_exchange_layout).performClick();
		// The exchange turns the 3000 steps into 6 points, raising the user's points from 1280 to
		// 1286 on screen and on the server.
		TestServer.waitFor(() -> "1286".equals(text(home, R.id.sport_current_integral)));
		assertEquals("领取成功，获得6积分、3成长值", ShadowToast.getTextOfLatestToast());
		assertEquals("1286", server.store().find("user", "user_id", "1001").get("vip_integral"));

		home.findViewById(R.id.sport_CustomTextProgressbar).performClick();
		// A second exchange on the same day is refused and the points do not change.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_exchange_layout).performClick();
		TestServer.waitFor(() -> "今天已领取过该任务奖励".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1286", server.store().find("user", "user_id", "1001").get("vip_integral"));

		// Restarting the screen reloads the account, whose card now shows the 3 growth points from
		// the exchange out of 2000.
		controller.pause().stop().restart();
		TestServer.waitFor(() -> UserSession.getInstance(home).getAccount().getCardInfo().getCurrentValue() == 3);
		assertEquals(2000, UserSession.getInstance(home).getAccount().getCardInfo().getMaxValue());

		home.findViewById(R.id.sport_info).performClick();
		BrowserActivity advert = TestServer.started(home, BrowserActivity.class);
		assertTrue(advert.getIntent().getStringExtra("url").endsWith("/files/act_A1004.html"));
	}

	@Test
	public void theStepHomeOpensForAnAreaPickedWithoutProvinceAndCitySuffixes() throws Exception {
		walkToday(3);
		PreferenceUtils.getInstance().SetSettingBoolean("isSportShowGuide", true);
		PreferenceUtils.getInstance().SetSettingString("user_province", "湖北");
		PreferenceUtils.getInstance().SetSettingString("user_city", "宜昌");
		SportMainActivity home = stepHome();
		// The province and city are joined as stored, with no separator and nothing added.
		assertEquals("湖北宜昌", text(home, R.id.sport_city));
	}

	@Test
	public void theStepCardIsSharedAndTheFirstShareOfTheDayEarnsPoints() throws Exception {
		walkToday(20);
		PreferenceUtils.getInstance().SetSettingBoolean("isSportShowGuide", true);
		SportMainActivity home = stepHome();
		TestServer.waitFor(() -> "20".equals(text(home, R.id.sport_step)));
		home.findViewById(R.id.sport_share).performClick();
		PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View view = card.getContentView();
		assertEquals("今天走了20步,我在广东.深圳,快来超越我吧！", ((TextView) view.findViewById(R.id.share_mark)).getText().toString());
		view.findViewById(R.id.share_mainLayout).performClick();
		// The first share of the day adds 10 points, 1280 to 1290, and closes the card popup.
		TestServer.waitFor(() -> "分享成功，获得10积分".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(card.isShowing());
		assertEquals("1290", server.store().find("user", "user_id", "1001").get("vip_integral"));
		assertEquals("WechatMoments", server.store().find("share", "share_type", "8").get("channel"));
		// The shared card is written as an image file, so its length is more than zero.
		assertTrue(com.cylalix.zhongshang.utils.ShareUtil.cardFile().length() > 0);
	}

	@Test
	public void theMissionsAndTheRecordShowTheTasksAndTodayAgainstThePastDays() throws Exception {
		walkToday(6000);
		PreferenceUtils.getInstance().SetSettingBoolean("isSportShowGuide", true);
		SportMainActivity home = stepHome();
		TestServer.waitFor(() -> "6000".equals(text(home, R.id.sport_step)));

		home.findViewById(R.id.sport_mission).performClick();
		SportMissionActivity missions = TestServer.started(home, SportMissionActivity.class);
		ListView list = (ListView) missions.findViewById(R.id.list_mission);
		TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("日行一万", ((TextView) second.findViewById(R.id.mission_name)).getText().toString());
		// With 6000 steps today, the second mission is still in progress and the first shows as
		// done.
		assertEquals("进行中 6000步", ((TextView) second.findViewById(R.id.mission_state)).getText().toString());
		assertEquals("已完成", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.mission_state)).getText().toString());

		home.findViewById(R.id.sport_record).performClick();
		SportRecordActivity record = TestServer.started(home, SportRecordActivity.class);
		TestServer.waitFor(() -> !text(record, R.id.txt_average_count).isEmpty());
		assertEquals("6000", text(record, R.id.txt_step_count));
		// Each percentage compares today with another day's count: 6000 against 6000 is +0%,
		// against 8000 is -25% (6000/8000 = 0.75) and against 4000 is +50% (6000/4000 = 1.5).
		assertEquals("6000步 今天+0%", text(record, R.id.txt_average_count));
		assertEquals("8000步 今天-25%", text(record, R.id.txt_max_step));
		assertEquals("4000步 今天+50%", text(record, R.id.txt_min_step));
	}

	@Test
	public void theFirstVisitShowsTheGuideOnceWithNothingToExchangeYet() throws Exception {
		// Zero steps still goes through the service setup and upload, but no guide flag is set, so
		// the guide shows.
		walkToday(0);
		SportMainActivity first = stepHome();
		View guide = first.findViewById(R.id.sport_guide_iv);
		// The step image appears after the data loads; tapping the guide hides both the guide and
		// this image.
		TestServer.waitFor(() -> first.findViewById(R.id.sport_step_iv).getVisibility() == View.VISIBLE);
		guide.performClick();
		assertEquals(View.GONE, guide.getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.sport_step_iv).getVisibility());

		first.findViewById(R.id.sport_CustomTextProgressbar).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("您当前可兑换0积分", ((TextView) popup.findViewById(R.id.popup_score_text)).getText().toString());
		// With nothing to exchange, the popup shows 0 points and hides the exchange button.
		assertEquals(View.GONE, popup.findViewById(R.id.popup_exchange_layout).getVisibility());

		// A second step home has no guide view at all, so the guide shows only once.
		assertNull(stepHome().findViewById(R.id.sport_guide_iv));
	}

	@Test
	public void theGuideScreenSlidesAwayOnSkip() throws Exception {
		SportMainGuideActivity guide = Robolectric.buildActivity(SportMainGuideActivity.class).setup().get();
		guide.findViewById(R.id.ll_guide_skip).performClick();
		// The skip slides the screen away first; idling one second lets the slide finish, and the
		// screen then finishes.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(guide.isFinishing());
	}
}
