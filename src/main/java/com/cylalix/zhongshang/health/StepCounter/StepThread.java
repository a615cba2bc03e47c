/*
 * Service thread that writes the shared step count into todayrecord once per second, for the
 * service's user and under the date held in date. When UserSession's date changes, it first saves
 * the count under the old date, then resets the shared counter to zero and switches to the new
 * date. It stops when running clears or the thread is interrupted.
 */
package com.cylalix.zhongshang.health.StepCounter;

import com.cylalix.zhongshang.health.db.DatabaseHelper;
import com.cylalix.zhongshang.health.db.TodayRecordDao;
import com.cylalix.zhongshang.utils.UserSession;

/**
 * 计步服务里每秒把当前步数记为该用户今天的步数；日期变了，先把步数记在前一天，再从 0 开始计新的一天。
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
		String date = UserSession.getCurrentDate();
		while (running) {
			if (!date.equals(UserSession.getCurrentDate())) {
				// Because this save comes before the reset, steps taken between the last save and
				// the date change are kept on the old day.
				dao.saveStepCount(service.userId, date, StepCounterHelper.getCurrentStep());
				StepCounterHelper.getInstance().setStepCount(0);
				date = UserSession.getCurrentDate();
			}
			// saveStepCount updates when a row matches, so writing every second keeps changing the
			// same row for the day rather than adding rows.
			dao.saveStepCount(service.userId, date, StepCounterHelper.getCurrentStep());
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
