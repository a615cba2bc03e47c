/*
 * Drives the "More" screen under Robolectric against the test server from ServerTest. Each test
 * logs user 1001 in with TestServer.autoLogin, opens the shop on tab "4" and clicks through to
 * MoreActivity, then follows the screens that MoreActivity starts. The settings test puts a
 * 2048-byte file in the external cache, reads the size label, clears the cache and logs out
 * through CommonDialog prompts. The feedback test checks the empty-input toast and the stored
 * feedback row. The last test walks the intro, about, privacy and version-check entries, changing
 * the server's version row between two checks.
 */
package com.cylalix.zhongshang.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.ServerTest;
import com.cylalix.zhongshang.TestServer;
import com.cylalix.zhongshang.buy.ShoppingOnLineActivity;
import com.cylalix.zhongshang.home.LoadingPage;
import com.cylalix.zhongshang.setting.AboutActivity;
import com.cylalix.zhongshang.user.LoginActivity;
import com.cylalix.zhongshang.utils.PreferenceUtils;
import com.cylalix.zhongshang.views.CommonDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MoreTest extends ServerTest {

	/** "More", from the "me" tab, with user 1001 logged in. */
	private MoreActivity openMore() throws Exception {
		// Autologin runs before the shop is built, so the tab-4 fragment is created in its
		// logged-in state.
		TestServer.autoLogin("13800000001", "123456");
		ShoppingOnLineActivity shop = Robolectric.buildActivity(ShoppingOnLineActivity.class, new Intent().putExtra("tab", "4")).setup().get();
		// LinearLayout9 in the tab-4 fragment's view is the row that starts MoreActivity.
		// TestServer.started is used here and below to get the activity that a click started from
		// its parent.
		shop.getSupportFragmentManager().findFragmentByTag("4").getView().findViewById(R.id.LinearLayout9).performClick();
		return TestServer.started(shop, MoreActivity.class);
	}

	/**
	 * Takes the latest dialog Robolectric recorded and requires it to be a showing CommonDialog
	 * whose message view reads exactly the given text. It returns the dialog so the caller can
	 * press one of its buttons.
	 */
	private static Dialog confirmOf(String message) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof CommonDialog && dialog.isShowing());
		assertEquals(message, ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		return dialog;
	}

	@Test
	public void settingsShowAndClearTheCacheAndLogOut() throws Exception {
		MoreActivity more = openMore();
		// The file holds 2048 zero bytes, which the settings screen must report as "2KB" (2048 /
		// 1024 = 2).
		File cached = new File(more.getExternalCacheDir(), "img.jpg");
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(new byte[2048]);
		}
		more.findViewById(R.id.linearlayout0).performClick();
		SettingActivity settings = TestServer.started(more, SettingActivity.class);
		TextView size = (TextView) settings.findViewById(R.id.cache_size);
		// The label is awaited rather than read at once, so the check holds whether the size is
		// set during setup or later.
		TestServer.waitFor(() -> "2KB".equals(size.getText().toString()));

		settings.findViewById(R.id.clear_cache).performClick();
		// In this dialog the button with id cancel is the one that goes ahead. After it is
		// pressed, the file is gone and the label reads 0KB.
		confirmOf("确定清空缓存？").findViewById(R.id.cancel).performClick();
		assertFalse(cached.exists());
		assertEquals("0KB", size.getText().toString());

		settings.findViewById(R.id.exit).performClick();
		// Here too, cancel confirms. Settings then finishes, is_login is false and the stored
		// token is an empty string.
		confirmOf("确定退出账号?").findViewById(R.id.cancel).performClick();
		assertTrue(settings.isFinishing());
		assertFalse(PreferenceUtils.getInstance().getSettingBool("is_login", true));
		assertEquals("", PreferenceUtils.getInstance().getSettingStr("user_token", null));
		// Robolectric does not deliver this result between the two activities by itself, so it is
		// fed back into MoreActivity by hand. MoreActivity answers by starting LoginActivity and
		// finishing.
		shadowOf(more).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
		TestServer.started(more, LoginActivity.class);
		assertTrue(more.isFinishing());
	}

	@Test
	public void feedbackIsSentWithTheUserAndAnEmptyOneIsRefused() throws Exception {
		MoreActivity more = openMore();
		more.findViewById(R.id.linearlayout2).performClick();
		FeedBackActivity feedback = TestServer.started(more, FeedBackActivity.class);
		feedback.findViewById(R.id.feed_back_submit).performClick();
		// An empty form is refused on the click itself, so the toast is read without waiting.
		assertEquals("请输入反馈信息", ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.feed_back_et_content)).setText("希望增加更多尺码");
		((EditText) feedback.findViewById(R.id.feed_back_et_phone)).setText("13800000001");
		feedback.findViewById(R.id.feed_back_submit).performClick();
		TestServer.waitFor(feedback::isFinishing);
		assertEquals("反馈信息提交成功", ShadowToast.getTextOfLatestToast());
		// The first feedback row must carry user 1001 from the login, the typed content and the
		// typed phone. Joining them with "|" checks all three in one assertion.
		Map<String, String> sent = server.store().rows("feedback").get(0);
		assertEquals("1001|希望增加更多尺码|13800000001", sent.get("user_id") + "|" + sent.get("content") + "|" + sent.get("phone"));
	}

	@Test
	public void theIntroAboutAndPrivacyPagesShowAndUpdateIsOffered() throws Exception {
		MoreActivity more = openMore();
		more.findViewById(R.id.linearlayout1).performClick();
		LoadingPage intro = TestServer.started(more, LoadingPage.class);
		// The intro must still be open after 2.5 s of simulated time, so no timer closes it within
		// that span.
		TestServer.idle(Duration.ofMillis(2500));
		assertFalse(intro.isFinishing());

		more.findViewById(R.id.linearlayout4).performClick();
		TestServer.started(more, AboutActivity.class);

		// The privacy page is built directly. Its WebView must have loaded the bundled asset, and
		// that asset must not be empty.
		PrivacypolicyActivity privacy = Robolectric.buildActivity(PrivacypolicyActivity.class).setup().get();
		assertEquals("file:///android_asset/zs_html.html", shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
		assertTrue(privacy.getAssets().open("zs_html.html").available() > 0);

		more.findViewById(R.id.linearlayout3).performClick();
		// With the version row as seeded, the check offers an update. Setting appVersion to "1"
		// makes the same entry report the app as current, so the comparison is made against the
		// server's row.
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
		confirmOf("发现新版本,是否立即更新?");
		server.store().rows("version").get(0).put("appVersion", "1");
		more.findViewById(R.id.linearlayout3).performClick();
		TestServer.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}
}
