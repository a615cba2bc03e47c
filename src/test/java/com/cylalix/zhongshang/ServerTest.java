package com.cylalix.zhongshang;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ShopServer;

/**
 * A test of the app against the stand-in server, started for each test and pointed at
 * (TestServer.start). At the end the screens still in front are paused, as when the user leaves
 * the app, so that their timers stop before the next test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

	protected ShopServer server;
	private final List<Activity> resumed = new ArrayList<>();
	private final Application.ActivityLifecycleCallbacks inFront = new Application.ActivityLifecycleCallbacks() {
		public void onActivityResumed(Activity activity) {
			resumed.add(activity);
		}

		public void onActivityPaused(Activity activity) {
			resumed.remove(activity);
		}

		public void onActivityCreated(Activity activity, Bundle state) {
		}

		public void onActivityStarted(Activity activity) {
		}

		public void onActivityStopped(Activity activity) {
		}

		public void onActivitySaveInstanceState(Activity activity, Bundle state) {
		}

		public void onActivityDestroyed(Activity activity) {
			resumed.remove(activity);
		}
	};

	@Before
	public void startServer() throws Exception {
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(inFront);
		server = TestServer.start();
	}

	@After
	public void stopServer() {
		for (Activity activity : new ArrayList<>(resumed)) {
			new Instrumentation().callActivityOnPause(activity);
		}
		server.stop();
	}
}
