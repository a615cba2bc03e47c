/*
 * Starts the shop server, launches the loading screen under Robolectric, follows the activity it
 * starts and prints each screen's visible view tree to standard output. The server stays up for
 * the whole run and is stopped in the finally block even when a step throws. The activity overload
 * of print covers the window and every dialog still showing. The view overload recurses through
 * the visible views, one indent level per depth.
 */
package com.cylalix.zhongshang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylalix.zhongshang.home.LoadingPage;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ShopServer;

/**
 * The start (README): the stand-in server, then the launcher under Robolectric, on to the home screen,
 * whose visible views are printed. Run with: mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		// TestServer.start also sets the zhongshang.server property to this server's port, so it
		// has to run before any screen sends a request.
		ShopServer server = TestServer.start();
		try {
			Activity loading = Robolectric.buildActivity(LoadingPage.class).setup().get();
			print(loading);
			// Moves the main looper's clock on by two seconds so that the loading screen's delayed
			// start of the next screen runs; without it no intent is recorded and the next line
			// throws a NullPointerException.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			Intent next = shadowOf(loading).getNextStartedActivity();
			// The target class is read from the intent the loading screen recorded, and that
			// intent is passed on so its extras reach the new screen.
			Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			// Polls until the home grid has items, meaning the server's reply has arrived, so the
			// second printout shows loaded data.
			TestServer.waitFor(() -> TestServer.find(home, android.widget.GridView.class).getCount() > 0);
			print(home);
		} finally {
			server.stop();
		}
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getName());
		print(activity.getWindow().getDecorView(), "");
		// ShadowDialog lists every dialog shown so far, including dismissed ones, which is why
		// isShowing is checked.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				System.out.println("== dialog " + dialog.getClass().getName());
				print(dialog.getWindow().getDecorView(), "");
			}
		}
	}

	private static void print(View view, String indent) {
		// GONE and INVISIBLE views are skipped together with their whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Views without a positive id, such as View.NO_ID (-1), get no "#name", because there is
		// no resource entry name to look up.
		String id = view.getId() > 0 ? "#" + view.getResources().getResourceEntryName(view.getId()) : "";
		// A TextView prints its text and any other view its content description; null or empty
		// text adds nothing, so a line reads like: Button#login_btn "登录".
		CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
		System.out.println(indent + view.getClass().getSimpleName() + id + (text != null && text.length() > 0 ? " \"" + text + "\"" : ""));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
