/*
 * Click handler for one favourites row: it calls navigateToStation on the adapter's activity with
 * the position captured when the row was bound.
 */
package com.prisano.qbicycle.adapter;

import android.view.View;

class NavigateClickListener implements View.OnClickListener
{
    final MyCollectAdapter adapter;
	private final int position;

	/**
	 * 点击事件开始 （导航箭头）
	 * @param adapter
	 * @param position
	 */
	NavigateClickListener(MyCollectAdapter adapter,int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View view)
	{
		//导航到站点
		adapter.activity.navigateToStation(position);
	}
	
}
