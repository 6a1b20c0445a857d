package com.prisano.qbicycle.fragment;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;

class QBicycleWeatherHandler
	extends Handler
{
	QBicycleWeatherHandler(QBicycleFragment qbiclefragment)
	{
		owner = qbiclefragment;
	}
	public void handleMessage(Message message)
	{
		// Drops results after detaching, closing their stream; arg2 is the day index, obj the stream.
		if (owner.getActivity() != null)
			owner.showWeather(message.arg2, (InputStream)message.obj);
		else
			try
			{
				((InputStream)message.obj).close();
			}
			catch (IOException ioexception)
			{
			}
	}
	final QBicycleFragment owner;
}
