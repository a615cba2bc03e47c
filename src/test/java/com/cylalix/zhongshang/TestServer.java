package com.cylalix.zhongshang;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.ShopServer;

/** Starts the stand-in server in-process and waits for the app's background HTTP. */
public final class TestServer {

	private TestServer() {
	}

	/** Starts the server on a free port and points the app (zhongshang.server) at it. */
	public static ShopServer start() throws Exception {
		ShopServer server = ShopServer.start(0);
		System.setProperty("zhongshang.server", "http://127.0.0.1:" + server.port());
		return server;
	}

	/** Idles the main looper until the condition holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
