package com.oblerix.zhihuibao.base;

/**
 * Receives a task's result on the UI thread; null means the task failed.
 */
public interface KeyCallback {
	void onResult(Object result);
}
