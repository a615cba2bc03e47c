/*
 * Background thread that, every 800 ms, posts message 2 with tip index 0 to 5 to the activity's
 * handler, stopping early if running clears or it is interrupted.
 */
package com.cylalix.zhongshang.health;

/**
 * 首次打开的引导：每 0.8 秒显示下一张提示（消息 2），直到看完或被点掉。
 */
public class GuideThread extends Thread {

	private final SportMainActivity activity;

	public GuideThread(SportMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		for (int i = 0; i < 6 && activity.running; i++) {
			try {
				Thread.sleep(800);
			} catch (InterruptedException e) {
				return;
			}
			activity.handler.obtainMessage(2, i, 0).sendToTarget();
		}
	}
}
