/*
 * Handler that, while the fragment is attached, takes a city name from MSG_SHOW_CITY messages,
 * strips one fixed character from it and starts the weather fetch.
 */
package com.prisano.qbicycle.fragment;

import android.os.Handler;
import android.os.Message;

class QBicycleCityHandler
	extends Handler
{

	QBicycleCityHandler(QBicycleFragment qbiclefragment)
	{
		owner = qbiclefragment;
	}

	public void handleMessage(Message message)
	{
		if (owner.getActivity() == null)
			return;
		switch (message.what)
		{
		default:
			break;
		case QBicycleFragment.MSG_SHOW_CITY:
			owner.currentQuery = (String)message.obj;
			System.out.println((new StringBuilder("cityName = ")).append(owner.currentQuery).toString());
			// A null name skips the strip and is passed to fetchWeatherAsync unchanged.
			if (owner.currentQuery != null && owner.currentQuery.contains("\u5E02"))
				owner.currentQuery = owner.currentQuery.replace("\u5E02", "");
			owner.fetchWeatherAsync(owner.currentQuery);
			break;
		}
	}

	final QBicycleFragment owner;
}
