/*
 * Sensor listener that counts steps from accelerometer samples with a two-threshold detector. The
 * count is one static value shared by the service, its threads and the screens.
 */
package com.cylalix.zhongshang.health.StepCounter;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * 从加速度计数步：合加速度升过 STEP_HIGH（且离上一步至少 MIN_INTERVAL）记一步，降回 STEP_LOW 以下
 * 才等下一步。全应用共用一个计数。
 */
public class StepCounterHelper implements SensorEventListener {

	private static final float STEP_HIGH = 11.5f;
	private static final float STEP_LOW = 9.0f;
	/**
	 * 250,000,000 ns is 0.25 s, so at most four steps per second are counted.
	 */
	private static final long MIN_INTERVAL = 250000000L; // ns
	private static final StepCounterHelper instance = new StepCounterHelper();
	/**
	 * Static and volatile, so writes from the sensor callback and from setStepCount are seen by
	 * threads that call getCurrentStep.
	 */
	private static volatile int stepCount;
	/**
	 * True while waiting for a peak. Each counted step clears it, and it is set again only after
	 * the magnitude drops below STEP_LOW, so one swing above 11.5 counts once.
	 */
	private boolean rising = true;
	private long lastStep;

	public static StepCounterHelper getInstance() {
		return instance;
	}

	public static int getCurrentStep() {
		return stepCount;
	}

	public void setStepCount(int count) {
		stepCount = count;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		// Length of the acceleration vector; at rest it is near gravity, about 9.8, which lies
		// between the two thresholds.
		double magnitude = Math.sqrt(x * x + y * y + z * z);
		// For example, samples 9.5, 12.0, 12.3, 8.8 and 12.1 count two steps. 12.0 counts, 12.3 is
		// ignored while not rising, 8.8 re-arms the detector, and 12.1 counts if at least 0.25 s
		// has passed since the first.
		if (rising && magnitude > STEP_HIGH && event.timestamp - lastStep >= MIN_INTERVAL) {
			stepCount++;
			lastStep = event.timestamp;
			rising = false;
		} else if (!rising && magnitude < STEP_LOW) {
			rising = true;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
