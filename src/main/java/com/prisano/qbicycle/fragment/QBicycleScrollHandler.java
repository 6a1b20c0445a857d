/*
 * Each message scrolls the ad strip 1 px right, jumping back to the start near its end.
 */
package com.prisano.qbicycle.fragment;

import android.os.Handler;
import android.os.Message;

class QBicycleScrollHandler
	extends Handler
{

	QBicycleScrollHandler(QBicycleFragment qbiclefragment)
	{
		owner = qbiclefragment;
	}

	public void handleMessage(Message message)
	{
		if (owner.getActivity() == null || owner.adScroll == null)
			return;
		// Content 1000 px wide in a 300 px view resets at scrollX 698, since 1000 <= 2 + 698 +
		// 300.
		if (owner.adScroll.getChildAt(0).getMeasuredWidth() <= 2 + owner.adScroll.getScrollX() + owner.adScroll.getWidth())
			owner.adScroll.scrollTo(0, 0);
		else
			owner.adScroll.scrollBy(1, 0);
	}

	final QBicycleFragment owner;
}
