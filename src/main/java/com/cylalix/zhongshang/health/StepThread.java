/*
 * Screen thread that posts the shared step count to the given handler once per second as message
 * 0's arg1, starting at once. It runs until isRunning clears or it is interrupted, and MainHandler
 * turns each message into the step label and progress value.
 */
package com.cylalix.zhongshang.health;

import android.os.Handler;

import com.cylalix.zhongshang.health.StepCounter.StepCounterHelper;

/**
 * 计步首页每秒把当前步数交给页面（消息 0）。
 */
public class StepThread extends Thread {

	private final Handler handler;
	public volatile boolean isRunning = true;

	public StepThread(SportMainActivity activity, Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		while (isRunning) {
			handler.obtainMessage(0, StepCounterHelper.getCurrentStep(), 0).sendToTarget();
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
