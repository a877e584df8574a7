package com.oblerix.zhihuibao.key.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * A shake is an acceleration past SHAKE_LIMIT on any axis; it goes to the activity's uiHandler.
 */
class ShakeListener implements SensorEventListener {

	static final float SHAKE_LIMIT = 19;

	private KeyMainActivity activity;

	ShakeListener(KeyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float[] values = event.values;
		if (Math.abs(values[0]) > SHAKE_LIMIT || Math.abs(values[1]) > SHAKE_LIMIT || Math.abs(values[2]) > SHAKE_LIMIT) {
			activity.uiHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
