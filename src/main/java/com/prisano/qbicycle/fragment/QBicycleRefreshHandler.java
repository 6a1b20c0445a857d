/*
 * Handler whose every message, whatever its contents, makes the attached fragment query the
 * current site; messages after detaching are dropped.
 */
package com.prisano.qbicycle.fragment;

import android.os.Handler;
import android.os.Message;

class QBicycleRefreshHandler
	extends Handler
{
	QBicycleRefreshHandler(QBicycleFragment qbiclefragment)
	{
		owner = qbiclefragment;
	}
	public void handleMessage(Message message)
	{
		if (owner.getActivity() == null)
			return;
		owner.queryCurrentSite();
	}
	final QBicycleFragment owner;
}
