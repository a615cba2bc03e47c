/*
 * Runs on the Timer's thread and only posts an empty message, leaving the page turn to the view's
 * handler.
 */
package com.cylalix.zhongshang.utils;

import java.util.TimerTask;

/**
 * 轮播的定时器：每一拍让界面线程翻到下一页。
 */
public class AdvsTimerTask extends TimerTask {

	private final AdvsView view;

	public AdvsTimerTask(AdvsView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.handler.sendEmptyMessage(0);
	}
}
