/*
 * Holds the fragment passed to the constructor and calls its shareQqWeibo on every click, whatever
 * view triggered it.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

/**
 * Forwards a click to the owning fragment's QQ Weibo share.
 */
class MoreQQWeiboClickListener implements View.OnClickListener
{
	final MoreFragment owner;

	MoreQQWeiboClickListener(MoreFragment moreFragment)
	{
		owner = moreFragment;
	}
	@Override
	public void onClick(View v) {
		owner.shareQqWeibo();
	}
}
