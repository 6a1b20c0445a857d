/*
 * Click handler for one favourites row: it calls deleteCollect on the adapter's activity with the
 * position captured when the row was bound.
 */
package com.prisano.qbicycle.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener
{
    final MyCollectAdapter adapter;
	private final int position;

	/**
	 * 点击事件开始 （删除箭头）
	 * @param adapter
	 * @param position
	 */
	DeleteClickListener(MyCollectAdapter adapter,int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View view)
	{
		//删除位置上的收藏点 
		adapter.activity.deleteCollect(position);
	}
	
}
