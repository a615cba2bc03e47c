/*
 * Tests HotActivityManager without a screen: load builds a manager for a main-page URL, stores
 * either the parsed bean or the error text through its listener, and polls the main looper until
 * one of them is set. The first test compares the bean with the server's activity and module rows;
 * the second stops the server first and expects the no-connection message. tearDown stops a server
 * that is still running; the second test nulls the field after stopping it so tearDown does not
 * stop it again.
 */
package com.cylalix.zhongshang.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.TestServer;
import com.cylalix.zhongshang.buy.bean.MainPageBean;
import com.cylalix.zhongshang.buy.manager.HotActivityManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import android.content.Context;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class HotActivityManagerTest {

	/**
	 * The host in this URL is not the test server's; the image assertion below checks that the
	 * results still come from the server the zhongshang.server property names.
	 */
	private static final String URL = "http://203.0.113.10:21001/ecomapi/clientapi/mainpage.do?ostype=1&dpitype=2";

	private ShopServer server;
	private MainPageBean page;
	private String error;

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	private void load() throws Exception {
		HotActivityManager manager = new HotActivityManager(
				RuntimeEnvironment.getApplication(), URL);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<MainPageBean>() {
			public void OnStart() {
			}

			public void OnPaserComplete(MainPageBean result) {
				page = result;
			}

			public void OnError(String e) {
				error = e;
			}

			public void OnCancel() {
			}
		});
		manager.startManager();
		// Returns as soon as either callback has fired; after 10 s without one the test fails.
		TestServer.waitFor(() -> page != null || error != null);
	}

	@Test
	public void mainPageListsTheServersActivitiesAndModules() throws Exception {
		server = TestServer.start();
		load();
		List<Map<String, String>> activities = server.store().rows("activity");
		// The hot activities are those not ended yet.
		activities.removeIf(a -> stubserver.Store.millis(a.get("end")) < System.currentTimeMillis());
		// Only activities whose end time has not passed count as hot, and their number must match
		// the hot list.
		assertEquals(activities.size(), page.getHotlist().size());
		// The first hot activity's name and rule type must match the first remaining store row, so
		// both keep the same order.
		assertEquals(activities.get(0).get("name"), page.getHotlist().get(0).getActivity_name());
		assertEquals(Integer.parseInt(activities.get(0).get("ruletype")),
				page.getHotlist().get(0).getActivity_ruletype());
		// Image paths come back as absolute URLs on the test server.
		assertTrue(page.getHotlist().get(0).getActivity_image().startsWith("http://127.0.0.1:" + server.port()));
		List<Map<String, String>> modules = server.store().rows("module");
		assertEquals(modules.size(), page.getModulelist().size());
		assertEquals(modules.get(5).get("name"), page.getModulelist().get(5).getName());
		// The sixth module (index 5) has type 6.
		assertEquals(6, page.getModulelist().get(5).getType());
	}

	@Test
	public void serverDownGivesTheNoConnectionText() throws Exception {
		server = TestServer.start();
		// Stopping the server straight after starting it leaves its port closed, so the request
		// fails to connect.
		server.stop();
		server = null;
		load();
		Context context = RuntimeEnvironment.getApplication();
		// The third entry of the net_error string array is the text expected when no connection
		// can be made.
		assertEquals(context.getResources().getStringArray(R.array.net_error)[2], error);
	}
}
