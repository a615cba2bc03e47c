/*
 * Checks SettingMain and the app-wide receivers for user 1001: the push switch, the server-side
 * version check, the about and privacy pages, and the new login after a connectivity change. push
 * sends a push-service broadcast whose content wraps a personal message, then idles 50 ms so the
 * receiver can run. MessageActivity is opened afterwards to see whether the message was kept.
 */
package com.cylalix.zhongshang.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.TestServer;
import com.cylalix.zhongshang.message.MessageActivity;
import com.cylalix.zhongshang.user.UserScreenTest;
import com.cylalix.zhongshang.utils.PreferenceUtils;
import com.cylalix.zhongshang.views.CommonDialog;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends UserScreenTest {

	private static void push(String content) throws Exception {
		// message_content carries the inner message as one JSON string. Its type "1" and
		// user_phone address it to the logged-in user's phone.
		String message = new JSONObject().put("message_content", "{\"type\":\"1\",\"user_phone\":\"13800000001\",\"id\":\"M1\",\"title\":\"生日礼\",\"content\":\""
				+ content + "\"}").toString();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE")
				.putExtra("type", "show").putExtra("content", message));
		TestServer.idle(Duration.ofMillis(50));
	}

	@Test
	public void pushesStopWhileSwitchedOffAndTheVersionIsCheckedAgainstTheServer() throws Exception {
		TestServer.autoLogin("13800000001", "123456");
		SettingMain settings = open(SettingMain.class);
		CheckBox pushBox = (CheckBox) settings.findViewById(R.id.push_checkbox);
		// One click turns the switch off and stores push_checked as false. The second click
		// further down turns it back on.
		pushBox.performClick();
		assertFalse(PreferenceUtils.getInstance().getSettingBool("push_checked", true));
		push("关着推送时的消息");
		MessageActivity centre = open(MessageActivity.class);
		// A message pushed while the switch is off never reaches the personal list, which keeps
		// showing its empty text.
		TestServer.waitFor(() -> "暂无个人消息".equals(text(centre, R.id.message_type_personal)));
		pushBox.performClick();
		push("生日快乐");
		// A new MessageActivity is opened on each poll, so the list is read fresh every time.
		TestServer.waitFor(() -> "生日快乐".equals(text(open(MessageActivity.class), R.id.message_type_personal)));

		settings.findViewById(R.id.upgrade_lay).performClick();
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
		// Lowering the server's appVersion to "1" turns the second check into the up-to-date
		// toast.
		server.store().rows("version").get(0).put("appVersion", "1");
		settings.findViewById(R.id.upgrade_lay).performClick();
		toast("当前已是最新版本");

		settings.findViewById(R.id.about_lay).performClick();
		AboutActivity about = TestServer.started(settings, AboutActivity.class);
		assertEquals("版本：1.0", text(about, R.id.version));
		// On this page the WebView is found under policy_exit. It must hold the same asset URL as
		// the page MoreTest reads under webview.
		WebView policy = (WebView) open(PrivacypolicyActivity.class).findViewById(R.id.policy_exit);
		assertEquals("file:///android_asset/zs_html.html", shadowOf(policy).getLastLoadedUrl());
	}

	@Test
	public void whenTheNetworkComesBackTheSessionLogsOnAgain() throws Exception {
		TestServer.autoLogin("13800000001", "123456");
		String before = PreferenceUtils.getInstance().getSettingStr("user_token", "");
		// The connectivity broadcast makes the app log in again. The new token must differ from
		// the old one and still map to user 1001 on the server.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		TestServer.waitFor(() -> !before.equals(PreferenceUtils.getInstance().getSettingStr("user_token", "")));
		String after = PreferenceUtils.getInstance().getSettingStr("user_token", "");
		assertEquals("1001", server.store().userIdForSession(after));
		assertNotEquals(before, after);
	}
}
