/*
 * Keeps the fragment given at construction and turns every click, whatever view it comes from,
 * into a call to shareSinaWeibo.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

/**
 * Forwards a click to the owning fragment's Sina Weibo share.
 */
class MoreSinaWeiboClickListener implements android.view.View.OnClickListener
{
	final MoreFragment owner;
	MoreSinaWeiboClickListener(MoreFragment moreFragment)
	{
		owner = moreFragment;
	}
	public void onClick(View view)
	{
		owner.shareSinaWeibo();
	}
}
