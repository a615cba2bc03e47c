/*
 * Binds three WheelViews from a layout into a date picker. Years run from 1900 to the current
 * year, months run 1 to 12, and the day wheel is rebuilt to the month's length whenever year or
 * month changes. Set screenHeight before initDateTimePicker, because it sizes the text. Item
 * indexes map to values by offset: year index 0 is 1900, month index 0 is January, and day index 0
 * is day 1.
 */
package com.cylalix.zhongshang.view;

import android.view.View;

import com.cylalix.zhongshang.R;

import java.util.Calendar;

/**
 * 日期滚轮：年（1900 至今年）、月、日三个滚轮，日数随年月变。
 */
public class WheelMain implements OnWheelChangedListener {

	private static final int START_YEAR = 1900;

	public int screenHeight;
	private final WheelView yearWheel;
	private final WheelView monthWheel;
	private final WheelView dayWheel;

	public WheelMain(View view) {
		yearWheel = (WheelView) view.findViewById(R.id.year);
		monthWheel = (WheelView) view.findViewById(R.id.month);
		dayWheel = (WheelView) view.findViewById(R.id.day);
	}

	/** 选中 year 年 month（0 起）月 day 日；showDay 为 false 时不显示日 */
	public void initDateTimePicker(int year, int month, int day, boolean showDay) {
		// Integer division happens first: a height of 1920 gives 19 × 3 = 57, and a screenHeight
		// left at 0 gives text size 0.
		int textSize = screenHeight / 100 * 3;
		yearWheel.textSize = textSize;
		monthWheel.textSize = textSize;
		dayWheel.textSize = textSize;
		yearWheel.setAdapter(new NumericWheelAdapter(START_YEAR, Calendar.getInstance().get(Calendar.YEAR)));
		yearWheel.setCurrentItem(year - START_YEAR);
		monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
		// month is taken as 0-based, which is exactly the wheel index, since item 0 shows "1".
		monthWheel.setCurrentItem(month);
		// Builds the day adapter for the chosen year and month before the day is selected on it.
		onChanged(0);
		dayWheel.setCurrentItem(day - 1);
		dayWheel.setVisibility(showDay ? View.VISIBLE : View.GONE);
		// Listeners are registered only after the wheels hold their initial values.
		yearWheel.addChangingListener(this);
		monthWheel.addChangingListener(this);
	}

	/** 年或月变了：日的滚轮只到这个月的天数 */
	@Override
	public void onChanged(int currentItem) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// clear() removes the current time fields, so the calendar is exactly the 1st of the
		// selected month.
		calendar.set(START_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
		int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Keeps the selected day inside the new month. Day 31 (index 30) moved to a 28-day
		// February becomes index 27.
		int day = Math.min(dayWheel.getCurrentItem(), days - 1);
		dayWheel.setAdapter(new NumericWheelAdapter(1, days));
		dayWheel.setCurrentItem(day);
	}

	/** 选中的日期，yyyy-MM-dd */
	public String getTime() {
		// Turns indexes back into values, e.g. year index 124, month index 2 and day index 4 give
		// year 2024, month 03 and day 05.
		return String.format("%04d-%02d-%02d", START_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem() + 1,
				dayWheel.getCurrentItem() + 1);
	}
}
