/*
 * Process-wide singleton that turns get and post calls into RequestTask objects and starts each
 * one at once. getInstance creates the instance lazily under a class lock, and the volatile field
 * makes the finished object visible to other threads. The constructor sets up a single-thread
 * scheduled ExecutorService, which callers can read or replace through the accessors.
 */
package com.prisano.qbicycle.net.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestExecutor {

	private ExecutorService executor = null;
	private static volatile RequestExecutor instance;

	public ExecutorService getExecutor() {
		return executor;
	}

	public void setExecutor(ExecutorService executor) {
		this.executor = executor;
	}

	private RequestExecutor() {
		executor = Executors.newSingleThreadScheduledExecutor();
	}

	public static RequestExecutor getInstance() {
		// The lock is taken on every call, not only the first, so the instance is created exactly
		// once.
		synchronized (RequestExecutor.class) {
			if (instance == null) {
				instance = new RequestExecutor();
			}
		}
		return instance;
	}

	public static enum HttpMethod {
		GET, POST
	}

	/**
	 * @param url
	 *            服务器URL
	 * @param action
	 *            接口标识
	 * @param method
	 *            HttpMethod.GET or HttpMethod.POST
	 * @param callback
	 *            RequestCallback回调
	 */
	private void execute(String url, final String action, HttpMethod method, final RequestCallback callback) {
		RequestTask task = new RequestTask(url, action, method, callback);
		task.start();
	}

	/**
	 * @param url
	 *            服务器URL
	 * @param action
	 *            接口标识
	 * @param method
	 *            HttpMethod.GET or HttpMethod.POST
	 * @param param
	 *            方法参数
	 * @param callback
	 *            RequestCallback回调
	 */
	private void execute(final String url, final String action, HttpMethod method, final String param,
			final RequestCallback callback) {
		RequestTask task = new RequestTask(url, action, method, param, callback);
		task.start();
	}

	/**
	 * GET方式调用
	 * 
	 * @param url
	 *            服务器URL
	 * @param action
	 *            接口标识
	 * @param callback
	 *            RequestCallback回调
	 */
	public void get(final String url, final String action, final RequestCallback callback) {
		execute(url, action, HttpMethod.GET, callback);
	}

	/**
	 * POST方式调用
	 * 
	 * @param url
	 *            服务器URL
	 * @param jsonParam
	 *            方法参数
	 * @param remoteMethod
	 *            接口标识
	 * @param callback
	 *            RequestCallback回调
	 */
	public void post(String url, final String jsonParam, final String remoteMethod, final RequestCallback callback) {
		// The argument order differs from execute's: remoteMethod becomes the action and jsonParam
		// becomes the param.
		execute(url, remoteMethod, HttpMethod.POST, jsonParam, callback);
	}
}
