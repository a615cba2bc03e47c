/*
 * Turns accelerometer readings into shake callbacks. The constructor registers this object with
 * the SensorManager, so readings start as soon as it is built and continue until stop()
 * unregisters it. Each accepted reading is compared with the previous one kept in the last*
 * fields. When the change is fast enough, the OnShakeListener set through setOnShakeListener is
 * called.
 */
package com.cylalix.zhongshang.buy.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇: listens to the accelerometer from construction until stop(), and reports a shake when
 * the change of acceleration between two readings is fast enough.
 */
public class PhoneShakeListener implements SensorEventListener {

	/** 速度阈值, 超过即为一次摇晃 */
	private static final int SPEED_THRESHOLD = 3000;
	/** 两次检测的最小间隔(ms) */
	private static final int UPDATE_INTERVAL = 70;

	private SensorManager sensorManager;
	private OnShakeListener onShakeListener;
	private float lastX, lastY, lastZ;
	private long lastUpdateTime;

	public PhoneShakeListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (sensor != null) {
				// If there is no sensor service or no accelerometer, nothing is registered and
				// onShake is never called.
				sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
			}
		}
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long currentUpdateTime = System.currentTimeMillis();
		long timeInterval = currentUpdateTime - lastUpdateTime;
		// Drops readings that come within 70 ms of the last accepted one, so the interval used as
		// the divisor below is at least 70.
		if (timeInterval < UPDATE_INTERVAL) {
			return;
		}
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		// On the first reading the last* fields still hold zeros, so that reading is only stored
		// and is not compared.
		boolean first = lastUpdateTime == 0;
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;
		lastUpdateTime = currentUpdateTime;
		lastX = x;
		lastY = y;
		lastZ = z;
		if (first) {
			return;
		}
		// Speed is the length of the change vector divided by the ms elapsed, times 10000. For
		// example, a change of 21 over 70 ms gives 21/70*10000 = 3000, which reaches the
		// threshold.
		double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
		// A shake that comes before a listener is set is ignored.
		if (speed >= SPEED_THRESHOLD && onShakeListener != null) {
			onShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public interface OnShakeListener {
		void onShake();
	}
}
