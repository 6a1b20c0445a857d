package com.prisano.qbicycle.fragment;

import android.view.View;

/**
 * Forwards a click to the owning fragment's Sina Weibo share.
 */
class MoreFragmentInfoClickListener implements android.view.View.OnClickListener
{
	final MoreFragment owner;
	MoreFragmentInfoClickListener(MoreFragment moreFragment)
	{
		owner = moreFragment;
	}
	public void onClick(View view)
	{
		owner.shareSinaWeibo();
	}
}
