/*
 * Receives a request's text result, then a separate completion signal.
 */
package com.prisano.qbicycle.net.async;

public interface RequestCallback {
	/**
	 *后台线程工作中
	 * @param result
	 */
	public void onResult(String result);

	/**
	 * 后台任务结束后UI回调
	 */
	public void onFinish();
}
