/*
 * Posts an empty message to the fragment's stationHandler, doing nothing while that handler is
 * null.
 */
package com.prisano.qbicycle.fragment;

class QBicycleHandlerRunnable
	implements Runnable
{

	QBicycleHandlerRunnable(QBicycleFragment qbiclefragment)
	{
		owner = qbiclefragment;
	}
	public void run()
	{
		if(owner.stationHandler != null)
		{
			owner.stationHandler.sendMessage(owner.stationHandler.obtainMessage());
		}
	}

	final QBicycleFragment owner;
}
