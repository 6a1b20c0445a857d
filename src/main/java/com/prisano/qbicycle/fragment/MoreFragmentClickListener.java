package com.prisano.qbicycle.fragment;

import android.view.View;

/**
 * Forwards a click to the owning fragment's QQ Weibo share.
 */
class MoreFragmentClickListener implements View.OnClickListener
{
	final MoreFragment owner;

	MoreFragmentClickListener(MoreFragment moremoremorefragment)
	{
		owner = moremoremorefragment;
	}
	@Override
	public void onClick(View v) {
		owner.shareQqWeibo();
	}
}
