/*
 * Each time its Timer fires, this task asks the QBicyclePushService it was built with to fetch new
 * pushes; scheduling is left to the caller.
 */
package com.prisano.qbicycle;

import java.util.TimerTask;

class PushTimerTask
	extends TimerTask
{
	PushTimerTask(QBicyclePushService service)
	{
		this.service = service;
	}
	/**
	 * Runs on the Timer thread, so the request in fetchNewPushes is made off the main thread.
	 */
	public void run()
	{
		service.fetchNewPushes();
	}
	final QBicyclePushService service;
}
