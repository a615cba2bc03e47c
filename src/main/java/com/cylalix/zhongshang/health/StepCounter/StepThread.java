package com.cylalix.zhongshang.health.StepCounter;

import com.cylalix.zhongshang.health.db.DatabaseHelper;
import com.cylalix.zhongshang.health.db.TodayRecordDao;
import com.cylalix.zhongshang.utils.UserSession;

/**
 * 计步服务里每秒把当前步数记为该用户今天的步数。
 */
public class StepThread extends Thread {

	private final StepCounterService service;
	public volatile boolean running = true;

	public StepThread(StepCounterService service) {
		this.service = service;
	}

	@Override
	public void run() {
		TodayRecordDao dao = TodayRecordDao.getInstance(service, DatabaseHelper.getInstance());
		while (running) {
			dao.saveStepCount(service.userId, UserSession.getCurrentDate(), StepCounterHelper.getCurrentStep());
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
