/*
 * Service thread that sleeps ten minutes and then reports steps for the service's user, repeating
 * until running clears or it is interrupted. The first report comes only after the first full
 * wait.
 */
package com.cylalix.zhongshang.health.StepCounter;

/**
 * 计步服务里每十分钟把今天的步数报给服务器。
 */
public class SyncThread extends Thread {

	/**
	 * 10 × 60 × 1000 = 600,000 ms.
	 */
	private static final long PERIOD = 10 * 60 * 1000;
	private final StepCounterService service;
	public volatile boolean running = true;

	public SyncThread(StepCounterService service) {
		this.service = service;
	}

	@Override
	public void run() {
		while (running) {
			try {
				Thread.sleep(PERIOD);
			} catch (InterruptedException e) {
				return;
			}
			service.reportSteps(service.userId);
		}
	}
}
