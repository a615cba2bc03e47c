/*
 * Applies the messages posted by the step and guide threads to the main activity's views. The
 * switch on what picks the case, and any other code is ignored. Message 0 updates the stored
 * count, the step label and the progress value together.
 */
package com.cylalix.zhongshang.health;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 计步首页的消息：0 当前步数（arg1），1 分享卡片的背景图已下载，2 引导显示第 arg1 张提示。
 */
public class MainHandler extends Handler {

	private final SportMainActivity activity;

	public MainHandler(SportMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.currentSteps = msg.arg1;
			activity.stepText.setText(String.valueOf(msg.arg1));
			activity.progressView.setValue(msg.arg1);
			break;
		case 1:
			activity.share.setBackground(new BitmapDrawable(activity.getResources(), activity.loadShareBitmap()));
			break;
		case 2:
			// This rechecks running because a guide message can arrive after the guide was
			// dismissed. guideIndex holds the next tip to show, so arg1 2 gives 3.
			if (activity.running) {
				activity.guideImages[msg.arg1].setVisibility(View.VISIBLE);
				activity.guideIndex = msg.arg1 + 1;
			}
			break;
		}
	}
}
