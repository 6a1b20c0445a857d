package com.prisano.qbicycle.fragment;

import java.util.TimerTask;

class QBicycleRefreshTimerTask
	extends TimerTask
{
	QBicycleRefreshTimerTask(QBicycleFragment qbiclefragment)
	{
		owner = qbiclefragment;
	}
	/**
	 * Runs on the Timer thread, so postAdScroll is called off the main thread.
	 */
	public void run()
	{
		owner.postAdScroll();
	}
	final QBicycleFragment owner;
}
