package com.cylalix.zhongshang;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ShopServer;

/** A test of the app against the stand-in server, started for each test and pointed at (TestServer.start). */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

	protected ShopServer server;

	@Before
	public void startServer() throws Exception {
		server = TestServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}
}
