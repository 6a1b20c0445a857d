/*
 * Each run posts one empty message to the fragment's siteHandler, so the handler's own code does
 * the work on that handler's thread.
 */
package com.prisano.qbicycle.fragment;

class QBicycleSiteLookupRunnable
	implements Runnable
{

	QBicycleSiteLookupRunnable(QBicycleFragment qbiclefragment)
	{
		owner = qbiclefragment;
	}
	/**
	 * Sends an empty message, skipped once siteHandler has been cleared.
	 */
	public void run()
	{
		if(owner.siteHandler != null)
		{
			owner.siteHandler.sendMessage(owner.siteHandler.obtainMessage());
		}
	}

	final QBicycleFragment owner;
}
