package com.cylalix.zhongshang.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cylalix.zhongshang.ServerTest;
import com.cylalix.zhongshang.TestServer;

import java.time.Duration;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Tests of the other version's user screens: what they share to open screens and act as a user. */
public abstract class UserScreenTest extends ServerTest {

	/** A screen started by intent, as its host starts it. */
	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static <T extends Activity> T open(Class<T> type) {
		return open(type, new Intent());
	}

	/** Taps a RippleView (or any view) and lets its ripple finish. */
	protected static void tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	protected static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Waits until the screen shows that toast. */
	protected static void toast(String text) throws InterruptedException {
		TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The SMS code the server sent to the phone for that purpose (send.code type). */
	protected String code(String phone, String type) {
		for (Map<String, String> c : server.store().rows("smscode")) {
			if (c.get("phone").equals(phone) && c.get("type").equals(type)) {
				return c.get("code");
			}
		}
		throw new AssertionError("no code sent to " + phone);
	}

	protected Map<String, String> user(String phone) {
		return server.store().find("user", "phone", phone);
	}
}
