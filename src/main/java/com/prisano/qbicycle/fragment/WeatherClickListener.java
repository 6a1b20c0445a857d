/*
 * On any click, starts an asynchronous weather fetch for the fragment's currentQuery, read at
 * click time rather than at construction.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

/**
 * Refreshes the weather of the current city, as the refresh button does.
 */
class WeatherClickListener implements android.view.View.OnClickListener
{
	final QBicycleFragment owner;
	WeatherClickListener(QBicycleFragment qbiclefragment)
	{
		owner = qbiclefragment;
	}
	public void onClick(View view)
	{
		owner.fetchWeatherAsync(owner.currentQuery);
	}
}
