/*
 * Fetches today's and tomorrow's weather for one city over HTTP and hands each raw response stream
 * to the fragment's weatherHandler, with arg2 set to 0 or 1 for the day.
 */
package com.prisano.qbicycle.fragment;

import android.os.Message;

import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class QBicycleWeatherRunnable
	implements Runnable
{
	QBicycleWeatherRunnable(QBicycleFragment qbiclefragment, String cityName)
	{
		owner = qbiclefragment;
		city = cityName;
	}

	public void run()
	{
		try
		{
			// The city name is URL-encoded in GB2312, not UTF-8, before going into the query.
			String s = String.format("http://php.weather.sina.com.cn/xml.php?city=%s&password=YOUR_WEATHER_PASSWORD&day=0", new Object[] {
			URLEncoder.encode(city, "GB2312")
			});
			// execute blocks until the response arrives.
			HttpResponse httpresponse = (new DefaultHttpClient()).execute(new HttpGet(s));
			Message message = new Message();
			message.arg2 = 0;
			// The content stream is sent unread; the handler side reads it or closes it.
			message.obj = httpresponse.getEntity().getContent();
			owner.weatherHandler.sendMessage(message);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		// A separate try, so a failed day-0 request still lets the day-1 request run.
		try
		{
			String s = String.format("http://php.weather.sina.com.cn/xml.php?city=%s&password=YOUR_WEATHER_PASSWORD&day=1", new Object[] {
			URLEncoder.encode(city, "GB2312")
			});
			HttpResponse httpresponse = (new DefaultHttpClient()).execute(new HttpGet(s));
			Message message = new Message();
			message.arg2 = 1;
			message.obj = httpresponse.getEntity().getContent();
			owner.weatherHandler.sendMessage(message);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	final QBicycleFragment owner;
	private final String city;
}
