/*
 * ListLoadTask specialisation for coupon reminders. It supplies the two hooks the task overrides:
 * dao returns the coupon DAO for the given database, and show passes the loaded list to
 * CouponsMessageActivity.showMessages.
 */
package com.cylalix.zhongshang.message;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cylalix.zhongshang.db.CouponDao;
import com.cylalix.zhongshang.db.MessageDao;

import java.util.List;

/**
 * 读出优惠券到期提醒，交给 CouponsMessageActivity 显示（并标为已读）。
 */
public class CouponTask extends ListLoadTask {

	private final CouponsMessageActivity activity;

	public CouponTask(CouponsMessageActivity activity, boolean showLoading) {
		super(activity, showLoading);
		this.activity = activity;
	}

	@Override
	protected MessageDao dao(Context context, SQLiteDatabase db) {
		return CouponDao.getInstance(context, db);
	}

	@Override
	protected void show(List list) {
		CouponsMessageActivity.showMessages(activity, list);
	}
}
