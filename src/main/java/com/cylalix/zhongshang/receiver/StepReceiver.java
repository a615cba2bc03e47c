/*
 * Receiver registered on the service for screen-off and date-changed broadcasts. register stores
 * the listener and registers the receiver, unregister removes it, and each received broadcast
 * calls the listener's onReport.
 */
package com.cylalix.zhongshang.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cylalix.zhongshang.health.StepCounter.StepCounterService;

/**
 * 计步服务的系统广播：熄屏、换日时通知监听者上报步数。
 */
public class StepReceiver extends BroadcastReceiver {

	/** 该上报步数了 */
	public interface Listener {
		void onReport();
	}

	private final StepCounterService service;
	/**
	 * Set only in register, so onReceive depends on register having run first.
	 */
	private Listener listener;

	public StepReceiver(StepCounterService service) {
		this.service = service;
	}

	public void register(Listener listener) {
		this.listener = listener;
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_DATE_CHANGED);
		service.registerReceiver(this, filter);
	}

	public void unregister() {
		// Must follow a register on this same instance, or unregisterReceiver throws
		// IllegalArgumentException.
		service.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		listener.onReport();
	}
}
