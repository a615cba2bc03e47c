/*
 * Passes StepReceiver's report event to the counter service, which reports steps for its current
 * userId each time onReport fires.
 */
package com.cylalix.zhongshang.health.StepCounter;

import com.cylalix.zhongshang.receiver.StepReceiver;

/**
 * 熄屏或换日时把今天的步数报给服务器。
 */
public class StepReportListener implements StepReceiver.Listener {

	private final StepCounterService service;

	public StepReportListener(StepCounterService service) {
		this.service = service;
	}

	@Override
	public void onReport() {
		service.reportSteps(service.userId);
	}
}
